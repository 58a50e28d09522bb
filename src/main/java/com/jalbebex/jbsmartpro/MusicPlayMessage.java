/*
 * Carries one play command code over EventBus from the player screen; the static codes 0 to 4
 * stand for playing, pause, next, previous and play new.
 */
package com.jalbebex.jbsmartpro;

public class MusicPlayMessage {

    public static int MusicPlayStateNext = 2;
    public static int MusicPlayStatePrevious = 3;
    public static int MusicPlayStatePause = 1;
    public static int MusicPlayStatePlayNew = 4;
    public static int MusicPlayStatePlaying = 0;

    private int messageCode;

    public int getMessageCode() {
        return messageCode;
    }

    public MusicPlayMessage(int messageCode) {
        this.messageCode = messageCode;
    }
}
