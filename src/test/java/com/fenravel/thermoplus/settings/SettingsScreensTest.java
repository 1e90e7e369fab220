package com.fenravel.thermoplus.settings;

import static com.fenravel.thermoplus.AppStartTest.startLauncher;
import static com.fenravel.thermoplus.AppStartTest.storeDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.current.CurrentActivity;
import com.fenravel.thermoplus.thermometer.location.LocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.model.Location;
import stubs.device.ThermometerStandIn;

/** The settings screen and the screens it (or a sensor's settings) opens, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreensTest {
    private static final String MAC = "A4:C1:38:00:00:01";
    /**
     * Settings such as the unit, locale and locations are written here before a screen opens, and
     * read back here after a screen changes them.
     */
    private final MyApplication app = MyApplication.getInstance();
    private final Application context = RuntimeEnvironment.getApplication();
    private ThermometerStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = ThermometerStandIn.install();
        // Starting in Celsius makes the first reading show as 20.00, and switching then gives 20 ×
        // 9/5 + 32 = 68.00.
        app.setCelsius(true);
        // FileProvider keeps the folders of the first app it served in a static cache; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The private field is reached by reflection, so if the library no longer has a field
        // named sCache, getDeclaredField throws NoSuchFieldException and every test fails in
        // setUp.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Robolectric's main looper is paused, so posted and delayed work runs only when this advances
     * its clock; every assertion on updated views follows a call here.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static View row(Activity activity, int listId, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so asking
        // for a row off screen fails here with a NullPointerException.
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The activity that {@code from} started last, built from the Intent it sent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the Intent off the shadow's queue, so a second call on the
        // same activity yields the Intent started after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric does not start the target itself; setup() drives it through create, start,
        // resume and becoming visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private SettingActivity openSettings(Activity main) {
        main.findViewById(R.id.setting).performClick();
        return next(main, SettingActivity.class);
    }

    @Test
    public void switchingTheUnitChangesTheMainListsValue() throws Exception {
        // Every advertiseOnce from now on reports 20 °C for this sensor.
        standIn.addSensor(MAC, "ThermoBeacon", 0x12).temperature = 20f;
        storeDevice(MAC, "Kitchen", 15);
        Activity main = startLauncher(1);
        // The advert is followed by a second of looper time, which lets the launcher's list bind
        // the reading before it is read.
        standIn.advertiseOnce();
        idle(1);
        TextView value = row(main, R.id.recyclerView, 0).findViewById(R.id.txt_temperature);
        assertEquals("20.00", value.getText().toString());

        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.rowFour).performClick();
        // The change is reported in the result Intent as soon as the row is clicked, before the
        // screen finishes.
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("extra_name_is_unit_changed", false));
        settings.finish();
        // The same TextView is read again, so the row must be rebound in place by the next advert,
        // now in Fahrenheit.
        standIn.advertiseOnce();
        idle(1);
        assertEquals("68.00", value.getText().toString());
    }

    @Test
    public void theLanguageChoiceSetsTheLocaleItNames() throws Exception {
        SettingActivity settings = openSettings(startLauncher(1));
        settings.findViewById(R.id.rowOne).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.picker);
        // Each pair is the name the picker displays and the language code that the locale must
        // then hold.
        for (String[] choice : new String[][]{{"Français", "fr"}, {"Deutsch", "de"}, {"Dansk", "da"}}) {
            int index = Arrays.asList(picker.getDisplayedValues()).indexOf(choice[0]);
            // The listener is called directly, because NumberPicker.setValue does not notify it;
            // this acts as a spin from value 0 to the chosen index.
            shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, index);
            dialog.findViewById(R.id.button_confirm).performClick();
            assertEquals(choice[1], app.getLocale().getLanguage());
            // The settings row label is expected to show the chosen language's own name after each
            // confirm.
            assertEquals(choice[0], ((TextView) settings.findViewById(R.id.rowLabelOne)).getText().toString());
        }
        // This takes the first Intent queued by the three confirms, which must restart the app at
        // CurrentActivity.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(CurrentActivity.class.getName(), restart.getComponent().getClassName());

        dialog.dismiss();
        settings.findViewById(R.id.rowOne).performClick();           // opens on the stored language
        NumberPicker again = ShadowDialog.getLatestDialog().findViewById(R.id.picker);
        // Dansk was confirmed last, so the reopened picker must start on its index.
        assertEquals(Arrays.asList(again.getDisplayedValues()).indexOf("Dansk"), again.getValue());
    }

    private DeviceRecord storeSession(String name, long start, int readings) {
        DeviceRecord session = new DeviceRecord(start, 30f, start, 10f, start, 0, name, "", 27f, 20f, "device_default.png", 3);
        app.insertSession(session);
        // Readings are ten minutes (600 000 ms) apart, with temperatures 20, 21, 22 and so on and
        // humidity 50; for example, readings = 4 gives 20 to 23 over 30 minutes.
        for (int i = 0; i < readings; i++) {
            HistoryRecord reading = new HistoryRecord(session.getSessionID(), 20f + i, start + i * 600_000L);
            reading.setHumidity(50f);
            app.saveHistory(reading);
        }
        return session;
    }

    /** The CSV behind a shared content URI (the FileProvider's "documents" path). */
    private List<String> lines(Uri uri) throws Exception {
        // The file is looked up by the URI's last segment in the app's external Documents folder,
        // so the names given to the share sheet must be the names on disk.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), uri.getLastPathSegment());
        return Files.readAllLines(file.toPath());
    }

    /** Taps export and returns the files handed to the share sheet. */
    private static List<Uri> exportChosen(ExportActivity export) throws Exception {
        export.findViewById(R.id.get_excel).performClick();
        Intent chooser = null;
        // The loop sleeps in real time and idles the looper at most 50 times (about 5 s of
        // sleeping) until a chooser is started; if none appears, chooser stays null and the next
        // line throws.
        for (int i = 0; i < 50 && chooser == null; i++) {
            Thread.sleep(100);
            idle(1);
            chooser = shadowOf(export).getNextStartedActivity();
        }
        // The chooser wraps the actual share Intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        return share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void exportWritesOneCsvPerChosenSessionWithItsReadings() throws Exception {
        storeDevice(MAC, "Kitchen", 15);
        // The three sessions start three days, two days and one day ago.
        long day = 86_400_000L, start = System.currentTimeMillis() - 3 * day;
        // This reading is 3 000 000 ms (50 min) after the start, later than the four at 0, 10, 20
        // and 30 min, so it is the Kitchen file's last line.
        HistoryRecord noted = new HistoryRecord(storeSession("Kitchen", start, 4).getSessionID(), 25f, start + 3_000_000L);
        // The note holds quotes and a comma; the CSV must double the quotes and wrap the field in
        // quotes.
        noted.setNote("door \"open\", again");
        app.saveHistory(noted);
        storeSession("Cellar", start + day, 6);
        storeSession("Attic", start + 2 * day, 2);
        app.loadSessions();
        SettingActivity settings = openSettings(startLauncher(1));
        settings.findViewById(R.id.rowFive).performClick();
        ExportActivity export = next(settings, ExportActivity.class);
        // Rows 0 and 2 are chosen, and the assertions expect them to be Kitchen and Attic, so the
        // list must order sessions oldest first.
        row(export, R.id.excel_export_record_list, 0).performClick();
        row(export, R.id.excel_export_record_list, 2).performClick();
        List<Uri> files = exportChosen(export);
        assertEquals(2, files.size());
        List<String> kitchen = lines(files.get(0)), attic = lines(files.get(1));
        assertEquals("time,temperature(C),humidity,note", kitchen.get(0));
        // Six lines: the header, four readings and the noted reading.
        assertEquals(6, kitchen.size());
        assertTrue(kitchen.get(1), kitchen.get(1).contains("\"20.00\""));
        assertTrue(kitchen.get(5), kitchen.get(5).endsWith(",\"door \"\"open\"\", again\""));
        // Three lines: the header and two readings.
        assertEquals(3, attic.size());
        assertTrue(files.get(1).getPath(), files.get(1).getPath().contains("Attic_StartDate"));
    }

    @Test
    public void theManualOpensOnItsFirstPage() throws Exception {
        SettingActivity settings = openSettings(startLauncher(1));
        settings.findViewById(R.id.rowSix).performClick();
        PdfViewActivity manual = next(settings, PdfViewActivity.class);
        View page = manual.findViewById(R.id.pdfView);
        // The bitmap matches the laid-out view, so the view must have a nonzero size by now, or
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        int ink = 0;
        // Every second pixel in each direction is sampled, a quarter of the page.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (isInk(bitmap.getPixel(x, y))) ink++;
            }
        }
        assertTrue("dark pixels: " + ink, ink > 100);
    }

    private static boolean isInk(int argb) {
        // A pixel counts as ink when it is not fully transparent and its blue channel is below
        // 100; only blue is tested, so pure red also counts.
        return (argb >>> 24) > 0 && (argb & 0xff) < 100;
    }

    @Test
    public void aSensorMovedToANewLocationIsListedUnderIt() throws Exception {
        storeDevice(MAC, "Fridge", 15);
        storeDevice("A4:C1:38:00:00:02", "Oven", 15);
        Activity main = startLauncher(1);
        // The screen is launched from main, so next(main, …) finds its Intent.
        LocationActivity.launch(main, 0L, MAC);    // as a sensor's settings screen opens it
        LocationActivity locations = next(main, LocationActivity.class);
        idle(1);
        row(locations, R.id.list, 1).findViewById(R.id.item_content).performClick();    // "add", below "no location"
        // The popup is taken from the application's shadow, which records the latest PopupWindow
        // shown.
        PopupWindow popup = shadowOf(context).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.name_input)).setText("Garage");
        popup.getContentView().findViewById(R.id.save_button).performClick();
        idle(1);
        row(locations, R.id.list, 1).findViewById(R.id.item_content).performClick();    // the new location
        locations.finish();
        // The new location is the only one stored, so it is the first.
        Location garage = app.getAllLocations().get(0);
        assertEquals("Garage", garage.getName());

        app.setSettingsId(garage.getLocationId());
        main = startLauncher(1);
        // Once Garage is the chosen location, the launcher must list only Fridge, the sensor
        // picked for it, and not Oven; the title shows the name with a 1 in brackets.
        assertEquals("Garage(1)", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals("Fridge", ((TextView) row(main, R.id.recyclerView, 0).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void anEmptyLocationNameIsRefused() throws Exception {
        // The location is stored before the screen opens, so it sits in row 1, below "no
        // location".
        app.saveLocation(new Location("Garage"));
        storeDevice(MAC, "Fridge", 15);
        Activity main = startLauncher(1);
        LocationActivity.launch(main, 0L, MAC);
        LocationActivity locations = next(main, LocationActivity.class);
        row(locations, R.id.list, 1).findViewById(R.id.delete_button).performClick();    // opens the editor
        idle(1);
        ((EditText) locations.findViewById(R.id.nameInput)).setText("");
        locations.findViewById(R.id.saveButton).performClick();
        // An empty name is refused with a toast, the editor stays open and the stored name is
        // unchanged.
        assertEquals("Location can't be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(locations.isEditing());
        assertEquals("Garage", app.getAllLocations().get(0).getName());

        // Clearing the toasts means the check below sees only what the cancel and the leaving
        // produce.
        ShadowToast.reset();
        locations.findViewById(R.id.cancelButton).performClick();    // removes it; leaving saves nothing
        idle(1);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackOpensAMailAndAboutShowsTheVersion() throws Exception {
        SettingActivity settings = openSettings(startLauncher(1));
        settings.findViewById(R.id.rowThree).performClick();
        // Feedback starts a chooser whose wrapped Intent is the mail.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:feedback@mail.example?subject="));

        settings.findViewById(R.id.footerLayout).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        String text = ((TextView) about.findViewById(R.id.about_text)).getText().toString();
        // The About text must contain the version name followed by the start of a bracketed build
        // number.
        assertTrue(text, text.contains("3.4.3 (143"));
    }

    @Test
    public void aSessionThatEndsBeforeTheChosenStartGivesAnEmptyFile() throws Exception {
        Calendar june10 = Calendar.getInstance();
        // Calendar.set leaves the milliseconds of the current time in place, so start is exact
        // only to the second.
        june10.set(2025, Calendar.JUNE, 10, 10, 0, 0);
        long start = june10.getTimeInMillis();
        // The device's start time is the first session's start, which the export's start date is
        // taken from.
        storeDevice(MAC, "Kitchen", 15).setStartTime(start);
        storeSession("Kitchen", start, 4);
        // Cellar starts two days after Kitchen.
        storeSession("Cellar", start + 2 * 86_400_000L, 6);
        app.loadSessions();
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class).setup().get();
        export.findViewById(R.id.previous_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View day = picker.findViewById(R.id.day);    // dragged to its last day, the last session's
        // The drag moves 100 000 px, far beyond any wheel's height, so the day wheel goes as far
        // as it can.
        day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -100_000, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -100_000, 0));
        picker.findViewById(R.id.btnSubmit).performClick();
        // Rows 0 and 1 are Kitchen and Cellar, oldest first.
        row(export, R.id.excel_export_record_list, 0).performClick();
        row(export, R.id.excel_export_record_list, 1).performClick();
        List<Uri> files = exportChosen(export);
        assertEquals(2, files.size());
        // Kitchen's readings end 30 min after its start, before the chosen day, so its file holds
        // no reading.
        assertEquals(1, lines(files.get(0)).size());    // the header alone
        // Seven lines: the header and Cellar's six readings, all on or after the chosen day.
        assertEquals(7, lines(files.get(1)).size());
    }
}
