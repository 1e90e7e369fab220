/*
 * Shows an image with a darkening gradient laid over it, clear at the top and half-transparent
 * black at the bottom. The overlay is drawn as a rounded rectangle whose radius comes from layout
 * attributes. onSizeChanged records the size and rebuilds the gradient shader for the new height,
 * and onDraw paints the rounded rectangle with that shader after the image.
 */
package com.fenravel.thermoplus.custom;

import widget.ShapeImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;

import app.resources.StyleableAttrs;

public class MaskRoundedImageView extends ShapeImageView {

    private final Paint maskPaint;
    private int viewWidth, viewHeight;

    // 圆角
    private final int cornerRadius;

    public MaskRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.roundedImageAttrs);
        ta.getDimensionPixelSize(4, 0);
        ta.getDimensionPixelSize(5, 0);
        // The corner radius is index 6 of StyleableAttrs.roundedImageAttrs; it is 0 when unset,
        // which gives square corners.
        cornerRadius = ta.getDimensionPixelSize(6, 0);
        ta.getDimensionPixelSize(7, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 禁止强制深色模式
            setForceDarkAllowed(false);
        }
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The image is drawn first so the gradient lies over it.
        super.onDraw(canvas);

        // 绘制整个视图的圆角矩形，而不仅仅是裁切区域
        canvas.drawRoundRect(
                0, 0, viewWidth, viewHeight,
                cornerRadius, cornerRadius,
                maskPaint
        );

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Stored for onDraw. Both stay 0 until the first size change, so nothing is masked before
        // layout.
        viewWidth = w;
        viewHeight = h;

        // 创建渐变：垂直方向从透明到半透明黑色
        LinearGradient gradient = new LinearGradient(
                w / 2f, 0,          // 起点 (x, y)
                w / 2f, h,          // 终点 (x, y)
                Color.parseColor("#00000000"), // 起始颜色（透明）
                Color.parseColor("#80000000"), // 结束颜色（50%黑色）
                Shader.TileMode.CLAMP
        );

        // Replacing the shader on each size change keeps the gradient spanning the full current
        // height.
        maskPaint.setShader(gradient);
    }


}
