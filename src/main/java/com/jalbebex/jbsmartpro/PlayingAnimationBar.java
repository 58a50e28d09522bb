/*
 * Draws three white bars. While playing it redraws itself every 100 ms, taking new heights from
 * the uptime clock. setPlayAnimation only flips the flag and asks for one redraw.
 */
package com.jalbebex.jbsmartpro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 正在播放的歌曲行里的跳动音柱：setPlayAnimation(true) 开始跳动，false 停止
 */
public class PlayingAnimationBar extends View {

    private static final int BAR_COUNT = 3;
    private static final long FRAME_MS = 100;
    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isPlaying;

    public PlayingAnimationBar(Context context) {
        super(context);
        barPaint.setColor(Color.WHITE);
    }

    public PlayingAnimationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.WHITE);
    }

    public void setPlayAnimation(boolean play) {
        isPlaying = play;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Three bars and two equal gaps make five slots: a 100-pixel-wide view gets 20-pixel bars
        // at 0, 40 and 80.
        float barWidth = getWidth() / (BAR_COUNT * 2f - 1);
        // At frame 7, bar 0 uses 7 % 5 = 2, giving level 0.3 + 0.7 * 0.5 = 0.65; bar 1 uses 9 % 5
        // = 4, which is full height.
        long frame = SystemClock.uptimeMillis() / FRAME_MS;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Stopped bars stand at half height; playing bars step through heights, each offset.
            float level = isPlaying ? 0.3f + 0.7f * (((frame + i * 2) % 5) / 4f) : 0.5f;
            float left = i * 2 * barWidth;
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), barPaint);
        }
        if (isPlaying) {
            // Once stopped, no further redraw is posted, so the loop ends after the half-height
            // frame.
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
