/*
 * Holds one audio track: id, name, artist, file path, duration, album id and a name character,
 * each set through a plain setter. Identity follows musicID alone, while sorting follows the
 * pinyin spelling of the name with spaces removed, compared case-insensitively through one shared
 * Hanzi2Pinyin. Two static helpers turn a millisecond duration into clock text and an album id
 * into its album-art content URI.
 */
package com.jalbebex.jbsmartpro;

import android.content.ContentUris;
import android.net.Uri;

import com.jalbebex.jbsmartpro.indexlistview.utils.Hanzi2Pinyin;

/**
 * 音乐的实体
 */
public class MusicData implements Comparable {
    private long musicID;
    private String musicName;
    private String musicArtist;
    private String filePath;
    private long musicDuration;
    private char nameChar;
    private long albumID;

    public long getAlbumID() {
        return albumID;
    }

    public void setAlbumID(long albumID) {
        this.albumID = albumID;
    }

    public char getNameChar() {
        return nameChar;
    }

    public void setNameChar(char nameChar) {
        this.nameChar = nameChar;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMusicArtist() {
        return musicArtist;
    }

    public long getMusicDuration() {
        return musicDuration;
    }

    public long getMusicID() {
        return musicID;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMusicArtist(String musicArtist) {
        this.musicArtist = musicArtist;
    }

    public void setMusicDuration(long musicDuration) {
        this.musicDuration = musicDuration;
    }

    public void setMusicID(long musicID) {
        this.musicID = musicID;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    /**
     * Two entries are equal when their musicIDs match, whatever their name or path; hashCode
     * follows the musicID alone to match.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof MusicData)) {
            return false;
        }
        MusicData musicData = (MusicData) object;
        return musicData.musicID == musicID;
    }

    @Override
    public int hashCode() {
        // Folds the upper 32 bits into the lower ones by XOR, the same value Long.hashCode gives.
        return (int) (musicID ^ (musicID >>> 32));
    }

    @Override
    public int compareTo(Object o) {
        // A non-MusicData argument throws ClassCastException, and a null name throws on
        // replaceAll. Unlike equals, names that differ only in spaces or case compare as equal.
        MusicData music = (MusicData) o;
        String str1 = MusicData.hanzi2Pinyin.getStringPinYin(
                this.getMusicName().replaceAll(" ", ""));
        String str2 = MusicData.hanzi2Pinyin.getStringPinYin(
                music.getMusicName().replaceAll(" ", ""));
        return str1.compareToIgnoreCase(str2);
    }

    public MusicData(long musicID) {
        this.musicID = musicID;
    }

    public MusicData() {
    }

    /**
     * 将毫秒转化按为音乐播放时间格式
     */
    public static String showTime(long time) {
        // Seconds are truncated, so 999 ms shows as 00:00. Example: 3725000 ms gives t=3725, s=5,
        // m=2, h=1, so "01:02:05"; 185000 ms gives "03:05" with no hour part.
        int t = (int) (time / 1000);
        int s = t % 60;     //秒
        int mmss = t / 60;  //总分钟数
        int m = mmss % 60;  //分
        int h = mmss / 60;  //时
        String str;
        if (h >= 1)
            str = String.format("%02d:%02d:%02d", h, m, s) ;
        else
            str = String.format("%02d:%02d", m, s) ;
        return str;
    }

    public static Uri getAlbumArtUri(long albumId) {
        // withAppendedId adds albumId as the last path segment.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * One converter shared by every compareTo call.
     */
    public static Hanzi2Pinyin hanzi2Pinyin = new Hanzi2Pinyin();
}
