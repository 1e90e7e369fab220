/*
 * Draws section headers over a RecyclerView list or grid, each with a title, a short separator
 * stroke and a subtitle, plus dividers under items, and reserves space for headers through item
 * offsets. Subclasses supply a title and subtitle per adapter position; a position starts a
 * section when its title differs from the one before it. onDrawOver draws dividers and then
 * headers, only in vertical orientation, and the header pass records each header's rectangle by
 * child index so findItemAt can hit-test touches afterwards. One text Paint and one FontMetrics
 * object are reconfigured for every piece of text drawn.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ThermoUtils;

import com.fenravel.thermoplus.MyApplication;

import java.util.Locale;

public abstract class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Display width in pixels, used as the right offset for items in horizontal orientation.
     */
    private final float screenWidth;
    private Paint backgroundPaint;

    private Paint headerTextPaint;
    private float headerTextSize;
    private float subTextSize;
    private int headerTextColor;
    private int subTextColor;

    private float textBaseline;

    private int backgroundColor;
    private int lineColor;
    private float lineSpacing;

    /**
     * Fill paint for the item dividers drawn in drawDividers, not for the headers.
     */
    private final Paint headerPaint;
    /**
     * Reused buffer, refilled by getFontMetrics after each text size change so every baseline
     * matches the size about to be drawn.
     */
    private final Paint.FontMetrics fontMetrics;
    private int orientation;

    private float headerPadding;
    private float headerHeight;
    private final float dividerHeight;

    /**
     * Header rectangles indexed by child index from the last header pass; null until the first
     * vertical draw.
     */
    private Rect[] itemBounds = null;

    public StickyHeaderDecoration(Context context,int orientation) {
        this.orientation = orientation;
        // setOrientation validates the value, so an orientation other than horizontal or vertical
        // makes the constructor throw IllegalArgumentException.
        this.setOrientation(orientation);

        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.headerPaint = new Paint(1);
        this.headerPaint.setColor(context.getResources().getColor(2131099758));
        this.headerPaint.setStyle(Paint.Style.FILL);
        this.dividerHeight = ThermoUtils.dpToPx(0.5F);
        this.screenWidth = (float)context.getResources().getDisplayMetrics().widthPixels;
        this.headerHeight = ThermoUtils.dpToPx(40.0F);
        this.headerPadding = ThermoUtils.dpToPx(15.0F);
        this.lineSpacing = ThermoUtils.dpToPx(8.0F);
        this.headerTextSize =  ThermoUtils.spToPx(15);
        this.subTextSize = ThermoUtils.spToPx(12);
        this.headerTextPaint = new Paint(1);
        this.lineColor = ContextCompat.getColor(context, 2131099759);

        this.headerTextPaint.setTextSize(this.headerTextSize);
        this.headerTextColor = ContextCompat.getColor(MyApplication.getInstance().getApplicationContext(), 2131099681);
        this.subTextColor = ContextCompat.getColor(MyApplication.getInstance().getApplicationContext(), 2131100474);
        this.fontMetrics = this.headerTextPaint.getFontMetrics();
        this.textBaseline = (this.fontMetrics.bottom - this.fontMetrics.top) / 2.0F - this.fontMetrics.bottom;
        this.backgroundPaint = new Paint(1);
        this.backgroundColor = ContextCompat.getColor(MyApplication.getInstance().getApplicationContext(), 2131099703);
    }

    /**
     * Walks the attached children top to bottom; the first child with a non-null title always gets
     * a header, and a later child gets one only when its title differs from the child before it,
     * which keeps the top section's header visible while any of its items are on screen.
     */
    private void drawHeaders(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int childCount = recyclerView.getChildCount();
        int left = recyclerView.getPaddingLeft();
        int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int spanCount = (lm instanceof GridLayoutManager) ? ((GridLayoutManager)lm).getSpanCount() : 1;

        // Resized to the child count whenever it changes, so every child is recorded for
        // findItemAt.
        if (this.itemBounds == null || this.itemBounds.length != childCount) {
            this.itemBounds = new Rect[childCount];
            for (int j = 0; j < childCount; j++) {
                this.itemBounds[j] = new Rect(0, 0, 0, 0);
            }
        }
        String lastTitle = null;

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);

            // Clears the previous frame's rectangle so a child that draws no header this time
            // never matches in findItemAt.
            if (i < itemBounds.length) {
                itemBounds[i].set(0, 0, 0, 0);
            }

            // skip views without an adapter position
            if (position == -1)
                continue;
            // skip items that do not start a new header
            String headerTitle = getHeaderTitle(position);
            // lastTitle advances even for a null title, so a null-titled item breaks the run and
            // the next titled item gets its own header; children without a position do not advance
            // it.
            String previousTitle = lastTitle;
            lastTitle = headerTitle;

            if (headerTitle == null || TextUtils.equals(headerTitle, previousTitle))
                continue;

            int childBottom = child.getBottom();
            // The header's bottom never goes above headerHeight, which pins the header to the top
            // while its first item scrolls out.
            int stickyBottom = (int)Math.max(headerHeight, child.getTop());

            int headerBottom;
            // Push-up case: with headerHeight 40, a child at top -100 and bottom 20 whose next
            // item starts a new section gives stickyBottom 40 but headerBottom 20, so the header
            // is drawn from -20 to 20 and slides out as the next section arrives.
            if (position + 1 >= itemCount || headerTitle.equals(getHeaderTitle(position + 1)) || childBottom >= stickyBottom) {
                headerBottom = stickyBottom;
            } else {
                headerBottom = childBottom;
            }

            int columnIndex = 0;
            if (spanCount != 1) {
                // Grid column comes from position modulo span count, e.g. width 1080 with no
                // padding, 3 spans and position 7 give column 1, width 360, left 360 and right
                // 720; these left and right values carry over to later children.
                columnIndex = position % spanCount;
                int childWidth = (recyclerView.getWidth() - recyclerView.getPaddingRight() - recyclerView.getPaddingLeft()) / spanCount;
                left = columnIndex * childWidth;
                right = left + childWidth;
            }

            String headerText = getHeaderTitle(position);
            Log.d("FormItemDecoration", "drawHeader: " + String.format(Locale.US,"[%d,%d - %d,%d]", left, (int)(headerBottom - headerHeight), right, headerBottom));
            if (i < itemBounds.length) {
                // The recorded rectangle matches the header background drawn just below.
                itemBounds[i].set(left, (int)(headerBottom - headerHeight), right, headerBottom);

            }

            // Reset every time because the same paint drew the separator line of the previous
            // header in lineColor.
            backgroundPaint.setColor(backgroundColor); // change the color
            canvas.drawRect(
                    left, headerBottom - headerHeight, right ,headerBottom, backgroundPaint);
            // Color and size are restored here since the subtitle step leaves the paint at
            // subtitle settings from the previous header.
            headerTextPaint.setColor(headerTextColor);

            headerTextPaint.setTextSize(this.headerTextSize);
            headerTextPaint.getFontMetrics(this.fontMetrics);
            // Centres the text vertically: the header's mid-line plus half the font's full height,
            // minus its bottom extent.
            float baseline = (headerBottom - headerHeight / 2)
                    + (this.fontMetrics.bottom - this.fontMetrics.top) / 2.0f
                    - this.fontMetrics.bottom;

            canvas.drawText(headerText,
                    left + this.headerPadding,
                    baseline,
                    this.headerTextPaint);
            float textWidth1 = headerTextPaint.measureText(headerText);
            // The separator sits lineSpacing after the title's measured width and spans from two
            // thirds to one third of the header height, measured up from its bottom.
            float lineX = textWidth1 + left + this.headerPadding + this.lineSpacing;
            float sectionHeight = this.headerHeight / 3.0f;

            backgroundPaint.setColor(lineColor);
            canvas.drawLine(
                    lineX,
                    headerBottom - sectionHeight * 2,
                    lineX + this.lineSpacing /8f,
                    headerBottom - sectionHeight,
                    backgroundPaint);

            // The subtitle starts one lineSpacing plus one pixel after the separator.
            float subTextStartX = lineX + this.lineSpacing + 1;
            headerTextPaint.setColor(this.subTextColor);
            headerTextPaint.setTextSize(this.subTextSize);
            // Metrics are reread after switching to the subtitle size so its baseline is centred
            // the same way.
            headerTextPaint.getFontMetrics(this.fontMetrics);

            float subBaseline = (headerBottom - headerHeight / 2)
                    + (this.fontMetrics.bottom - this.fontMetrics.top) / 2.0f
                    - this.fontMetrics.bottom;
            // Vẽ subtitle
            canvas.drawText(getSubtitle(position),
                    subTextStartX,
                    subBaseline,
                    this.headerTextPaint);
        }
    }


    /**
     * Draws a dividerHeight-tall bar just below each child of view type 2, or every child when
     * there is no adapter, counting the child's bottom margin and running from a fixed 15dp left
     * inset to the right padding edge.
     */
    private void drawDividers(Canvas canvas, RecyclerView parent) {
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(view);

            RecyclerView.Adapter adapter = parent.getAdapter();
            int type = adapter != null ? adapter.getItemViewType(index): 2;

            if (type == 2) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

                float top = view.getBottom() + params.bottomMargin;
                float bottom = top + this.dividerHeight;
                float inset = ThermoUtils.dpToPx(15.0F);
                RectF divider = new RectF(inset, top, (float)right, bottom);
                canvas.drawRect(divider, this.headerPaint);
            }
        }
    }

    /**
     * @param position The item position to check
     * @return true if this item is the first in section, otherwise false
     */
    private boolean isFirstInSection(int position) {
        if (position == 0)
            return true;
        String header1 = getHeaderTitle(position - 1);
        String header2 = getHeaderTitle(position);
        // TextUtils.equals is null-safe, so two null titles count as the same section.
        return !TextUtils.equals(header1, header2);

    }

    /**
     * @param position adapter position of the item
     * @return header title of the item's section, or null for no header
     */
    public abstract String getHeaderTitle(int position);

    /**
     * @param position adapter position of the item
     * @return subtitle text shown next to the header title
     */
    public abstract String getSubtitle(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if (position == -1)
            return;

        String title = this.getHeaderTitle(position);
        // Items with a null title get no offsets at all.
        if (title == null) {
            return;
        }
        if (this.isFirstInSection(position) || position == 0) {
            // Reserves headerHeight above each section's first item so the drawn header does not
            // cover it.
            outRect.top = (int) this.headerHeight;
        } else {

            RecyclerView.Adapter adapter = parent.getAdapter();
            int type = adapter != null ? adapter.getItemViewType(position):2;

            // Later items: in horizontal orientation types 1 and 2 get a right offset of the full
            // screen width; in vertical orientation only type 1 gets a bottom gap of
            // dividerHeight, rounded to whole pixels.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                if (type == 1) {
                    outRect.set(0, 0, (int)this.screenWidth, 0);
                } else if (type == 2) {
                    outRect.set(0, 0, (int)this.screenWidth, 0);
                }
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                if (type == 1) {
                    outRect.set(0, 0, 0, Math.round(this.dividerHeight));
                }
            }
        }

    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Dividers are drawn first so the headers paint over them.
        if (orientation == LinearLayoutManager.VERTICAL) {
            this.drawDividers(canvas, parent);
            drawHeaders(canvas, parent, state);
        }

    }
    /**
     * Returns the child index (not the adapter position) of the header rectangle last drawn at x,
     * y, or -1; cleared rectangles are empty and contain no point. itemBounds is null until
     * drawHeaders has run, so this needs at least one vertical draw first.
     */
    public int findItemAt(int x, int y) {
        for(int i = 0; i < itemBounds.length; ++i) {
            if (itemBounds[i].contains(x, y))
                return i;
        }
        return -1;
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager orientation constants are accepted.
        if (orientation == LinearLayoutManager.HORIZONTAL || orientation == LinearLayoutManager.VERTICAL) {
            this.orientation = orientation;
        } else {
            throw new IllegalArgumentException("invalid orientation");
        }
    }
}
