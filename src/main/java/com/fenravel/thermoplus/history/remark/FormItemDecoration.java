/*
 * A RecyclerView decoration for a form list. In vertical mode it draws a thin line under each item
 * of view type 2 and reserves bottom space only under items of type 1. In horizontal mode it
 * reserves a right-hand gap as wide as the screen for items of types 1 and 2. The line paint, its
 * thickness and the screen width are fixed in the constructor.
 */
package com.fenravel.thermoplus.history.remark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.utils.LOG;
import com.fenravel.thermoplus.utils.Utils;

public class FormItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "DifWidthDecoration";

    /**
     * setOrientation accepts only these two values and throws IllegalArgumentException for any
     * other value, including when it is called from the constructor.
     */
    public static final  int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;


    private final Paint paintDivider;
    private final float dividerHeight;
    private final float dividerWidth;
    private final Context mContext;

    private int mOrientation = HORIZONTAL_LIST;

    public FormItemDecoration(Context context, int orientation) {
        mContext = context;
        setOrientation(orientation);
        paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDivider.setColor(context.getResources().getColor(R.color.dividerHistoryForm));
        paintDivider.setStyle(Paint.Style.FILL);
        // The line is half a dp thick, converted to pixels by Utils.dp2px.
        dividerHeight = Utils.dp2px(1f/2);
        // Screen width in pixels, used as the right offset in horizontal mode.
        dividerWidth=context.getResources().getDisplayMetrics().widthPixels;


    }


    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }


    /**
     * Runs after the children are drawn, so the lines paint over item content.
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == HORIZONTAL_LIST) {
            //画竖线
            drawVerticalLine(c, parent, state);
        } else if (mOrientation == VERTICAL_LIST) {
            //画横线
            drawHorizontalLine(c, parent, state);
        }
    }

    private void drawHorizontalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = 0;
        // The line's right edge stops at the RecyclerView's right padding, and its left edge is
        // fixed at 15dp.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        int noTypeWidth = mContext.getResources().getDisplayMetrics().widthPixels / 10;
        LOG.d(TAG, String.format("childCount -> %d", childCount));
        for (int i = 0; i < childCount; i++) {
            View childItemView = parent.getChildAt(i);

            left = parent.getPaddingLeft();
            int adapterPosition = parent.getChildAdapterPosition(childItemView);

            int viewType = parent.getAdapter().getItemViewType(adapterPosition);

            // Only type 2 gets a drawn line. Type 1 and any other type get none.
            if (viewType == 1) {
                //组件类型的不要分割线
            } else if (viewType == 2) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childItemView.getLayoutParams();
                // The line starts just below the item's bottom margin. For example, with bottom
                // 200, bottomMargin 0 and a thickness of 1.5 px, the rect spans from y 200 to
                // 201.5.
                float top = childItemView.getBottom() + layoutParams.bottomMargin;
                float bottom = top + dividerHeight;
                RectF rectF = new RectF(Utils.dp2px(15), top, right, bottom);
                c.drawRect(rectF, paintDivider);
            }

        }
    }

    private void drawVerticalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Looks up the view type through the adapter, so an adapter must be attached before
        // layout.
        int adapterPosition = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(adapterPosition);
        if (mOrientation == HORIZONTAL_LIST) {
            if (viewType == 1) {
                outRect.set(0, 0, (int) dividerWidth, 0);
            } else if (viewType == 2) {
                outRect.set(0, 0, (int) dividerWidth, 0);
            }
        } else if (mOrientation == VERTICAL_LIST) {

            if (viewType == 1) {
                // Only type 1 gets bottom space, rounded from the line thickness (1.5 px rounds to
                // 2). Type 2 rows draw their line without any reserved space.
                outRect.set(0, 0, 0, Math.round(dividerHeight));
            }
        }

    }
}
