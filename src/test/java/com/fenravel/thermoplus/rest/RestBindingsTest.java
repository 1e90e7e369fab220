package com.fenravel.thermoplus.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.binding.EditFormBinding;
import app.ui.binding.FrameLinearBinding;
import app.ui.binding.PanelSeekBinding;
import app.ui.binding.ProgressItemBinding;

/** The first commit's binding classes find every view they need in their layouts. */
@RunWith(RobolectricTestRunner.class)
public class RestBindingsTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void everyBindingFindsItsViews() {
        assertNotNull(ProgressItemBinding.inflate(inflater).progressBar);
        assertNotNull(FrameLinearBinding.inflate(inflater).container);
        assertNotNull(EditFormBinding.inflate(inflater).detailText);
        assertNotNull(PanelSeekBinding.inflate(inflater).seekBar);
        assertNotNull(CommodityLayoutBinding.inflate(inflater).textView11);
        assertNotNull(HistoryFormItemBinding.inflate(inflater).vTrend);
        assertNotNull(HistoryFormItemWithHumidityBinding.inflate(inflater).divider);
        assertNotNull(HistoryFormLabelBinding.inflate(inflater).tvTempRange);
        assertNotNull(LayoutMonthLabelBinding.inflate(inflater).dayLabel);
        assertNotNull(GuideMoveBinding.inflate(inflater).vClose);
        assertNotNull(GuideScaleBinding.inflate(inflater).ivGuide);
        assertNotNull(LayoutAlarmDetailInfoBinding.inflate(inflater).tomato4);
        assertNotNull(LayoutCancelOkButtonBinding.inflate(inflater).textView7);
        assertNotNull(LayoutSensorInfoBinding.inflate(inflater).tvLastHumidityUnit);
        assertNotNull(LayoutSensorInfoDetailBinding.inflate(inflater).textView10);
        assertNotNull(NoteInputBinding.inflate(inflater).etInput);
        assertNotNull(PopRareBinding.inflate(inflater).popNp);
        assertNotNull(PopviewGuideBinding.inflate(inflater).vpGuide);
        assertNotNull(PopviewSelectPresetImageBinding.inflate(inflater).tvSystem);
        assertNotNull(ToolbarTextLeftRightBinding.inflate(inflater).tvTitle);
    }

    @Test
    public void literalIdsKeepTheirValuesAndAMissingViewIsNamed() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        EditFormBinding form = EditFormBinding.inflate(inflater, parent, true);
        assertEquals(0x7f0a006a, form.firstImageButton.getId());
        assertTrue(parent.getChildAt(0) == form.getRoot());
        form.getRoot().removeView(form.getRoot().findViewById(R.id.nestedScrollView));
        try {
            EditFormBinding.bind(form.getRoot());
            throw new AssertionError("bound without its views");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/firstImageButton"));
        }
    }
}
