/*
 * Edits the four alarm slots of one device and sends them to it. onCreate loads the device's
 * alarms, pads the list to four stored entries and inflates one row per slot; the rows, the
 * switches and the picker dialog all change the same Alarm objects in memory. Nothing is stored or
 * sent until save writes every alarm back and queues one command per slot over a Bluetooth
 * session.
 */
package com.fenravel.thermoplus.thermometer;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.databinding.ItemAlarmClockBinding;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.ble.BaseThermoPlusAction;
import app.ble.CommandSession;
import app.model.Alarm;
import app.model.Device;
import ui.picker.PickerDialogBuilder;

/**
 * The device's four alarm clocks: each row shows the time, the weekdays and an on/off switch; a tap
 * edits it. Save stores them with the alarm DAO and sends them with the alarm-clock command
 * {0x44, slot, hour (25 = off), minute, weekday mask, count, 0}.
 */
public class AlarmClockActivity extends BasePermissionActivity {

    private static final int[] DAYS = {R.string.week_su, R.string.week_mo, R.string.week_tu, R.string.week_we,
            R.string.week_th, R.string.week_fr, R.string.week_sa};
    private static final int[] DAY_BITS = {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40};

    private Device device;
    private List<Alarm> alarms;
    /**
     * Row i shows alarms.get(i); showAlarm and editAlarm rely on that shared index.
     */
    private final ItemAlarmClockBinding[] rows = new ItemAlarmClockBinding[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_clock);
        // An unknown or missing id finishes the screen before any view is wired.
        device = application.getDeviceById(getIntent().getLongExtra("extra_name_device_id", -1L));
        if (device == null) {
            finish();
            return;
        }
        alarms = device.getAlarms();
        while (alarms.size() < 4) {
            // New slots start at hour 25, which showAlarm treats as not set, and are stored at
            // once so save can update them.
            Alarm alarm = new Alarm(null, device.getDeviceId(), 25, 0, false, 0, 0, System.currentTimeMillis());
            application.insertAlarm(alarm);
            alarms.add(alarm);
        }
        ViewGroup list = findViewById(R.id.alarm_list);
        for (int i = 0; i < 4; i++) {
            Alarm alarm = alarms.get(i);
            ItemAlarmClockBinding row = ItemAlarmClockBinding.inflate(getLayoutInflater(), list, true);
            rows[i] = row;
            row.tvAlarmTitle.setText(getString(R.string.alarm_clock) + " " + (i + 1));
            row.swAlarmClock.setCheckNotAnimator(alarm.isEnable());
            // The switch only flips the flag in memory; a disabled alarm keeps its time, but save
            // sends hour 25 for it.
            row.swAlarmClock.setOnCheckedChangeListener((button, checked) -> alarm.setEnable(checked));
            row.getRoot().setOnClickListener(v -> editAlarm(alarm));
            showAlarm(i);
        }
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        findViewById(R.id.btSave).setOnClickListener(this::save);
    }

    private void showAlarm(int i) {
        Alarm alarm = alarms.get(i);
        // Any hour outside 0 to 23 shows the disabled text. Weekday bits run from Sunday as bit 0
        // to Saturday as bit 6: loop 0x41 lists Sunday and Saturday.
        boolean set = alarm.getHour() >= 0 && alarm.getHour() < 24;
        rows[i].tvAlarm.setText(set ? String.format(Locale.US, "%02d:%02d", alarm.getHour(), alarm.getMinute())
                : getString(R.string.alarm_disabled));
        StringBuilder days = new StringBuilder();
        for (int d = 0; d < 7; d++) {
            if ((alarm.getLoop() & DAY_BITS[d]) != 0) {
                days.append(getString(DAYS[d])).append(' ');
            }
        }
        rows[i].tvAlarmLoop.setText(days.toString().trim());
    }

    private void editAlarm(Alarm alarm) {
        Calendar time = Calendar.getInstance();
        // An unset alarm opens the picker at the current time.
        if (alarm.getHour() >= 0 && alarm.getHour() < 24) {
            time.set(Calendar.HOUR_OF_DAY, alarm.getHour());
            time.set(Calendar.MINUTE, alarm.getMinute());
        }
        // The boxes and the seek bar edit this copy; OK applies it, Cancel leaves the alarm as it was
        int[] edit = {alarm.getLoop(), alarm.getNumberOfAlarm()};
        new PickerDialogBuilder(this, (date, view) -> {
            alarm.setLoop(edit[0]);
            alarm.setNumberOfAlarm(edit[1]);
            Calendar picked = Calendar.getInstance();
            picked.setTime(date);
            alarm.setHour(picked.get(Calendar.HOUR_OF_DAY));
            alarm.setMinute(picked.get(Calendar.MINUTE));
            alarm.setEnable(true);
            // Picking a time also turns the alarm on and sets its switch without animation.
            rows[alarms.indexOf(alarm)].swAlarmClock.setCheckNotAnimator(true);
            showAlarm(alarms.indexOf(alarm));
        }, time, new boolean[]{false, false, false, true, true, false}, flags -> edit[0] = flags, alarm, code -> edit[1] = code)
                .build().show();
    }

    private void save(View view) {
        CommandSession session = new CommandSession(this, 10L);
        for (int i = 0; i < 4; i++) {
            Alarm alarm = alarms.get(i);
            // Each alarm is stored before the send, so the stored values change even if the
            // Bluetooth session later fails.
            application.updateAlarm(alarm);
            session.enqueue(new byte[]{0x44, (byte) i, (byte) (alarm.isEnable() ? alarm.getHour() : 25),
                    (byte) alarm.getMinute(), (byte) alarm.getLoop(), (byte) alarm.getNumberOfAlarm(), 0});
        }
        if (device.isLockedByUser()) {
            // Queued after the four alarm commands when the device is locked by the user.
            session.enqueue(BaseThermoPlusAction.PROTOCOL_PACKET);
        }
        // getRemoteDevice takes a hardware address string, so the device's short name must hold
        // one; success closes the screen, failure shows a toast and keeps it open, and replies are
        // ignored.
        session.connectTo(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getShortName()),
                new CommandSession.SessionListener() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(AlarmClockActivity.this, R.string.save_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onData(byte[] data) {
                    }
                });
        session.showDialog();
    }
}
