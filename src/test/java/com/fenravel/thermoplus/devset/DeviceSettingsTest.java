package com.fenravel.thermoplus.devset;

import static com.fenravel.thermoplus.AppStartTest.startLauncher;
import static com.fenravel.thermoplus.AppStartTest.storeDevice;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.DateTimeChooseActivity;
import com.fenravel.thermoplus.custom.ScrollCompatWheelView;
import com.fenravel.thermoplus.thermometer.AlarmClockActivity;
import com.fenravel.thermoplus.thermometer.AlarmSettingActivity;
import com.fenravel.thermoplus.thermometer.CalibrationSettingActivity;
import com.fenravel.thermoplus.thermometer.DeviceExtraSettingActivity;
import com.fenravel.thermoplus.thermometer.FindItActivity;
import com.fenravel.thermoplus.thermometer.SandTimerActivity;
import com.fenravel.thermoplus.thermometer.ThermometerSettingActivity;
import com.fenravel.thermoplus.thermometer.TimeServiceActivity;
import com.fenravel.thermoplus.thermometer.TomatoDeviceSettingActivity;
import com.fenravel.thermoplus.thermometer.TomatoSettingActivity;
import com.fenravel.thermoplus.thermometer.TomatoTimerSettingActivity;

import com.fenravel.thermoplus.db.DaoMaster;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dao.DaoSession;
import app.model.Alarm;
import app.model.Device;
import stubs.device.ThermometerStandIn;

/** The device settings screens, started as their callers start them, against the thermometer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private static final String MAC = "A4:C1:38:00:00:07";
    private final MyApplication app = MyApplication.getInstance();
    private ThermometerStandIn standIn;

    @Before
    public void setUp() {
        // Replaced before every test; each test then adds only the sensors it needs.
        standIn = ThermometerStandIn.install();
        // Celsius makes the screens format temperatures in °C, which asserted strings such as
        // "10°C ~ 30°C" expect.
        app.setCelsius(true);
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next two seconds of looper time, delayed ones
        // included, so posted UI updates and timed steps finish before the next assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for the data layer's background writes. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 50 rounds, each a 50 ms real sleep that lets background threads run, then a
        // looper idle that runs what they posted; roughly 2.5 s of wall time before giving up.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The condition is checked once more, so a timeout fails the test here instead of passing
        // silently.
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T start(Class<T> screen, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The unboxed cast selects putExtra(String, long), so screens reading a long extra find
        // it; any value that is not a Long must be a String or the cast throws.
        if (value instanceof Long) intent.putExtra(key, (long) (Long) value);
        else intent.putExtra(key, (String) value);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before the test touches them.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The database as it is on disk, read without the data layer's cache. */
    private static DaoSession database() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("thermo_plus.db").getPath();
        // A new DaoMaster over the database file with no identity scope, so each load builds
        // entities from the rows on disk and never returns an instance the app holds in memory;
        // the file name must match the app's database.
        return new DaoMaster(SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)).newSession(IdentityScopeType.None);
    }

    private static Device reloaded(Device device) {
        // Loads the device row by id; greenDAO returns null when the row is gone, and the callers'
        // getters then throw.
        return database().getDeviceDao().load(device.getDeviceId());
    }

    /** A finger drag over a view, slow enough not to fling. */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the view's centre and moves only vertically.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves spread over five seconds, each a tenth of dy further. At this pace the
            // release velocity stays near zero, so wheels and pickers settle where the finger
            // stops; for dy = -100 the finger rises 10 px per step.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500L, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The release comes a second after the last move, at the full offset; with dy 0 the view
        // gets a touch that ends where it began.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 6000L, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    private static byte[] lastWritten(ThermometerStandIn.Sensor sensor, int command) {
        for (int i = sensor.written.size() - 1; i >= 0; i--) {
            // Scans from the newest write back, so the latest command of that kind wins. & 0xff
            // compares the first byte unsigned, which matters for command values of 0x80 and
            // above, and empty writes are skipped. The null returned when nothing matches fails
            // assertArrayEquals.
            if (sensor.written.get(i).length > 0 && (sensor.written.get(i)[0] & 0xff) == command) return sensor.written.get(i);
        }
        return null;
    }

    private static View row(Activity launcher) {
        // The holder of the list's first item; it exists only once the list has laid out, and the
        // tests that use it store a single device, so position 0 is that device.
        return ((RecyclerView) launcher.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Kept by openSettings so a test can later hand the hub's result back to the launcher with the
     * same request intent.
     */
    private ShadowActivity.IntentForResult request;

    /** Opens the settings hub from the main list's row as the main screen does (request 635). */
    private Activity openSettings(Activity launcher) {
        row(launcher).findViewById(R.id.img_photo).performClick();
        // Takes the start request the photo click produced; the hub is built from that intent, so
        // it sees exactly the extras the launcher sent.
        ShadowActivity.IntentForResult next = request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(635, next.requestCode);
        Activity settings = Robolectric.buildActivity(ThermometerSettingActivity.class, next.intent).setup().get();
        idle();
        return settings;
    }

    @Test
    public void renameShowsTheNewNameInTheMainList() throws Exception {
        standIn.addSensor(MAC, "ThermoBeacon", 0x12);
        Device device = storeDevice(MAC, "Kitchen", 15);
        Activity launcher = startLauncher(1);
        Activity settings = openSettings(launcher);
        // The name row opens a popup with an edit field, and its title-position button confirms
        // the new name.
        settings.findViewById(R.id.rlDeviceName).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.editText)).setText("Cellar");
        popup.getContentView().findViewById(R.id.title_position_button).performClick();
        // The rename reaches the database through a background write, so the test polls the disk
        // copy before checking the labels.
        await(() -> "Cellar".equals(reloaded(device).getName()));
        assertEquals("Cellar", ((TextView) settings.findViewById(R.id.tvDeviceName)).getText().toString());
        settings.finish();
        // A new launcher reads the devices afresh, so its first row showing the new name proves
        // the change was stored and not only drawn.
        assertEquals("Cellar", ((TextView) row(startLauncher(1)).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void deleteRemovesTheSensorFromTheMainList() throws Exception {
        standIn.addSensor(MAC, "ThermoBeacon", 0x12);
        storeDevice(MAC, "Kitchen", 15);
        Activity launcher = startLauncher(1);
        Activity settings = openSettings(launcher);
        settings.findViewById(R.id.btDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation's positive button deletes the device, after which the hub must finish
        // with RESULT_OK.
        idle();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Robolectric passes no results between activities built separately, so the hub's result
        // is delivered to the launcher by hand with the request it started; the launcher's list
        // must then be empty.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        idle();
        assertEquals(0, ((RecyclerView) launcher.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The removal on disk may land later than the list update, hence the poll.
        await(() -> database().getDeviceDao().loadAll().isEmpty());
    }

    @Test
    public void alarmBoundsAreSentAsCommandFiveAndStored() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, "ThermoBeacon", 0x12);
        Device device = storeDevice(MAC, "Kitchen", 15);
        // The returned device is set to temp type 0 before the screen reads it; after a save with
        // both bounds, the row on disk must hold type 3.
        device.setTempType(0);
        AlarmSettingActivity screen = start(AlarmSettingActivity.class, "extra_name_device_mac", MAC);
        // The fifth row opens the bound picker, where wheel1 holds the lower bound and wheel3 the
        // upper.
        screen.findViewById(R.id.fifthRow).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ScrollCompatWheelView) picker.findViewById(R.id.wheel1)).setCurrentItem(31);   // 10 °C
        ((ScrollCompatWheelView) picker.findViewById(R.id.wheel3)).setCurrentItem(51);   // 30 °C
        picker.findViewById(R.id.ok).performClick();
        // The picker's OK writes the chosen range into the status row before anything is sent.
        assertEquals("10°C ~ 30°C", ((TextView) screen.findViewById(R.id.statusText)).getText().toString());
        screen.findViewById(R.id.btOK).performClick();
        idle();
        // The saved bounds go out as a nine-byte command whose first byte is 5; the byte values
        // are asserted as they stand.
        assertArrayEquals(new byte[]{5, (byte) 0xE0, 1, (byte) 0xA0, 0, -1, -1, -1, -1}, lastWritten(sensor, 5));
        await(() -> reloaded(device).getTempType() == 3);
        assertEquals(30f, reloaded(device).getPresetHighest(), 0f);
        assertEquals(10f, reloaded(device).getPresetLowest(), 0f);
        // A successful save closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedSaveIsRetriedWithoutDuplicatedCommands() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, "ThermoBeacon", 0x12);
        storeDevice(MAC, "Kitchen", 15).setTempType(0);
        AlarmSettingActivity screen = start(AlarmSettingActivity.class, "extra_name_device_mac", MAC);
        screen.findViewById(R.id.fifthRow).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ScrollCompatWheelView) picker.findViewById(R.id.wheel1)).setCurrentItem(31);
        picker.findViewById(R.id.ok).performClick();
        // With Bluetooth off, the first save can't reach the sensor and must show the save-failed
        // toast.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        screen.findViewById(R.id.btOK).performClick();
        idle();
        assertEquals(screen.getString(R.string.save_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        screen.findViewById(R.id.btOK).performClick();
        idle();
        // This counts every write whose first byte is 5 over the whole history, so exactly one
        // means the failed attempt sent nothing and the retry sent once.
        assertEquals(1, sensor.written.stream().filter(c -> c.length > 0 && c[0] == 5).count());
    }

    @Test
    public void backlightAndUnitAreWrittenAndStored() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, "ThermoBeacon", 0x16);
        Device device = storeDevice(MAC, "Kitchen", 97739);
        sensor.registers.put(0x03, new byte[]{3, 1});                    // the device shows °C
        DeviceExtraSettingActivity screen = start(DeviceExtraSettingActivity.class, "extra_name_device_id", device.getDeviceId());
        screen.findViewById(R.id.first_switch).performClick();           // backlight on
        screen.findViewById(R.id.image_bottom).performClick();           // °F
        // btn_right saves both changes together.
        screen.findViewById(R.id.btn_right).performClick();
        idle();
        // Backlight goes out as command 0x23 with 1, and the unit as command 0x03 with 0, the
        // opposite of the register's preset 1.
        assertArrayEquals(new byte[]{0x23, 1}, lastWritten(sensor, 0x23));
        assertArrayEquals(new byte[]{0x03, 0}, lastWritten(sensor, 0x03));
        // Both flags must reach the device row on disk.
        await(() -> reloaded(device).isBackLightEnable() && reloaded(device).isUnitF());
    }

    @Test
    public void findItPingsAndRetriesWhenBluetoothComesBackOn() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, "ThermoBeacon", 0x12);
        Device device = storeDevice(MAC, "Kitchen", 15);
        FindItActivity screen = start(FindItActivity.class, "extra_name_device_id", device.getDeviceId());
        // Bluetooth is off when the ping is requested, so no ping may go out yet.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        screen.findViewById(R.id.button).performClick();
        idle();
        assertEquals(0, sensor.pings);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The test broadcasts the adapter's change to STATE_ON itself; the screen must send the
        // pending ping on it, exactly once.
        screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertEquals(1, sensor.pings);
    }

    @Test
    public void timeServiceSetsTheDeviceClock() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, "ThermoBeacon", 0x16);
        Device device = storeDevice(MAC, "Kitchen", 97739);
        sensor.clockBase = 0;
        TimeServiceActivity screen = start(TimeServiceActivity.class, "extra_name_device_id", device.getDeviceId());
        screen.findViewById(R.id.button).performClick();
        idle();
        assertTrue(Math.abs(sensor.clock() - System.currentTimeMillis()) < 2000);
    }

    @Test
    public void sandTimerSendsTheChosenMinutes() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, "TomatoClock", 0x50);
        Device device = storeDevice(MAC, "Timer", 205768);
        SandTimerActivity screen = start(SandTimerActivity.class, "extra_name_device_id", device.getDeviceId());
        android.widget.NumberPicker picker = screen.findViewById(R.id.numberPicker);
        // Dragging up by half the picker's height scrolls it away from its starting value, which
        // the next assert requires to differ from 30.
        drag(picker, -picker.getHeight() / 2f);
        // The command carries seconds, not minutes.
        int seconds = picker.getValue() * 60;
        assertTrue(picker.getValue() != 30);
        screen.findViewById(R.id.closeButton).performClick();
        idle();
        // Seconds go little-endian in two bytes after 0x40; for example, 25 minutes is 1500 s =
        // 0x05DC, sent as 0xDC then 0x05.
        assertArrayEquals(new byte[]{0x40, (byte) seconds, (byte) (seconds >> 8)}, lastWritten(sensor, 0x40));
    }

    @Test
    public void pomodoroProgramIsSentWithTheWheelsValues() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, "TomatoClock", 0x50);
        Device device = storeDevice(MAC, "Timer", 205768);
        TomatoTimerSettingActivity screen = start(TomatoTimerSettingActivity.class, "extra_name_device_id", device.getDeviceId());
        ScrollCompatWheelView focus = screen.findViewById(R.id.wheelTwo);
        // A slow upward drag of half the wheel's height moves wheelTwo off its first item.
        drag(focus, -focus.getHeight() / 2f);
        screen.findViewById(R.id.checkThree).performClick();
        screen.findViewById(R.id.confirmButton).performClick();
        idle();
        assertTrue(focus.getCurrentItem() > 0);
        // The second byte is the wheel's index plus one, so index 4 sends 5; the last two bytes,
        // with checkThree clicked, are asserted as they stand.
        assertArrayEquals(new byte[]{0x46, (byte) (focus.getCurrentItem() + 1), 1, 3}, lastWritten(sensor, 0x46));
    }

    /** The colour a check box draws at the middle of its box. */
    private static int boxColor(CompoundButton box) {
        // The bitmap takes the box's laid-out size, since an unmeasured box would give zero size
        // and createBitmap throws.
        Bitmap picture = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
        box.draw(new Canvas(picture));
        // The button drawable's bounds locate the box glyph inside the view, so the sampled pixel
        // is the glyph's centre and not the label.
        Rect bounds = box.getButtonDrawable().getBounds();
        return picture.getPixel(bounds.centerX(), bounds.centerY());
    }

    /**
     * Native graphics mode makes draw() rasterise real pixels, which boxColor reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pomodoroOptionsShowTheDeviceChoiceAndAreWrittenWithTheirCommands() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, "TomatoClock", 0x50);
        sensor.registers.put(0x51, new byte[]{0x51, 2, 40});             // type 3, value 40
        sensor.registers.put(0x4e, new byte[]{0x4e, 1});                 // level 1
        sensor.registers.put(0x53, new byte[]{0x53, 2});                 // interval 2
        Device device = storeDevice(MAC, "Timer", 205768);
        TomatoDeviceSettingActivity screen = start(TomatoDeviceSettingActivity.class, "extra_name_device_id", device.getDeviceId());
        int chosen = screen.getColor(R.color.settings_selected), other = screen.getColor(R.color.settings_unselected);
        // Note the order: check_box2 comes before check_box1, and checked[i] belongs to boxes[i],
        // so the boxes expected selected are check_box3, check_box4 and check_box8.
        int[] boxes = {R.id.check_box2, R.id.check_box1, R.id.check_box3, R.id.check_box4, R.id.check_box5, R.id.check_box6,
                R.id.check_box7, R.id.check_box8, R.id.check_box9};
        boolean[] checked = {false, false, true, true, false, false, false, true, false};
        for (int i = 0; i < boxes.length; i++) {
            // A box counts as chosen only when its glyph centre has exactly the value of the
            // selected colour resource.
            assertEquals("box " + i, checked[i] ? chosen : other, boxColor(screen.findViewById(boxes[i])));
        }
        SeekBar value = screen.findViewById(R.id.seek_bar);
        // The seek bar starts at the value read from register 0x51.
        assertEquals(40, value.getProgress());
        // A measured bar is needed so the touch coordinates below land on it.
        assertTrue(value.getHeight() > 0);
        long t = SystemClock.uptimeMillis();                              // the user drags the value to three quarters
        float y = value.getHeight() / 2f;
        value.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, value.getWidth() * 0.4f, y, 0));
        value.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, value.getWidth() * 0.75f, y, 0));
        value.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, value.getWidth() * 0.75f, y, 0));
        // Progress is checked near 75 rather than exactly, since the touch x is a fraction of the
        // whole view width.
        assertEquals(75, value.getProgress(), 2);
        // The value label must follow the drag.
        assertEquals(String.valueOf(value.getProgress()), ((TextView) screen.findViewById(R.id.label_text10)).getText().toString());
        screen.findViewById(R.id.check_box5).performClick();             // level 2
        screen.findViewById(R.id.check_box9).performClick();             // interval 3
        assertEquals(chosen, boxColor(screen.findViewById(R.id.check_box5)));
        // check_box4 was selected from the register's level and must lose its colour once level 2
        // is chosen, so the level boxes act as a single choice.
        assertEquals(other, boxColor(screen.findViewById(R.id.check_box4)));
        screen.findViewById(R.id.btn_right).performClick();
        idle();
        // The new value goes out as command 81 (0x51), with the 2 kept from the register followed
        // by the dragged progress.
        assertArrayEquals(new byte[]{81, 2, (byte) value.getProgress()}, lastWritten(sensor, 81));
        assertArrayEquals(new byte[]{0x4E, 2}, lastWritten(sensor, 0x4E));
        assertArrayEquals(new byte[]{0x53, 3}, lastWritten(sensor, 0x53));
    }

    @Test
    public void alarmClockIsStoredAndSentAndCancelUndoesTheEdit() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, "TomatoClock", 0x50);
        Device device = storeDevice(MAC, "Timer", 205768);
        AlarmClockActivity screen = start(AlarmClockActivity.class, "extra_name_device_id", device.getDeviceId());
        // The alarm list's first child is the first alarm's row, and clicking it opens the
        // repeat-days picker.
        View first = ((android.view.ViewGroup) screen.findViewById(R.id.alarm_list)).getChildAt(0);
        first.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((CheckBox) picker.findViewById(R.id.bit20)).setChecked(true);  // Fridays, then Cancel
        // Cancel must leave the alarm's loop at 0 and the Friday box unchecked on reopening.
        picker.findViewById(R.id.btnCancel).performClick();
        assertEquals(0, ((Alarm) device.getAlarms().get(0)).getLoop());
        first.performClick();
        picker = ShadowDialog.getLatestDialog();
        // The reopened picker is a fresh dialog whose bit20 box is labelled Friday and unchecked,
        // so the cancelled edit was discarded.
        assertEquals(screen.getString(R.string.week_fr), ((CheckBox) picker.findViewById(R.id.bit20)).getText().toString());
        assertTrue(!((CheckBox) picker.findViewById(R.id.bit20)).isChecked());
        ((CheckBox) picker.findViewById(R.id.bit2)).setChecked(true);   // Mondays
        picker.findViewById(R.id.btnSubmit).performClick();
        idle();
        TextView days = first.findViewById(R.id.tvAlarmLoop);
        assertEquals(screen.getString(R.string.week_mo), days.getText().toString());
        // The days label must be laid out at least one line tall, not collapsed.
        assertTrue(days.getHeight() >= days.getLineHeight());
        screen.findViewById(R.id.btSave).performClick();
        idle();
        Alarm alarm = (Alarm) device.getAlarms().get(0);
        assertTrue(alarm.isEnable());
        // The first seven-byte write with command 0x44 and slot 0 is the alarm command.
        byte[] sent = sensor.written.stream().filter(c -> c.length == 7 && c[0] == 0x44 && c[1] == 0).findFirst().get();
        assertArrayEquals(new byte[]{0x44, 0, (byte) alarm.getHour(), (byte) alarm.getMinute(), 2, 0, 0}, sent);
        assertEquals(2, sensor.alarms[0][2]);
        assertEquals(2, ((Alarm) database().getAlarmDao().queryAlarmsById(device.getDeviceId()).get(0)).getLoop());
    }

    @Test
    public void calibrationShowsTheDeviceOffsetsAndWritesNewOnes() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, "ThermoBeacon", 0x12);
        sensor.calibration[0] = -50;                                     // -0.5 °C
        Device device = storeDevice(MAC, "Kitchen", 15);
        CalibrationSettingActivity screen = start(CalibrationSettingActivity.class, "extra_name_device_mac", MAC);
        EditText temp = screen.findViewById(R.id.etTempOffset);
        // The sensor's offset of -50 shows as -0.5, so the screen divides by 100.
        assertEquals("-0.5", temp.getText().toString());
        temp.setText("1.5");
        ((EditText) screen.findViewById(R.id.etHumidityOffset)).setText("-2");
        screen.findViewById(R.id.btSave).performClick();
        idle();
        // New offsets go out multiplied by 100: 1.5 becomes 150 and -2 becomes -200.
        assertEquals(150, sensor.calibration[0]);
        assertEquals(-200, sensor.calibration[1]);
        // The offsets reach the device row on disk as they were entered.
        await(() -> reloaded(device).getTempOffset() == 1.5f && reloaded(device).getHumidityOffset() == -2f);
    }

    @Test
    public void startTimeConfirmedUntouchedIsNowNotZero() {
        // Built with no extras, so the chooser starts with no preset time.
        DateTimeChooseActivity screen = Robolectric.buildActivity(DateTimeChooseActivity.class).setup().get();
        screen.findViewById(R.id.btOK).performClick();
        // -1 is the fallback for a missing extra and would fail the check against now.
        long chosen = shadowOf(screen).getResultIntent().getLongExtra("extra_date_time", -1);
        assertTrue(Math.abs(chosen - System.currentTimeMillis()) < 2000);
    }

    @Test
    public void pictureResetAndPickedFileAreStored() throws Exception {
        standIn.addSensor(MAC, "TomatoClock", 0x50);
        Device device = storeDevice(MAC, "Timer", 205768);
        // The device starts with a custom picture name, so the reset shows up as a change.
        device.setImgName("old.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TomatoSettingActivity.class).putExtra("extra_name_device_mac", MAC);
        TomatoSettingActivity hub = Robolectric.buildActivity(TomatoSettingActivity.class, intent).setup().get();
        hub.findViewById(R.id.ivCover).performClick();
        // btnExtra in the cover popup resets the device to the default picture.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnExtra).performClick();
        await(() -> "device_default.png".equals(reloaded(device).getImgName()));
        // The row must store the picked file's name, as the poll below checks.
        hub.onImageFileReady(new java.io.File(hub.getFilesDir(), "picked.jpg"));     // what a camera/gallery pick ends with
        await(() -> "picked.jpg".equals(reloaded(device).getImgName()));
    }

    private static void assertOpens(Activity hub, int[] rows, Class<?>... screens) {
        for (int i = 0; i < rows.length; i++) {
            // rows[i] must open screens[i]. getNextStartedActivity consumes each start, so each
            // click is checked against its own intent, and a click that starts nothing gives null
            // and fails.
            hub.findViewById(rows[i]).performClick();
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void hubsOpenTheirSubScreens() {
        standIn.addSensor(MAC, "TomatoClock", 0x50);
        storeDevice(MAC, "Timer", 205768);
        storeDevice("A4:C1:38:00:00:08", "Kitchen", 97739);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TomatoSettingActivity.class).putExtra("extra_name_device_mac", MAC);
        assertOpens(Robolectric.buildActivity(TomatoSettingActivity.class, intent).setup().get(),
                new int[]{R.id.rlAlarmClock, R.id.rlTomatoSandTimer, R.id.rlSandTimer, R.id.rlTimerService, R.id.rlDeviceSetting},
                AlarmClockActivity.class, TomatoTimerSettingActivity.class, SandTimerActivity.class, TimeServiceActivity.class, TomatoDeviceSettingActivity.class);
        intent = new Intent(RuntimeEnvironment.getApplication(), ThermometerSettingActivity.class).putExtra("extra_name_device_mac", "A4:C1:38:00:00:08");
        assertOpens(Robolectric.buildActivity(ThermometerSettingActivity.class, intent).setup().get(),
                new int[]{R.id.rlAlarm, R.id.rlAlarmClock, R.id.rlCalibration, R.id.rlDeviceSetting, R.id.rlSandTimer, R.id.rlFindIt},
                AlarmSettingActivity.class, AlarmClockActivity.class, CalibrationSettingActivity.class, DeviceExtraSettingActivity.class,
                SandTimerActivity.class, TimeServiceActivity.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void findItRowNamesTheScreenItOpensOnEachModel() throws Exception {
        int[][] models = {{0x12, 15}, {0x1a, 3119}, {0x16, 97739}};
        for (int i = 0; i < models.length; i++) {
            // Gives each model its own address: ...:10, ...:11 and ...:12.
            String mac = "A4:C1:38:00:00:1" + i;
            standIn.addSensor(mac, "ThermoBeacon", models[i][0]);
            storeDevice(mac, "Kitchen", models[i][1]);
            Activity hub = start(ThermometerSettingActivity.class, "extra_name_device_mac", mac);
            hub.findViewById(R.id.rlFindIt).performClick();
            Intent next = shadowOf(hub).getNextStartedActivity();
            // Whatever class the row started is built from its own intent, so the row's label is
            // compared with the screen it really opens.
            Activity opened = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            assertEquals("model " + Integer.toHexString(models[i][0]), ((TextView) opened.findViewById(R.id.textView15)).getText(),
                    ((TextView) hub.findViewById(R.id.tvFindIt)).getText());
        }
    }

    @Test
    public void aWheelTimerSendsTheRepeatCountItShows() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, "TomatoClock", 0x50);
        Device device = storeDevice(MAC, "Timer", 205768 | 0x80000);   // repeat count on a wheel of 1..99
        TomatoTimerSettingActivity screen = start(TomatoTimerSettingActivity.class, "extra_name_device_id", device.getDeviceId());
        screen.findViewById(R.id.confirmButton).performClick();
        idle();
        // Confirmed without touching any wheel, the three fields after 0x46 all go out as 1.
        assertArrayEquals(new byte[]{0x46, 1, 1, 1}, lastWritten(sensor, 0x46));
    }

    @Test
    public void aDualSensorWithoutStoredThresholdsStillSaves() throws Exception {
        standIn.addSensor(MAC, "ThermoBeacon", 0x40);
        Device device = storeDevice(MAC, "Freezer", 64515);      // no SensorThresholds row
        device.setTempType(0);
        AlarmSettingActivity screen = start(AlarmSettingActivity.class, "extra_name_device_mac", MAC);
        screen.findViewById(R.id.fifthRow).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ScrollCompatWheelView) picker.findViewById(R.id.wheel1)).setCurrentItem(31);   // 10 °C
        picker.findViewById(R.id.ok).performClick();
        screen.findViewById(R.id.btOK).performClick();
        idle();
        // Saving without stored thresholds must still close the screen.
        assertTrue(screen.isFinishing());
        // The lower bound still reaches the device row on disk.
        await(() -> reloaded(device).getPresetLowest() == 10f);
    }

    @Test
    public void aPulledLowerBoundStaysWhereItWasPulled() {
        standIn.addSensor(MAC, "ThermoBeacon", 0x12);
        storeDevice(MAC, "Kitchen", 15).setTempType(0);
        AlarmSettingActivity screen = start(AlarmSettingActivity.class, "extra_name_device_mac", MAC);
        screen.findViewById(R.id.fifthRow).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ScrollCompatWheelView low = picker.findViewById(R.id.wheel1), high = picker.findViewById(R.id.wheel3);
        // Each jump is followed by a still touch on the same wheel, so the wheel receives a
        // complete gesture at its new item.
        low.setCurrentItem(51);  drag(low, 0);     // 30 °C
        high.setCurrentItem(61); drag(high, 0);    // 40 °C
        high.setCurrentItem(41); drag(high, 0);    // 20 °C pulls the lower bound to 19 °C
        high.setCurrentItem(46); drag(high, 0);    // 25 °C: 19 °C is already below it
        picker.findViewById(R.id.ok).performClick();
        // The status shows the pulled lower bound together with the last upper bound.
        assertEquals("19°C ~ 25°C", ((TextView) screen.findViewById(R.id.statusText)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnAPomodoroOptionChecksIt() {
        standIn.addSensor(MAC, "TomatoClock", 0x50);
        Device device = storeDevice(MAC, "Timer", 205768);
        TomatoDeviceSettingActivity screen = start(TomatoDeviceSettingActivity.class, "extra_name_device_id", device.getDeviceId());
        CompoundButton box = screen.findViewById(R.id.check_box5);
        long t = SystemClock.uptimeMillis();
        // The tap lands 20 px from the box's right edge, halfway down, as a 50 ms press.
        float x = box.getWidth() - 20, y = box.getHeight() / 2f;
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The touch alone, without performClick, must check the box.
        assertTrue(box.isChecked());
    }
}
