/*
 * Draws a filled circle whose radius and colour come from XML attributes, and can pulse it larger.
 * init reads the attributes and builds two paints and a looping animation. startAnimation(boolean)
 * and startClickAnimation set the flags that onDraw reads. The inner BarAnimation rewrites the
 * shared animationRadius on each frame and requests a redraw. onMeasure reserves room for the
 * largest pulse plus the outline stroke, so the growing circle stays inside the view.
 */
package com.jalbebex.jbsmartpro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RoundnessView extends View {
    //定义颜色画笔
    private Paint wheelPaint;
    //定义画线画笔
    private Paint linePaint;
    //定义颜色
    private int wheelColor;
    //定义半径
    private float wheelRadius;
    //定义是否播放动画
    private boolean isAnimation;
    //是否为点击动画
    private boolean isClickAnimation;
    //动画所需要的半径
    private float animationRadius;
    //定义动画属性
    private BarAnimation barAnimation;
    //定义动画增加的半径
    private float zoomNumber;
    //画线边宽
    private float lineWidth;

    //设置是否播放动画
    public void startAnimation(boolean isAnimation) {
        // True restarts the pulse from the resting radius with 20% growth: a 10px wheel swings
        // between 10 and 12px, one way each second, until this is called with false. False stops
        // the pulse and redraws, so onDraw falls back to the plain wheelRadius circle.
        this.isAnimation = isAnimation;
        if (this.isAnimation) {
            animationRadius = wheelRadius;
            zoomNumber = animationRadius * 0.2f;
            startAnimation(barAnimation);
        } else {
            clearAnimation();
            this.invalidate();
        }
    }

    public void startClickAnimation() {
        // One short pulse: 300ms out to 120% of the radius, then the single reverse repeat brings
        // it back in another 300ms, 600ms in all. isClickAnimation makes onDraw leave out the grey
        // outline during this pulse.
        isClickAnimation = true;
        isAnimation = true;

        BarAnimation mBarAnimation = new BarAnimation();
        mBarAnimation.setDuration(300);
        mBarAnimation.setRepeatMode(Animation.REVERSE);
        mBarAnimation.setRepeatCount(1);
        animationRadius = wheelRadius;
        zoomNumber = animationRadius * 0.2f;
        startAnimation(mBarAnimation);

        mBarAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both flags drop when the pulse ends, so later draws use the static radius again.
                isClickAnimation = false;
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    //是否播放动画
    public boolean getIsAnimation() {
        return isAnimation;
    }

    public RoundnessView(Context context) {
        super(context);
        init(null);
    }


    public RoundnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundnessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, the defaults below apply: a 10px
        // radius and green. The TypedArray must be recycled before the next styled read.
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundnessView);
        //获得自定义半径
        wheelRadius = mTypedArray.getDimension(R.styleable.RoundnessView_wheelRadius, 10.0f);
        //获得自定义颜色
        wheelColor = mTypedArray.getColor(R.styleable.RoundnessView_wheelColor, Color.GREEN);
        mTypedArray.recycle();

        // These are set here and not only when animating, because onMeasure already adds 2 *
        // zoomNumber to the size.
        animationRadius = wheelRadius;
        zoomNumber = animationRadius * 0.2f;

        //设置画笔
        wheelPaint = new Paint();
        //设置填充样式
        wheelPaint.setStyle(Paint.Style.FILL);
        //抗锯齿
        wheelPaint.setAntiAlias(true);
        //设置颜色
        wheelPaint.setColor(wheelColor);

        barAnimation = new BarAnimation();
        barAnimation.setRepeatMode(Animation.REVERSE);
        barAnimation.setRepeatCount(Animation.INFINITE);
        barAnimation.setDuration(1000);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        lineWidth = getResources().getDimension(R.dimen.color_view_width);
        linePaint.setStrokeWidth(lineWidth);
        // Light grey outline, drawn only during the looping pulse.
        linePaint.setColor(Color.rgb(200, 200, 200));
        linePaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cast applies before the multiply, so a radius of 10.7 gives 20 plus padding. The
        // smaller of the horizontal and vertical totals becomes both sides.
        int mSize = Math.min((int) wheelRadius * 2 + getPaddingLeft() + getPaddingRight(), (int) wheelRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(mSize, mSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While animating, the fill follows animationRadius. The outline is centred on the same
        // radius, so half of its stroke lies outside the fill.
        if (isAnimation) {
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, animationRadius, wheelPaint);
            if (!isClickAnimation) {
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, animationRadius, linePaint);
            }
        } else {
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, wheelRadius, wheelPaint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured with a fixed square and ignores the parent's specs:
        // radius 10, zoom 2 and line width 3 give 2*10 + 2*2 + 2*3 = 30 on each side.
        setMeasuredDimension((int) ((wheelRadius * 2) + (2 * zoomNumber) + (2 * lineWidth)), (int) ((wheelRadius * 2) + (2 * zoomNumber) + (2 * lineWidth)));
    }


    public void setWheelViewColor(int wheelColor) {
        this.wheelColor = wheelColor;
        wheelPaint.setColor(this.wheelColor);
        invalidate();
    }


    public int getWheelViewColor() {
        return wheelColor;
    }

    private class BarAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // interpolatedTime runs from 0 to 1, and on a reverse pass back again; at 0.5 with
            // radius 10 and zoom 2 the radius is 11. A frame at exactly 1.0 leaves the radius
            // unchanged, and postInvalidate schedules the redraw that onDraw answers.
            if (interpolatedTime < 1.0f) {
                animationRadius = wheelRadius + zoomNumber * interpolatedTime;
                postInvalidate();
            }
        }
    }
}
