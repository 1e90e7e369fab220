/*
 * Gives each row of a vertical list a bottom gap of dividerHeight and paints a divider line into
 * that gap. getItemOffsets reserves the space and onDrawOver draws a rect from each visible
 * child's bottom margin down by dividerHeight. For horizontal lists no line is drawn; rows of view
 * type 1 or 2 get a right offset equal to the screen width.
 */
package com.fenravel.thermoplus.current;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.utils.LOG;
import com.fenravel.thermoplus.utils.Utils;

public class LocationFilterItemDecoration extends RecyclerView.ItemDecoration {

  private static final String TAG = "DifWidthDecoration";
  private final Context mContext;
  public static final int HORIZONTAL_LIST = RecyclerView.HORIZONTAL;
  public static final int VERTICAL_LIST = RecyclerView.VERTICAL;
  private int mOrientation;
  private final Paint paintDivider;
  private final float dividerHeight;
  private final float dividerWidth;

  /**
   * The orientation is validated by setOrientation, so an unknown value fails the constructor
   * before the paint is set up.
   */
  public LocationFilterItemDecoration(Context context, int orientation) {
    mContext = context;
    mOrientation = orientation;
    setOrientation(orientation);
    paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    paintDivider.setColor(context.getResources().getColor(R.color.thermoItemDivider));
    paintDivider.setStyle(Paint.Style.FILL);
    // 0.5dp: at density 2 this is 1px, and at 1.5 it is 0.75px, which getItemOffsets rounds up to
    // a 1px gap.
    dividerHeight = Utils.dp2px(0.5f);
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    dividerWidth = dm.widthPixels;
  }

  public void setOrientation(int orientation) {
    // Only RecyclerView.HORIZONTAL or VERTICAL is accepted; anything else throws
    // IllegalArgumentException.
    if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
      throw new IllegalArgumentException("invalid orientation");
    }
    mOrientation = orientation;
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (mOrientation == VERTICAL_LIST) {
      drawHorizontalLine(c, parent, state);
    }
  }

  private void drawHorizontalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {
    final int right = parent.getWidth() - parent.getPaddingRight();
    final int childCount = parent.getChildCount();
    int divideWidth = mContext.getResources().getDisplayMetrics().widthPixels / 10;
    LOG.d(TAG, String.format("childCount -> %d", childCount));

    // Only attached children are visited, so dividers are drawn for visible rows alone.
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      final int left = parent.getPaddingLeft();
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      final float top = child.getBottom() + params.bottomMargin;
      final float bottom = top + dividerHeight;
      // Spans from 15dp past the RecyclerView's left edge to 15dp before its right padding edge.
      RectF dRect = new RectF(Utils.dp2px(15), top, right - Utils.dp2px(15), bottom);
      c.drawRect(dRect, paintDivider);
    }

  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    // The view type steers the horizontal offsets below; vertical lists ignore it.
    int viewType = parent.getAdapter().getItemViewType(position);

    if (mOrientation == HORIZONTAL_LIST) {
      if (viewType == 1) {
        outRect.set(0, 0, (int) dividerWidth, 0);
      } else if (viewType == 2) {
        outRect.set(0, 0, (int) dividerWidth, 0);
      }
    } else if (mOrientation == VERTICAL_LIST) {
      //设置导航每一item距离
      outRect.set(0, 0, 0, (int) Math.round(dividerHeight));
    }
  }

}
