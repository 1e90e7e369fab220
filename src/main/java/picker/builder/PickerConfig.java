/*
 * Mutable bag of public settings for a time picker. Callers assign the fields directly. The
 * constructor only picks the layout resource, and every other field starts at the default written
 * beside it or at zero or null. Colors are ARGB ints, and the 0xFF top byte makes them fully
 * opaque.
 */
package picker.builder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.fenravel.thermoplus.custom.ScrollCompatWheelView;

import java.util.Calendar;

import picker.listener.CustomLayoutListener;
import picker.listener.TimeSelectListener;
import picker.listener.TimeType;
import res.ids.LayoutIds;

/**
 * 配置类，作为中间人传递数据方便
 */
public class PickerConfig {

  public int headBtnSizeAlt;
  public int bgColorAlt;
  public ViewGroup container;
  public Context context;
  public boolean isDialog;
  public TimeSelectListener timeSelectListener;
  public View.OnClickListener clickListener;
  public TimeType type;
  public CustomLayoutListener customLayoutListener;
  public Calendar startDate, endDate, currentDate;
  public int startYear, endYear;
  public String yearLabel;
  public String monthLabel;
  public String dayLabel;
  public String hourLabel;
  public String minuteLabel;
  public String secondLabel;
  public int cancelTextSizeAlt;
  public int submitTextSizeAlt;
  public int dividerColorAlt;
  public int dividerColorCenter;
  public boolean betweenDate = false;
  public boolean cancelable = false;
  public boolean linkage = false;
  public boolean disabled = false;
  /**
   * Six flags in a fixed order; by default the first three are on and the last three are off.
   */
  public boolean[] typeEnabledFlags = new boolean[]{
      true, true, true, false, false, false
  };
  public boolean cyclic = false;
  public boolean isInitDefaultView = false;
  /**
   * Uses Gravity constants, with the default centering the content.
   */
  public int gravity = Gravity.CENTER;
  public int textColorSure = 0xFF057DFF;
  public int textColorCancel = 0xFF057DFF;
  public int textColorTitle = 0xFF000000;
  public int bgColorWheel = 0xFFFFFFFF;
  public int bgColorTitle = 0xFFF5F5F5;
  public int buttonTextSize = 17;
  public int titleTextSize = 18;
  public int contentTextSize = 18;
  public int textColorOut = 0xFFA8A8A8;
  public int textColorCenter = 0xFF2A2A2A;
  public int dividerColor = 0xFFD5D5D5;
  public int defaultTextColor = Color.WHITE;
  /**
   * A factor applied to the line spacing, so 1.6 makes it 60 percent larger than the base.
   */
  public float lineSpacingMultiplier = 1.6F;
  public boolean isCenterLabel = true;
  public boolean alphaGradient = false;
  public Typeface typeface = Typeface.MONOSPACE;
  public ScrollCompatWheelView.DividerType dividerType = ScrollCompatWheelView.DividerType.FILL;
  /**
   * Sets the default visible count to nine; the separate itemsVisible field below stays at zero
   * until a caller sets it.
   */
  public int itemsVisibleCount = 9;
  public boolean isLunarMode = false;
  public boolean isCustomLayout = false;
  /**
   * These all start at zero until a caller assigns them.
   */
  public int itemsVisible, itemWidth, dividerWidth, dividerSpacing, xOffset, yOffset;
  public int layoutResId;

  /**
   * Only the value 1 selects LAYOUT_TYPE_ONE. Any other value, such as 0 or 2, falls back to
   * LAYOUT_TYPE_TWO.
   */
  public PickerConfig(int pickerView) {
    // 根据类型选择布局
    if (pickerView == 1) {
      layoutResId = LayoutIds.LAYOUT_TYPE_ONE;
    } else {
      layoutResId = LayoutIds.LAYOUT_TYPE_TWO;
    }
  }


}
