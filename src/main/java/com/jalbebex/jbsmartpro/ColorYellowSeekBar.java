/*
 * Draws a horizontal slider for a level from 0 to 1, kept in lightNumber, over a gradient from
 * startColor to yellow. Touches are clamped to the track; they update the level, notify the
 * listener and redraw. setProgress sets the level from code. onSizeChanged builds the gradient and
 * places the thumb from the stored level. The thumb's inner circle shows a grey whose brightness
 * is the level.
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

public class ColorYellowSeekBar extends View {
    private Paint seekBarPaint;
    private Paint roundPaint;
    private Paint currentPaint;
    private Paint strokePaint;
    private float touchX;
    private float centreY;
    private float wheelRadius;
    private int color;
    /**
     * 0 at the left end of the track and 1 at the right; touches, setProgress, thumb placement and
     * the thumb grey all use it.
     */
    private float lightNumber;
    private float roundStroke;
    private OnSeekBarValueChangeListener valueChangeListener;
    /**
     * Half the view height, used as the track thickness, the inset of both ends and the thumb
     * radius.
     */
    private float seekHight;
    private int startColor = Color.BLACK;
    public ColorYellowSeekBar(Context context) {
        super(context);
        initView();
    }

    public ColorYellowSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ColorYellowSeekBar(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The gradient is built only in onSizeChanged, so a new start colour shows only after the next
     * size change.
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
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
        this.currentPaint.setColor(Color.YELLOW);

        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setColor(Color.GRAY);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.roundStroke);
        // Fixed at yellow; getColor returns it whatever the level.
        this.color = Color.YELLOW;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example for a 500 x 60 view: seekHight 30, track from 30 to 470, and a level of 0.25
        // puts the thumb at 0.25 * 440 + 30 = 140.
        this.seekHight = h * 0.5f;
        this.wheelRadius = this.seekHight;

        // The thumb sits at lightNumber along the track, so a progress set before layout or
        // a new size keeps its place.
        this.touchX = lightNumber * (w - this.seekHight - this.seekHight) + this.seekHight;
        this.centreY = this.seekHight;

        // The gradient spans the full width, and the round caps stretch the drawn track half its
        // thickness past each end.
        Shader shader = new LinearGradient(0, h/2, w, h/2,
                new int[]{startColor, Color.YELLOW}, null, Shader.TileMode.CLAMP);
        this.seekBarPaint.setShader(shader);
        this.seekBarPaint.setStrokeWidth(this.seekHight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch past either end counts as that end.
        float x = Math.max(this.seekHight, Math.min(event.getX(), getWidth() - this.seekHight));
        if ((x >= this.seekHight) && (x <= getWidth() - this.seekHight)) {
            this.touchX = x;
            // In the 500 px example a touch at x 10 is clamped to 30 and gives 0; one at 600 is
            // clamped to 470 and gives 1.
            lightNumber = (this.touchX - this.seekHight) / ((getWidth() - this.seekHight) - this.seekHight);
            if (valueChangeListener != null) {
                valueChangeListener.onValueChange(lightNumber);
            }
            postInvalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Hue and saturation 0 give a grey, from black at level 0 to white at level 1.
        currentPaint.setColor(Color.HSVToColor(new float[]{0f, 0f, lightNumber}));
        canvas.drawLine(this.seekHight, this.centreY, getWidth() - this.seekHight, this.centreY, this.seekBarPaint);
        canvas.drawCircle(this.touchX, this.centreY, this.wheelRadius, this.roundPaint);
        canvas.drawCircle(this.touchX, this.centreY, this.wheelRadius * 0.6f, this.currentPaint);
        canvas.drawCircle(this.touchX, this.centreY, this.wheelRadius - this.roundStroke, this.strokePaint);
    }

    public void setOnSeekBarValueChangeListener(OnSeekBarValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    public void setProgress(float percent) {
        // Moves the thumb and sets lightNumber, so the thumb grey follows; the listener is not
        // told. Before layout onSizeChanged places the thumb.
        this.lightNumber = percent;
        // Expects percent from 0 to 1, the range touches produce.
        this.touchX = percent * (getWidth() - this.seekHight - this.seekHight) + this.seekHight;
        postInvalidate();
    }

    public int getColor() {
        return this.color;
    }



    public float getLightNumber() {
        return this.lightNumber;
    }


    public interface OnSeekBarValueChangeListener {
        void onValueChange(float value);
    }
}
