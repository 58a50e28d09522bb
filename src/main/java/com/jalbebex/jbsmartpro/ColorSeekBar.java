/*
 * Draws a horizontal brightness slider whose track is a gradient from black to the current hue and
 * saturation at full brightness. The thumb's place along the track is the HSV value. setColor
 * loads all three components from a colour and moves the thumb. A touch on the track changes only
 * the value and reports the full colour and that value to the listener. Every size is derived from
 * the view height in onSizeChanged.
 */
package com.jalbebex.jbsmartpro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private Paint seekBarPaint;
    private Paint roundPaint;
    private Paint currentPaint;
    private Paint strokePaint;
    private float touchX;
    private float centreY;
    private float wheelRadius;
    private int color;
    private float roundStroke;
    /**
     * Hue and saturation change only through setColor; touches write only the value.
     */
    private float[] colorHSV = {1.f, 1.f, 1.f};
    private OnSeekBarValueChangeListener valueChaneListener;
    /**
     * Half the view height, used as the track thickness, the inset of both track ends and the
     * thumb radius.
     */
    private float seekHeight;

    private int mWidth;
    private int mHeight;

    public ColorSeekBar(Context context) {
        super(context);
        initView();
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ColorSeekBar(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.roundStroke = this.getResources().getDimension(R.dimen.color_round_stroke);

        this.seekBarPaint = new Paint();
        this.seekBarPaint.setStrokeCap(Paint.Cap.ROUND);
        this.seekBarPaint.setAntiAlias(true);
        this.seekBarPaint.setStyle(Paint.Style.FILL);
        this.seekBarPaint.setDither(true);

        this.roundPaint = new Paint();
        this.roundPaint.setAntiAlias(true);
        this.roundPaint.setColor(Color.argb(200, 255, 255, 255));
        this.roundPaint.setStyle(Paint.Style.FILL);
        this.roundPaint.setStrokeCap(Paint.Cap.ROUND);
        this.roundPaint.setDither(true);

        this.currentPaint = new Paint();
        this.currentPaint.setAntiAlias(true);
        this.currentPaint.setStrokeCap(Paint.Cap.ROUND);
        this.currentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.currentPaint.setDither(true);

        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(Color.GRAY);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.roundStroke);
        this.color = Color.RED;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
        // Example for a 500 x 60 view: seekHeight 30, track from 30 to 470, and the thumb starts
        // at 470, the full-brightness end.
        this.seekHeight = h * 0.5f;
        this.wheelRadius = this.seekHeight;

        this.touchX = w - this.seekHeight;
        this.centreY = this.seekHeight;

        this.seekBarPaint.setStrokeWidth(this.seekHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchPointX = event.getX();
        // Touches beyond either end are ignored rather than clamped, but the event is still
        // consumed.
        if ((touchPointX >= this.seekHeight) && (touchPointX <= getWidth() - this.seekHeight)) {
            this.touchX = touchPointX;
            invalidate();
            if (valueChaneListener != null){
                // The value is the fraction along the track; in the 500 px example, x 250 gives
                // (250 - 30) / 440 = 0.5.
                colorHSV[2] = (touchPointX - seekHeight) / ((getWidth() - seekHeight) - seekHeight);
                valueChaneListener.onValueChange(Color.HSVToColor(colorHSV), colorHSV[2]);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilt on every draw so the bright end follows the hue and saturation set by setColor.
        Shader shader = new LinearGradient(0, mHeight/2, mWidth, mHeight/2,
                new int[]{Color.BLACK, Color.HSVToColor(new float[]{colorHSV[0], colorHSV[1], 1f})}, null, Shader.TileMode.CLAMP);
        this.seekBarPaint.setShader(shader);
        currentPaint.setColor(Color.HSVToColor(colorHSV));
        canvas.drawLine(this.seekHeight, this.centreY, getWidth() - this.seekHeight, this.centreY, this.seekBarPaint);
        // The thumb is a translucent white disc, the chosen colour at 60% of the radius, and a
        // grey ring inset by the stroke width.
        canvas.drawCircle(this.touchX, this.centreY, this.wheelRadius, this.roundPaint);
        canvas.drawCircle(this.touchX, this.centreY, this.wheelRadius * 0.6f, this.currentPaint);
        canvas.drawCircle(this.touchX, this.centreY, this.wheelRadius - this.roundStroke, this.strokePaint);
    }

    public void setOnSeekBarValueChangeListener(OnSeekBarValueChangeListener listener) {
        this.valueChaneListener = listener;
    }

    /**
     * Uses the inverse of the touch formula, so value 0.5 in the 500 px example puts the thumb at
     * 250. The color field changes only here, never on touch.
     */
    public void setColor(int colorToSet) {
        this.color = colorToSet;
        Color.colorToHSV(colorToSet, colorHSV);

        this.touchX = colorHSV[2] * (getWidth() - this.seekHeight - this.seekHeight) + this.seekHeight;
        invalidate();
    }

    public int getColor() {
        return this.color;
    }

    public float getColorProgress() {
        return this.colorHSV[2];
    }


    public interface OnSeekBarValueChangeListener {
        void onValueChange(int color, float progress);
    }
}
