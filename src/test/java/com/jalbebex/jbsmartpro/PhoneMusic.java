/*
 * Fakes the phone's music library. A ContentProvider registered under the MediaStore authority
 * answers every query with rows kept in a static list, and install makes ShadowMediaPlayer treat
 * any source as a 180-second track. Callers run install first, then add songs, start MainActivity
 * and wait with awaitScan until its background scan has filled MainActivity.musicList.
 */
package com.jalbebex.jbsmartpro;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's music as MediaStore lists it: files made for the test, and a MediaPlayer that knows
 * every file.
 */
public class PhoneMusic extends ContentProvider {
    /**
     * Shared by every query and cleared only by install, so songs from one test do not reach the
     * next.
     */
    private static final List<Object[]> rows = new ArrayList<>();

    static void install() {
        rows.clear();
        Robolectric.setupContentProvider(PhoneMusic.class, MediaStore.AUTHORITY);
        // 180_000 ms, the same duration every row carries.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
    }

    /** A song whose file exists; size is what MediaStore says of it. */
    static void add(String title, long size) throws IOException {
        File file = File.createTempFile("song", ".mp3");
        // The file only has to exist; its real length is 0, while the size column says what the
        // scan should see.
        file.deleteOnExit();
        addRow(title, size, file.getPath());
    }

    static void addRow(String title, long size, String path) {
        // The id is the row's 1-based position; query copies these values as they stand, so they
        // must line up with the columns the app asks for.
        rows.add(new Object[]{rows.size() + 1, title + ".mp3", title, 180_000, "Artist " + title, 2017,
                "audio/mpeg", size, path, 7});
    }

    /** Waits for MainActivity's scan (a thread of its own) to list the given titles in order. */
    static void awaitScan(String... titles) throws InterruptedException {
        // Polls every 10 ms for up to 500 rounds, about five seconds, and returns quietly on
        // time-out, leaving the check to the caller.
        for (int i = 0; i < 500 && !titles().equals(java.util.Arrays.asList(titles)); i++) {
            Thread.sleep(10);
        }
    }

    static List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Copied first, since the scan thread may still be changing the list while it is read.
        for (MusicData music : new ArrayList<>(MainActivity.musicList)) {
            titles.add(music.getMusicName());
        }
        return titles;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Every query gets all rows, whatever the uri, selection or order.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
