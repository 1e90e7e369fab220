/*
 * Draws a switch as a rounded track, a fill drawable that widens and fades in as the switch turns
 * on, and a white round thumb that slides across. onMeasure centers a 52 by 29 dp track in the
 * view, derives the thumb radius and travel from it, and snaps the drawing to the current state.
 * setChecked plays a 300 ms animator whose update listener recomputes the thumb and fill bounds on
 * each frame. All touch input goes to a GestureDetector, where only a single tap toggles the
 * state.
 */
package com.fenravel.thermoplus.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.fenravel.thermoplus.R;

public class IOSStyleSwitch extends CompoundButton {

    private final GestureDetector gestureDetector;
    private final GradientDrawable trackDrawable;
    private final Drawable fillDrawable;
    private final Rect trackBounds;
    private final Rect fillBounds;
    private final Rect thumbBounds;
    private final Paint paint ;
    private final ValueAnimator slideAnimator = ValueAnimator.ofFloat(0, 1);
    private OnCheckedChangeListener checkedChangeListener;

    /**
     * Both sizes are whole dp values; Math.round makes the height 29, not 28.6.
     */
    private static final int defaultWidth = Math.round(52),
            defaultHeight = Math.round(28.6f);
    /**
     * onMeasure resets trackPadding to 2 dp. thumbRadius and thumbTravel stay 0 until the first
     * measure pass.
     */
    private int trackPadding = 8, thumbRadius, thumbTravel;

    /**
     * Converts using the system Resources' display metrics rather than this view's context.
     */
    static private float dpToPx(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, Resources.getSystem().getDisplayMetrics());
    }

    public IOSStyleSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IOSStyleSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.trackDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.switch_off_track);
        this.fillDrawable = ContextCompat.getDrawable(context, R.drawable.switch_on_fill);
        // 负责外框和背景填充
        trackBounds = new Rect();
        // 负责渐变动画
        fillBounds = new Rect();
        // 负责小球,这里取巧，不加水波纹
        thumbBounds = new Rect();
        // 负责绘制小球
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {

            // Returning true from onDown lets the detector keep receiving the rest of the gesture,
            // which onSingleTapUp depends on.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            //逻辑：
            // onDown()被调用（用户按下屏幕）
            // onLongPress()被调用（长按事件发生）
            // onSingleTapUp()被调用（用户快速抬起屏幕，单击事件）
            // onFling()被调用（快速滑动屏幕）
            // onScroll()被调用（缓慢滑动屏幕）
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                toggle();
                return true;
            }

            // Scrolls and flings are consumed but do nothing, so dragging the thumb never changes
            // the state.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }
        };
        gestureDetector = new GestureDetector(context, onGestureListener);

        slideAnimator.setDuration(300);

        slideAnimator.addUpdateListener(IOSStyleSwitch.this::updateThumbPosition);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                IOSStyleSwitch.this.invalidate();
            }
        });
    }

    /**
     * fraction runs from 0 (off) to 1 (on). Example at 1 px per dp: the track is 52 x 29, padding
     * is 2, thumbRadius is (29 - 4) / 2 = 12 and travel is 52 - 4 - 24 = 24. At 0.5 the thumb's
     * left edge sits at track.left + 14 and the fill is 26 px wide. At 0.4 the fill would be 20
     * px, narrower than the 24 px thumb, so it collapses to zero width.
     */
    private void updateThumbPosition(ValueAnimator animation) {

        float fraction = (float) animation.getAnimatedValue();
        // 小球位置计算
        int leftLimit = Math.round(trackBounds.left + trackPadding + thumbTravel * fraction);

        // 外框和背景填充渐变
        thumbBounds.set(leftLimit, trackBounds.top + trackPadding,
                leftLimit + thumbRadius * 2, trackBounds.bottom - trackPadding);
        fillDrawable.setAlpha(Math.round(255f * fraction));
        fillBounds.set(trackBounds.left, trackBounds.top,
                (int) (trackBounds.left + trackBounds.width() * fraction), trackBounds.bottom);
        if (fillBounds.width() < thumbRadius * 2) {
            fillBounds.set(trackBounds.left, trackBounds.top, trackBounds.left, trackBounds.bottom);
        }
        invalidate();
    }

    /**
     * 所有触摸事件都交给手势检测器处理。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super is never called, so CompoundButton's own click handling never sees these events;
        // toggling happens only through onSingleTapUp.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This draw order puts the fill over the track and the thumb over both.
        trackDrawable.setBounds(trackBounds);
        trackDrawable.draw(canvas);
        fillDrawable.setBounds(fillBounds);
        fillDrawable.draw(canvas);
        canvas.drawCircle(thumbBounds.centerX(), thumbBounds.centerY(), thumbRadius, paint);


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        if (wMode == MeasureSpec.AT_MOST) {
            wSize = (int) dpToPx(defaultWidth);
        }
        if (hMode == MeasureSpec.AT_MOST) {
            hSize = (int) dpToPx(defaultHeight);
        }

        // The track keeps its fixed dp size and is centered, so a view wider than the track gets
        // equal margins; for example, a 72 dp width gives a 10 dp left offset.
        trackPadding = (int) dpToPx(2);
        // 大框
        trackBounds.set(Math.round(((float) wSize - dpToPx(defaultWidth)) / 2f),
                Math.round(((float) hSize - dpToPx(defaultHeight)) / 2f),
                Math.round(dpToPx(defaultWidth) + ((float) wSize - dpToPx(defaultWidth)) / 2f),
                Math.round(dpToPx(defaultHeight) + ((float) hSize - dpToPx(defaultHeight)) / 2f
                ));
        thumbRadius = (trackBounds.height() - trackPadding * 2) / 2;
        thumbTravel = trackBounds.width() - trackPadding * 2 - thumbRadius * 2;
        // Snaps the thumb and fill to the current checked state without animation, because any
        // bounds computed before this measure pass are stale.
        setCheckNotAnimator(this.isChecked());
        setMeasuredDimension(wSize, hSize);
    }

    /** 设置无需动画的开关状态 */
    public void setCheckNotAnimator(boolean checked) {
        // Calls super directly, so neither the animator nor the stored listener runs.
        super.setChecked(checked);
        // Uses the same geometry as updateThumbPosition, with the fraction fixed at 0 or 1.
        float fraction = checked?1.0F:0.0F;
        // 小球位置计算
        int leftLimit = Math.round(trackBounds.left + trackPadding + thumbTravel * fraction);

        // 外框和背景填充渐变
        thumbBounds.set(leftLimit, trackBounds.top + trackPadding,
                leftLimit + thumbRadius * 2 , trackBounds.bottom - trackPadding);
        fillDrawable.setAlpha(Math.round(255f * fraction));
        fillBounds.set(trackBounds.left, trackBounds.top,
                (int) (trackBounds.left + trackBounds.width() * fraction), trackBounds.bottom);
        if (fillBounds.width() < thumbRadius * 2) {
            fillBounds.set(trackBounds.left, trackBounds.top, trackBounds.left, trackBounds.bottom);
        }
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The listener fires on every call, even when the state did not change.
        if (checkedChangeListener != null)
            checkedChangeListener.onCheckedChanged(this, checked);
        // 父类构造时动画器尚未初始化
        if (slideAnimator != null) {
            // start plays from 0 to 1; reverse plays back toward 0.
            if (isChecked())
                slideAnimator.start();
            else
                slideAnimator.reverse();
        }

    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The listener is stored here instead of being passed to super, so only setChecked above
        // notifies it.
        checkedChangeListener = listener;
    }
}
