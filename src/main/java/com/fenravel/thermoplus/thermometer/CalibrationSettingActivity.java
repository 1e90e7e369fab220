/*
 * Lets the user view and change one sensor's offsets. onCreate looks the device up, fills both
 * fields from its stored offsets, and starts CalibrationSync, whose success refills them with the
 * values read from the sensor. Save parses both fields and queues the offset commands on a
 * CommandSession. Only once that session reports success are the values copied into the device and
 * its record and the screen closed; on failure a toast shows and nothing is stored.
 */
package com.fenravel.thermoplus.thermometer;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.R;

import app.ble.BaseThermoPlusAction;
import app.ble.CalibrationSync;
import app.ble.CommandSession;
import app.model.Device;
import app.model.DeviceRecord;

/**
 * Temperature and humidity offsets of one sensor: shows those CalibrationSync reads from the
 * device, and Save writes the new ones (0x18 temperature, 0x19 humidity, each a signed 16-bit
 * value in hundredths) and stores them with the device and its record.
 */
public class CalibrationSettingActivity extends BasePermissionActivity {

    private Device device;
    private EditText tempOffset;
    private EditText humidityOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibration);
        device = application.getDeviceBySerial(getIntent().getStringExtra("extra_name_device_mac"));
        // Without a device every later step would dereference null, so the screen closes before
        // any view is bound.
        if (device == null) {
            finish();
            return;
        }
        tempOffset = findViewById(R.id.etTempOffset);
        humidityOffset = findViewById(R.id.etHumidityOffset);
        showOffsets();
        findViewById(R.id.btBack).setOnClickListener(v -> finish());
        findViewById(R.id.btSave).setOnClickListener(this::save);
        // A failed read leaves the fields showing the offsets already stored on the device.
        bluetoothGatt = CalibrationSync.connectAndSync(device, this, 10L, new CalibrationSync.SyncCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
                showOffsets();
            }
        });
    }

    private void showOffsets() {
        tempOffset.setText(String.valueOf(device.getTempOffset()));
        humidityOffset.setText(String.valueOf(device.getHumidityOffset()));
    }

    /**
     * Scales to hundredths and sends the low 16 bits, low byte first, after the command byte: 1.5
     * gives 150, bytes 0x96 0x00; -2 gives -200, bytes 0x38 0xFF.
     */
    private static byte[] offsetCommand(int command, float value) {
        int hundredths = Math.round(value * 100);
        return new byte[]{(byte) command, (byte) hundredths, (byte) (hundredths >> 8)};
    }

    private void save(View view) {
        float temp;
        float humidity;
        // Both values are parsed before anything is queued, so one bad field sends neither
        // command.
        try {
            temp = Float.parseFloat(tempOffset.getText().toString().trim());
            humidity = Float.parseFloat(humidityOffset.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.save_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        CommandSession session = new CommandSession(this, 10L);
        session.enqueue(offsetCommand(0x18, temp));
        session.enqueue(offsetCommand(0x19, humidity));
        // A third packet is queued only when both device checks hold.
        if (device.hasStateBit80() && device.isLockedByUser()) {
            session.enqueue(BaseThermoPlusAction.PROTOCOL_PACKET);
        }
        // getRemoteDevice accepts only a valid Bluetooth address, so getShortName must hold one.
        session.connectTo(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getShortName()),
                new CommandSession.SessionListener() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(CalibrationSettingActivity.this, R.string.save_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        device.setTempOffset(temp);
                        device.setHumidityOffset(humidity);
                        application.updateDeviceAsync(device);
                        // The device's session record gets the same values when it exists; a
                        // missing record leaves only the device updated.
                        DeviceRecord record = application.getSessionById(device.getSessionId());
                        if (record != null) {
                            record.setTempCail(temp);
                            record.setHumidityCali(humidity);
                            application.updateSession(record);
                        }
                        finish();
                    }

                    @Override
                    public void onData(byte[] data) {
                    }
                });
        session.showDialog();
    }
}
