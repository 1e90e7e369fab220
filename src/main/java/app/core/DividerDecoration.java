package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppLogger;
import app.util.ThermoUtils;

/**
 * 分隔线绘制装饰器
 * <p>
 * 用于在 RecyclerView 的 item 之下绘制分隔线，并按方向和 item 类型设置偏移量。
 * <p>
 * 原理：通过自定义 ItemDecoration，在每个 item 的底部绘制矩形区域，
 * 形成视觉上的分隔线效果。
 *
 * @see android.graphics.Paint
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    // region 核心资源

    /**
     * 画笔对象，用于绘制分隔线。
     * 启用抗锯齿，使线条更平滑。
     */
    private final Paint paint;

    /**
     * 上下文，用于获取资源。
     */
    private final Context context;

    // endregion

    // region 布局参数

    /**
     * 分隔线高度（0.5dp 换算后的像素值）。
     */
    private final float dividerHeight;

    /**
     * 屏幕宽度（像素），用作水平方向下 item 的右侧偏移量。
     */
    private final float screenWidth;

    /**
     * 方向标识。
     * VERTICAL 表示在每个 item 下方绘制水平分隔线
     * HORIZONTAL 表示不绘制，仅按 item 类型设置右侧偏移
     */
    private int orientation;

    // endregion

    /**
     * 构造函数，初始化画笔和相关参数。
     * <p>
     * 初始化步骤：
     * <ol>
     *   <li>保存 Context 引用</li>
     *   <li>设置方向（通过 setOrientation 进行参数校验）</li>
     *   <li>初始化画笔并配置属性</li>
     *   <li>计算分隔线高度并从资源中获取颜色</li>
     *   <li>获取屏幕宽度</li>
     * </ol>
     *
     * @param context     上下文，用于获取资源。
     * @param orientation 方向，取值为 LinearLayout.VERTICAL 或 LinearLayout.HORIZONTAL。
     * @see #setOrientation(int) 方向设置方法
     */
    public DividerDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
        setOrientation(orientation);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(this.context.getResources().getColor(2131100475));
        this.paint.setStyle(Paint.Style.FILL);
        this.dividerHeight = ThermoUtils.dpToPx(0.5f);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 绘制分隔线的核心方法。
     * <p>
     * 绘制逻辑说明：
     * <ol>
     *   <li>遍历 RecyclerView 中的每个可见子项</li>
     *   <li>获取子项的底部边界和对应的 LayoutParams（包含 margin 信息）</li>
     *   <li>在子项下方左右各缩进 15dp 绘制分隔线</li>
     * </ol>
     *
     * @param canvas 画布对象，用于绘制矩形分隔线。
     * @param parent RecyclerView 对象，用于获取子项信息。
     * @param state  RecyclerView 状态对象。
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        int mDesignedScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        AppLogger.debug("DifWidthDecoration", String.format("childCount -> %d", childCount));
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int dividerStart = parent.getPaddingLeft();

            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            float top = child.getBottom() + params.bottomMargin;
            float bottom = top + dividerHeight;

            float cardPadding = ThermoUtils.dpToPx(15.0f);
            RectF rectF = new RectF(cardPadding, top, right - cardPadding, bottom);
            canvas.drawRect(rectF, paint);
        }
    }

    /**
     * 设置 item 的偏移量。
     * <p>
     * 主要功能：
     * <ol>
     *   <li>HORIZONTAL：对类型为 1 或 2 的 item 设置屏幕宽度的右侧偏移</li>
     *   <li>VERTICAL：为每个 item 设置分隔线高度的底部偏移</li>
     * </ol>
     *
     * @param outRect 出队矩形，用于设置 item 的偏移量。
     * @param view    当前子视图。
     * @param parent  RecyclerView 对象。
     * @param state   RecyclerView 状态对象。
     * @see #orientation 方向变量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int itemViewType = parent.getAdapter().getItemViewType(pos);

        if (this.orientation == LinearLayout.HORIZONTAL) {
            // 根据不同的 item 类型设置不同的偏移量
            if (itemViewType == 1) {
                outRect.set(0, 0, (int) screenWidth, 0);
            } else if (itemViewType == 2) {
                outRect.set(0, 0, (int) screenWidth, 0);
            }
        } else if (this.orientation == LinearLayout.VERTICAL) {
            // 垂直方向：直接设置底边距，给下方绘制分隔线留出空间
            outRect.set(0, 0, 0, Math.round(dividerHeight));
        }
    }

    /**
     * 绘制 ItemDecoration。
     * <p>
     * 仅在 VERTICAL 方向下绘制分隔线。
     *
     * @param canvas 画布对象。
     * @param parent RecyclerView 对象，用于获取子项信息。
     * @param state  RecyclerView 状态对象。
     * @see #drawHorizontalDividers(Canvas, RecyclerView, RecyclerView.State) 水平分隔线绘制方法
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayout.VERTICAL) {
            drawHorizontalDividers(canvas, parent, state);
        }
    }

    /**
     * 设置分隔线方向。
     * <p>
     * 方向说明：
     * <ul>
     *   <li>LinearLayout.VERTICAL：绘制水平分隔线（适用于上下排列的 RecyclerView）</li>
     *   <li>LinearLayout.HORIZONTAL：不绘制，仅按 item 类型设置右侧偏移</li>
     * </ul>
     *
     * @param orientation 方向值，只能是 LinearLayout.VERTICAL 或 LinearLayout.HORIZONTAL。
     * @throws IllegalArgumentException 当传入无效的方向值时抛出异常。
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayout.VERTICAL && orientation != LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

}
