/*
 * Five song playback states; ordinal() follows the order declared below.
 */
package com.jalbebex.jbsmartpro;

/**
 * 手机歌曲的播放状态，MusicPlayMessage 中是对应的 EventBus 码
 */
public enum MusicPlayState {
    MusicPlayStatePlaying,
    MusicPlayStatePause,
    MusicPlayStateNext,
    MusicPlayStatePrevious,
    MusicPlayStatePlayNew
}
