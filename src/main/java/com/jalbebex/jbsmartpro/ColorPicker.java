/*
 * Shows a square colour wheel. A touch becomes hue, the angle around the centre, and saturation,
 * the distance from the centre. A dot bitmap is drawn at the chosen point and the colour is sent
 * to a WheelColorChangerListener. Brightness comes in through setColorHSVToV and is kept in the
 * same colorHSV array that touches write to. onSizeChanged sets the centre, the radius and both
 * bitmaps, so it must run before touches or setColor mean anything; setColor turns a colour back
 * into a dot position.
 */
package com.jalbebex.jbsmartpro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {
    /**
     * Hue in degrees, then saturation and value of the current pick; touches change the first two,
     * setColorHSVToV the third.
     */
    private float colorHSV[] = {0.f, 1.f, 1.f};
    private WheelColorChangerListener mWheelColorChangerListener;
    private Paint colorWheelPaint;
    private Bitmap colorWheelBitmap;
    private Bitmap colorPointBitmap;

    private int color;
    /**
     * Starts as the drawn wheel radius, then onSizeChanged reduces it by paddingWidth to the
     * radius that touches are clamped to and that gives saturation 1.
     */
    private float colorWheelRadius;
    /**
     * Both sizes start in dp and init multiplies them by display density, so at density 2 they
     * become 30 px and 10 px.
     */
    private int dotPointRadius = 15;
    private int paddingWidth = 5;
    private float touchX;
    private float touchY;
    /**
     * Centre on both axes; one value is enough because onMeasure keeps the view square.
     */
    private float centX;

    public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPicker(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightWithoutPadding = MeasureSpec.getSize(heightMeasureSpec);
        int widthWithoutPadding = MeasureSpec.getSize(widthMeasureSpec);

        int size = Math.min(widthWithoutPadding, heightWithoutPadding);

        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example at density 2 in a 400 px view: centX 200, wheel radius 170, dot at (200, 200),
        // wheel bitmap 340 px drawn from 30 to 370, touch radius 160 after padding.
        this.centX = Math.min(w, h) / 2.0f;
        colorWheelRadius = centX - dotPointRadius;
        touchX = colorWheelRadius + dotPointRadius;
        touchY = colorWheelRadius + dotPointRadius;

        Bitmap colorWheel = BitmapFactory.decodeResource(getResources(), R.drawable.picker_color_image);
        colorWheelBitmap = Bitmap.createScaledBitmap(colorWheel, (int) colorWheelRadius * 2, (int)colorWheelRadius * 2, true);

        Bitmap colorPoint = BitmapFactory.decodeResource(getResources(), R.drawable.color_potion_image);
        colorPointBitmap = Bitmap.createScaledBitmap(colorPoint, dotPointRadius * 2, dotPointRadius * 2, true);

        colorWheelRadius -= paddingWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Screen y grows downward, so the hue formulas below negate cY to get an anticlockwise
        // angle from the right.
        float cX = x - this.centX;
        float cY = y - this.centX;

        double rad = Math.sqrt(cX * cX + cY * cY);

        // hue is the angle of the touch point around the wheel centre
        if(cY <= 0)
            colorHSV[0] = (float) Math.toDegrees(Math.atan2(-cY, cX));
        else
            colorHSV[0] = (float) (Math.toDegrees(Math.atan2(cY, -cX)) + 180f);

        // outside the wheel the point is clamped to the rim
        if(rad > colorWheelRadius) {
            // Keeps the touch direction but moves the point to the rim; a touch below-right (cX =
            // cY > 0) gives angle 135 and lands about 0.707 radius right of and below the centre.
            if (cY <= 0) {
                touchX = (centX - (float) Math.cos(Math.atan2(-cY, cX) + Math.PI) * colorWheelRadius);
                touchY = (centX + (float) Math.sin(Math.atan2(-cY, cX) + Math.PI) * colorWheelRadius);
            } else {
                touchX = (centX - (float) Math.cos(Math.atan2(cY, -cX)) * colorWheelRadius);
                touchY = (centX + (float) Math.sin(Math.atan2(cY, -cX)) * colorWheelRadius);
            }
        } else {
            touchX = x;
            touchY = y;
        }

        postInvalidate((int) Math.ceil(touchX - dotPointRadius), (int) Math.ceil(touchY - dotPointRadius), (int) Math.ceil(touchX + dotPointRadius), (int) Math.ceil(touchY + dotPointRadius));
        // E.g. a touch 80 px out on a 160 px radius gives saturation 0.5.
        colorHSV[1] = (float) (rad / colorWheelRadius);

        if(mWheelColorChangerListener != null) {
            // Value 0 would turn every hue black, so it is raised to full first; with no listener,
            // neither value nor color changes.
            if(colorHSV[2] == 0)
                colorHSV[2] = 1f;

            color = Color.HSVToColor(colorHSV);
            mWheelColorChangerListener.onWheelColorChange(color);
        }

        return true;
    }

    public int getColor() {
        return this.color;
    }

    /**
     * Places the dot at the hue angle and at saturation times the radius, so pure red lands on the
     * right rim at centre height. Before onSizeChanged, centX and the radius are 0 and the dot
     * sits at the origin.
     */
    public void setColor(int mColor) {
        color = mColor;
        Color.colorToHSV(color, colorHSV);

        float hAngle = (float) Math.toRadians(colorHSV[0]);
        touchX = centX + (int) (-Math.cos(hAngle + Math.PI) * colorHSV[1] * colorWheelRadius);
        touchY = centX + (int) (Math.sin(hAngle + Math.PI) * colorHSV[1] * colorWheelRadius);

        postInvalidate();
    }

    public void setColorHSVToV(float v) {
        colorHSV[2] = v;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Offsetting the wheel by the dot radius lets the dot reach the rim without being cut off
        // at the view edge.
        canvas.drawBitmap(colorWheelBitmap, dotPointRadius, dotPointRadius, colorWheelPaint);
        canvas.drawBitmap(colorPointBitmap, touchX - dotPointRadius, touchY - dotPointRadius, colorWheelPaint);
    }

    private void init() {
        // Converts the dp defaults to pixels once per construction.
        dotPointRadius = (int) (dotPointRadius * getContext().getResources().getDisplayMetrics().density);
        paddingWidth = (int) (paddingWidth * getContext().getResources().getDisplayMetrics().density);

        colorWheelPaint = new Paint();
        colorWheelPaint.setAntiAlias(true);
        colorWheelPaint.setDither(true);
        colorWheelPaint.setFilterBitmap(true);
        colorWheelPaint.setStyle(Paint.Style.FILL);
        color = Color.RED;
    }

    public void setOnRoundnessWheelColorChangerListener(WheelColorChangerListener listener) {
        mWheelColorChangerListener = listener;
    }

    public interface WheelColorChangerListener {
        void onWheelColorChange(int color);
    }

    /**
     * Detaching recycles the bitmaps, and a view attached again at the same size gets no
     * onSizeChanged, so they are made again here and the dot is put back on the colour.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (colorWheelBitmap != null && colorWheelBitmap.isRecycled()) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            setColor(color);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        colorWheelBitmap.recycle();
        colorPointBitmap.recycle();
    }
}
