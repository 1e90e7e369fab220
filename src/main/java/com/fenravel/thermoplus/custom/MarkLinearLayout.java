/*
 * Acts as a plain LinearLayout except in debug builds, where it paints a DebugOverlayDrawable over
 * the children after they are drawn. The overlay is rotated about a pivot and shifted by offsets
 * that depend on orientation. Each of these values is a fraction of the screen's pixel size, read
 * at construction. The other draw and touch overrides just delegate to the superclass.
 */
package com.fenravel.thermoplus.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenravel.thermoplus.MyApplication;

import ui.picker.DebugOverlayDrawable;

public class MarkLinearLayout extends LinearLayout {

    private final DebugOverlayDrawable markDrawable = new DebugOverlayDrawable();
    private final Path clipPath = new Path();
    /**
     * Read once in the constructor from the display metrics. dispatchDraw scales the pivot and
     * offsets from these values, not from the view's own size.
     */
    private final int screenWidth, screenHeight;
    private int offsetX = 0, offsetY = 0;
    private final PointF pivot = new PointF(0,0), landscapePivot = new PointF(0,0), portraitPivot = new PointF(0,0), scratchPoint = new PointF(0,0);
    private float rotationAngle = 0, baseAngle=0;
    private final PointF centerPoint = new PointF();
    private long startTimeMillis = System.currentTimeMillis();
    static class PointHolder {

        private final PointF firstPoint = new PointF(0,0);
        private final PointF secondPoint = new PointF(0,0);
        private final PointF thirdPoint = new PointF(0,0);
        private final PointF fourthPoint = new PointF(0,0);

        public PointHolder() {
        }
    }
    private final PointHolder points = new PointHolder();
    public MarkLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 创建画笔对象
        Paint paint = new Paint();

        // 设置画笔颜色
        paint.setColor(Color.BLUE);

        // 设置画笔字体大小
        paint.setTextSize(100f);

        // 设置文本对齐方式
        paint.setTextAlign(Paint.Align.LEFT);

        // 设置画笔粗笔宽度
        paint.setStrokeWidth(5);

        // 设置线段端点形状
        paint.setStrokeCap(Paint.Cap.ROUND);

        // 设置画笔样式 空心矩形
        paint.setStyle(Paint.Style.STROKE);

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // super runs first so the overlay is drawn on top of the children.
        super.dispatchDraw(canvas);
        if(MyApplication.getInstance().isDebugBuild()){
            int orientation = this.getResources().getConfiguration().orientation;
            if(orientation ==Configuration.ORIENTATION_LANDSCAPE){
                rotationAngle=37.63f;
                // 增加旋转轴心调整
                pivot.set(screenWidth * 0.8155f, screenHeight * 0.4493f);
                offsetX=(int) (screenWidth * 0.2389f);
                offsetY=(int) (screenHeight * 0.0826f);
            }else {
                rotationAngle=46.17f;
                // 增加旋转轴心调整
                pivot.set(screenWidth * 0.4102f, screenHeight * 0.2103f);
                // Example in portrait on a 1080 px wide screen: the pivot x is 1080 * 0.4102 =
                // 443.0, and offsetX is (int) -81.97 = -81, because the cast truncates toward
                // zero.
                offsetX=(int) (screenWidth * -0.0759f);
                offsetY=(int) (screenHeight * -0.0824f);
            }
            // 绘制时旋转画布
            int saveCount = canvas.save();
            canvas.rotate(rotationAngle, pivot.x, pivot.y);
            // 设置绘制范围（关键！）
            markDrawable.setBounds(offsetX, offsetY,
                    offsetX+getWidth(),
                    offsetY+getHeight());

            // The overlay is drawn inside the rotated canvas with bounds the same size as this
            // layout, shifted only by the offsets.
            markDrawable.draw(canvas);
            // Restoring to the saved count keeps the rotation from affecting anything drawn after
            // this layout.
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

}
