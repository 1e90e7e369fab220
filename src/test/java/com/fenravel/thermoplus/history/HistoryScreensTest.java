/*
 * Exercises the history screens under Robolectric on a 400×760 dp screen, with one temperature
 * session of 400 readings that every test saves afresh through MyApplication. The chart test picks
 * a range and reads the extremes the chart shows, and the table test follows a reading into the
 * remark screen and back. Other tests cover the range the overview offers, pictures handed to the
 * remark screen from another thread, recreating the remark screen, a refused media permission, and
 * the CSV export. idle waits for the application's executor to drain before running the main
 * looper, so background work and what it posts both finish before an assert.
 */
package com.fenravel.thermoplus.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.remark.HistoryRemarkActivity;
import com.fenravel.thermoplus.history.remark.NoteFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.decoration.StickyHeaderDecoration;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.util.ThermoUtils;

/**
 * History screens on readings saved through MyApplication: 400 readings, 10 minutes apart, the
 * i-th at i/10 °C, in a temperature-only session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class HistoryScreensTest {
    private static final int COUNT = 400;
    /**
     * Ten minutes in milliseconds; reading i is stamped T0 + i·STEP, so reading 100 is 1000
     * minutes after T0.
     */
    private static final long STEP = 10 * 60_000L;
    /**
     * Base timestamp, in epoch milliseconds, of the first reading.
     */
    private static final long T0 = 1_709_280_000_000L;
    private MyApplication app;
    private long sessionId;

    @Before
    public void saveReadings() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // insertSession returns the id that the readings and every screen's intent refer to.
        sessionId = app.insertSession(new DeviceRecord(T0, 39.9f, 0, 0f, 0, 0, "Logger", "", 30f, 5f, "", 0));
        HistoryRecord[] readings = new HistoryRecord[COUNT];
        // Reading i holds i/10 °C, so values rise with time: reading 0 is 0.0, reading 100 is 10.0
        // and reading 399 is 39.9.
        for (int i = 0; i < COUNT; i++) readings[i] = new HistoryRecord(sessionId, i / 10f, T0 + i * STEP);
        app.saveHistories(readings);
    }

    private Intent forSession(Class<? extends Activity> screen) {
        return new Intent(app, screen).putExtra("extra_name_session_id", sessionId);
    }

    private void idle() throws InterruptedException {
        // Up to 250 checks 20 ms apart, about five seconds, until the executor has no running task
        // and an empty queue; it doesn't fail when time runs out. The main looper then gets 500 ms
        // of looper time for the results posted back.
        for (int i = 0; i < 250 && (app.executor.getActiveCount() > 0 || !app.executor.getQueue().isEmpty()); i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void chartOfAChosenRangeHoldsExactlyItsReadings() throws Exception {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, forSession(HistoryActivity.class)).setup().get();
        idle();
        // The first visit shows the guide once; its OK button closes it.
        PopupWindow guide = shadowOf(app).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        ArrayList<View> ok = new ArrayList<>();
        // The guide's OK button is found by its visible text.
        guide.getContentView().findViewsWithText(ok, activity.getString(R.string.history_ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // Closing the guide must also clear the first-show flag, so later visits skip it.
        assertFalse(guide.isShowing() || app.getSettings().isFirstShowHistory());
        HistoryFragment page = (HistoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A tap on the overview chart opens the range dialog; confirm readings 100..299.
        page.onRangeClicked(T0 + 100 * STEP, T0 + 299 * STEP);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the dialog applies the range of readings 100 to 299 to the line chart.
        picker.findViewById(R.id.confirm_button).performClick();
        // The chart is drawn once before its labels are read.
        draw(page.requireView().findViewById(R.id.areaChart));

        // The line chart's extremes are those of readings 100 (10.0) and 299 (29.9) alone.
        TextView max = page.requireView().findViewById(R.id.subtitleText);
        TextView min = page.requireView().findViewById(R.id.minText);
        // Both labels are formatted by formatTwoDecimalsWithUnit with a zero second argument.
        assertEquals(ThermoUtils.formatTwoDecimalsWithUnit(29.9f, 0f), max.getText().toString());
        assertEquals(ThermoUtils.formatTwoDecimalsWithUnit(10f, 0f), min.getText().toString());

        // The chart icon opens the same readings full screen.
        page.requireView().findViewById(R.id.icon_image).performClick();
        // The full-screen view opens as a new activity built from the started intent, and its
        // title must name temperature.
        Intent full = shadowOf(activity).getNextStartedActivity();
        HistoryLandscapeActivity landscape = Robolectric.buildActivity(HistoryLandscapeActivity.class, full).setup().get();
        assertEquals(landscape.getString(R.string.temperature), ((TextView) landscape.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void tableListsReadingsInTimeOrderAndShowsASavedRemark() throws Exception {
        HistoryFormActivity form = Robolectric.buildActivity(HistoryFormActivity.class, forSession(HistoryFormActivity.class)).setup().get();
        idle();
        assertFalse(form.findViewById(R.id.logButton).isShown());          // the table gives the header's Log button no job
        RecyclerView list = form.findViewById(R.id.recycler_view);
        for (int row = 0; row < 5; row++) {
            // Newest first.
            TextView time = list.getChildAt(row).findViewById(R.id.tvTime);
            // Row r shows reading COUNT-1-r, so row 0 is reading 399 at T0 + 399·STEP, formatted
            // as 24-hour time.
            assertEquals(DateFormat.format("HH:mm", T0 + (COUNT - 1 - row) * STEP).toString(), time.getText().toString());
        }
        StickyHeaderDecoration header = (StickyHeaderDecoration) list.getItemDecorationAt(0);
        assertEquals(header.getSubtitle(0), header.getSubtitle(1));         // the day's extremes include its newest reading

        View row = list.getChildAt(3);
        // The list is drawn before the tap so the touch lands on a laid-out row; row 3 is reading
        // 396.
        draw(list);
        tap(list, row.getX() + row.getWidth() / 2f, row.getY() + row.getHeight() / 2f);
        // The row tap starts the remark screen for a result, carrying the reading's id.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        HistoryRemarkActivity remark = Robolectric.buildActivity(HistoryRemarkActivity.class, request.intent).setup().get();
        idle();
        ((EditText) remark.findViewById(R.id.etRemark)).setText("door open");
        // A picture as ImagePickerActivity hands it over.
        remark.onImageFileReady(new File(remark.getFilesDir(), "result_1.jpg"));
        // Back finishes the remark screen with a result, which is handed to the table by hand.
        remark.onBackPressed();
        idle();
        assertTrue(remark.isFinishing());
        shadowOf(form).receiveResult(request.intent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        idle();

        TextView note = list.getChildAt(3).findViewById(R.id.tvRemark);
        assertEquals(View.VISIBLE, note.getVisibility());
        // The row prefixes [Picture] when a picture is attached, while the stored note keeps only
        // the typed text.
        assertEquals("[Picture]door open", note.getText().toString());
        assertEquals("door open", app.getHistoryById(request.intent.getLongExtra("extra_name_history_id", 0)).getNote());

        // A tap on the day header opens the calendar, where only the remark's day is marked.
        draw(list);
        // The point (10,10) lies at the top of the list, where the sticky day header is drawn.
        tap(list, 10, 10);
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar.isShowing());
        assertEquals(1, markedDays(calendar.getWindow().getDecorView()));
    }

    @Test
    public void picturesHandedOverOffTheMainThreadJoinTheStripThere() throws Exception {
        // Any reading of the session will do, so the first one returned is used.
        long historyId = app.getHistoryBySession(sessionId).get(0).getRecordId();
        HistoryRemarkActivity remark = Robolectric.buildActivity(HistoryRemarkActivity.class,
                new Intent(app, HistoryRemarkActivity.class).putExtra("extra_name_history_id", historyId)).setup().get();
        idle();
        RecyclerView strip = remark.findViewById(R.id.vgImgs);
        for (int n = 1; n <= 2; n++) {
            // The add cell sits after the n-1 pictures already added, at adapter position n-1.
            strip.findViewHolderForAdapterPosition(n - 1).itemView.performClick();   // the add cell
            File picture = new File(remark.getFilesDir(), "result_" + n + ".jpg");
            // The handover runs on its own thread and is joined, so it has fully returned before
            // the count is checked.
            Thread picker = new Thread(() -> remark.onImageFileReady(picture));     // as ImagePickerActivity hands it over
            picker.start();
            picker.join();
            assertEquals(n, strip.getAdapter().getItemCount());                      // its list changes on the main thread only
            idle();
            // After idle the posted change has run, leaving n pictures plus the add cell, each
            // laid out as a child.
            assertEquals(n + 1, strip.getAdapter().getItemCount());
            assertEquals(n + 1, strip.getChildCount());
        }
    }

    @Test
    public void aTapOnTheOverviewOffersTheWindowsOwnRange() throws Exception {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, forSession(HistoryActivity.class)).setup().get();
        idle();
        shadowOf(app).getLatestPopupWindow().dismiss();                        // the first visit's guide
        HistoryFragment page = (HistoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View area = page.requireView().findViewById(R.id.areaChart);
        // Drawing lays out the chart's initial window, whose extremes fill the labels read next.
        draw(area);
        // Reading k is k/10 °C, so the line chart's extremes name the window's first and last readings.
        String max = ((TextView) page.requireView().findViewById(R.id.subtitleText)).getText().toString();
        String min = ((TextView) page.requireView().findViewById(R.id.minText)).getText().toString();
        // Because values rise with time, the minimum label names the window's first reading and
        // the maximum its last. Each k formats differently, so at most one k matches each label,
        // and a miss leaves -1.
        int first = -1, last = -1;
        for (int k = 0; k < COUNT; k++) {
            if (ThermoUtils.formatTwoDecimalsWithUnit(k / 10f, 0f).equals(min)) first = k;
            if (ThermoUtils.formatTwoDecimalsWithUnit(k / 10f, 0f).equals(max)) last = k;
        }
        // A tap at mid-width, a third of the way down the overview, opens the range dialog.
        tap(area, area.getWidth() / 2f, area.getHeight() / 3f);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog must preset the window's own first and last times, with two spaces between
        // date and time.
        assertEquals(DateFormat.format("yyyy/MM/dd  HH:mm", T0 + first * STEP).toString(), ((TextView) picker.findViewById(R.id.start_time_text)).getText().toString());
        assertEquals(DateFormat.format("yyyy/MM/dd  HH:mm", T0 + last * STEP).toString(), ((TextView) picker.findViewById(R.id.end_time_text)).getText().toString());
    }

    @Test
    public void aRecreatedRemarkScreenHoldsOneNoteScreen() throws Exception {
        long historyId = app.getHistoryBySession(sessionId).get(0).getRecordId();
        ActivityController<HistoryRemarkActivity> remark = Robolectric.buildActivity(HistoryRemarkActivity.class,
                new Intent(app, HistoryRemarkActivity.class).putExtra("extra_name_history_id", historyId)).setup();
        // recreate() destroys and rebuilds the activity, restoring its fragments; a second
        // NoteFragment added beside the restored one would make the count 2.
        remark.recreate();
        idle();
        assertEquals(1, remark.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NoteFragment).count());
    }

    @Test
    public void aRefusedPictureAccessOffersTheSettings() throws Exception {
        HistoryExportActivity export = Robolectric.buildActivity(HistoryExportActivity.class, forSession(HistoryExportActivity.class)).setup().get();
        idle();
        export.findViewById(R.id.label_text6).performClick();                 // no media permission yet: asks
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(export).getLastRequestedPermission();
        // Every requested permission is answered as denied by calling the activity's callback
        // directly with the request code it used.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        export.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        // The dialog's message must point the user to opening the setting manually.
        assertTrue(((TextView) settings.findViewById(android.R.id.message)).getText().toString().contains("opened manually"));
    }

    private static int markedDays(View view) {
        // Counts this view if it is a dayIcon with a drawable, then recurses into its children, so
        // the count spans the whole dialog tree.
        int marked = view.getId() == R.id.dayIcon && ((ImageView) view).getDrawable() != null ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) marked += markedDays(((ViewGroup) view).getChildAt(i));
        }
        return marked;
    }

    private static void draw(View view) {
        // The view must be laid out, because createBitmap rejects a zero width or height.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void exportWritesAHeaderAndOneLinePerReadingInTheUnitSet() throws Exception {
        app.setCelsius(true);
        // With the media permission granted beforehand, the export goes ahead without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HistoryExportActivity export = Robolectric.buildActivity(HistoryExportActivity.class, forSession(HistoryExportActivity.class)).setup().get();
        idle();
        export.findViewById(R.id.label_text6).performClick();
        idle();

        Intent chooser = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The export is written to the app's external Documents directory, where exactly one file
        // must appear.
        File[] files = export.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles();
        assertEquals(1, files.length);
        List<String> lines = Files.readAllLines(files[0].toPath());
        assertEquals("time,temperature(C),note", lines.get(0));
        // One header line plus one line per reading.
        assertEquals(COUNT + 1, lines.size());
        assertTrue(lines.get(101), lines.get(101).endsWith(",\"10.00\",\"\""));
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A 50 ms press and release at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
