/*
 * Drives a test screen that lists eight Bluetooth commands for one thermometer and shows each
 * command's outcome on its own row. onCreate looks the device up from the intent, builds the rows
 * and sends each tap to runCommand, which picks a command by row position and starts it through
 * the app.ble helpers. The helpers' callbacks report back through updateItemStatus and
 * setItemStatus, which rewrite the row's subtitle and status code and refresh the adapter.
 * ItemAdapter then paints the row by that code: -1 red, 0 white, 1 green, 2 yellow.
 */
package com.fenravel.thermoplus.thermometer;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;

import app.ui.binding.ListViewBinding;
import app.ble.AlarmReader;
import app.ble.CalibrationSync;
import app.ble.CommandSession;
import app.ble.LoggerStatusReader;
import app.ble.ReadLoggerCompatAction;
import app.ble.RecordCallback;
import app.ble.SimpleConnector;
import app.ble.ThermoConnector;
import app.model.Device;
import app.model.DeviceRecord;
import ui.picker.LogDialog;
import app.util.AppLogger;
import app.util.ThermoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceCommandTestActivity extends BasePermissionActivity {

    /**
     * Found in onCreate by the serial passed as the "extra_name_device_mac" extra, and read by
     * every command in runCommand.
     */
    private Device device;

    /**
     * Null until onCreate builds it, which is why setItemStatus checks it first.
     */
    private ItemAdapter adapter;

    /**
     * Starts the logger read used by row 6 and returns the action so the caller can show its
     * dialog; index is the row whose status the callbacks update.
     */
    private ReadLoggerCompatAction startCommand(int index) {
        ReadLoggerCompatAction action = new ReadLoggerCompatAction(this, 2 * 60, device);
        action.setCallback(new ReadLoggerCompatAction.ReadLoggerCallback() {

            private void updateProgress(int index, float progress) {
                // Formats progress as a percentage with two decimals under Locale.US, so the
                // decimal mark stays a dot; for example 0.4567 becomes "45.67%" with status 1
                // (green).
                updateItemStatus(DeviceCommandTestActivity.this, index,
                        String.format(Locale.US, "%.2f%%", progress * 100), 1);
            }

            @Override
            public void onProgress(float progress) {
                // Progress updates are posted with runOnUiThread before they touch the adapter.
                runOnUiThread(() -> updateProgress(index, progress));
            }

            @Override
            public void onError(String error) {
                // Unlike onProgress, this marks the row -1 (red) without posting to the UI thread.
                updateItemStatus(DeviceCommandTestActivity.this, index, "err", -1);
            }

            @Override
            public void onComplete() {
                // Completion and log messages only go to the debug log, so the row keeps its last
                // progress text.
                AppLogger.debug(className, "onOver: ");
            }

            @Override
            public void onLog(String log) {
                AppLogger.debug(className, "onInfo: " + log);
            }
        });
        action.connect();
        return action;
    }

    /**
     * Each branch is chosen by the tapped row's position, so these numbers must stay in step with
     * the item order built in onCreate; a position with no branch does nothing.
     */
    private void runCommand(AdapterView<?> parent, View view, int position, long id) {
        // Handle item click
        if (position == 0) {
            // Row 0 ("Find it") keeps the returned GATT handle and sets the row to status 2
            // (yellow) at once, with no callback to report an outcome.
            bluetoothGatt = SimpleConnector.connectSimple(device, this, 10);
            setItemStatus(position, "check device", 2);
        }
        if (position == 1) {
            // Rows 1, 2 and 4 keep the returned GATT handle in bluetoothGatt and turn the row
            // green or red from the helper's success or failure callback.
            bluetoothGatt = CalibrationSync.connectAndSync(device, this, 10, new CalibrationSync.SyncCallback() {
                @Override
                public void onSuccess() {
                    updateItemStatus(DeviceCommandTestActivity.this, position, "success", 1);
                }

                @Override
                public void onFailure() {
                    updateItemStatus(DeviceCommandTestActivity.this, position, "failed", -1);
                }
            });
        }
        if (position == 2) {
            // Alarm values arrive through onAlarmData but are not shown; only success or failure
            // reaches the row.
            bluetoothGatt = AlarmReader.connectAndReadAlarms(device, this, 10, new AlarmReader.AlarmCallback() {
                @Override
                public void onSuccess() {
                    updateItemStatus(DeviceCommandTestActivity.this, position, "success", 1);
                }

                @Override
                public void onFailure() {
                    updateItemStatus(DeviceCommandTestActivity.this, position, "failed", -1);
                }

                @Override
                public void onAlarmData(int i, int low, int high) {
                }
            });
        }

        if (position == 3) {
            // Row 3 queues the date-time command, connects and shows the session's dialog; a
            // success marks the row 2 (yellow), not green. getRemoteDevice expects the short name
            // to be a Bluetooth hardware address string.
            CommandSession dialog = new CommandSession(this, 10);
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getShortName());
            byte[] timeCmd = ThermoUtils.buildSyncDateTimeCommand(device.getDeviceType(), false);
            // If the builder returns null for this device type, nothing is queued and the session
            // still connects.
            if (timeCmd != null) dialog.enqueue(timeCmd);
            dialog.connectTo(bluetoothDevice, new CommandSession.SessionListener() {
                @Override
                public void onSuccess() {
                    updateItemStatus(DeviceCommandTestActivity.this, position, "success", 2);
                }

                @Override
                public void onFailure() {
                    updateItemStatus(DeviceCommandTestActivity.this, position, "failed", -1);
                }

                @Override
                public void onData(byte[] data) {
                }
            });
            dialog.showDialog();
        }

        if (position == 4) {
            // Row 4 needs the device's session record from the application; with no record nothing
            // is started and the row stays as it was.
            DeviceRecord session = MyApplication.getInstance().getSessionById(device.getSessionId());
            if (session != null) {
                bluetoothGatt = ThermoConnector.connectThermo(this, device, session, new ThermoConnector.ConnectListener() {
                    @Override
                    public void onSuccess() {
                        updateItemStatus(DeviceCommandTestActivity.this, position, "success", 1);
                    }

                    @Override
                    public void onFailure() {
                        updateItemStatus(DeviceCommandTestActivity.this, position, "failed", -1);
                    }
                });
            }
        }

        if (position == 5) {
            // Row 5 marks success when a record arrives, posting to the UI thread; onCount is
            // ignored, and no callback here turns the row red.
            LoggerStatusReader.connectAndReadLogger(device, this, new RecordCallback() {
                @Override
                public void onRecord(int feedId, long fromTime, long toTime, int highTemp, int lowTemp, int startTemp, int tempA, int tempB) {
                    runOnUiThread(() -> {
                        updateItemStatus(DeviceCommandTestActivity.this, position, "success", 1);
                    });
                }

                @Override
                public void onCount(int count) {

                }
            });
        }

        if (position == 6) {
            // Row 6 builds and connects the logger read through startCommand, then shows its
            // dialog.
            ReadLoggerCompatAction action = startCommand(position);
            action.showDialog();
        }
        if (position == 7) {
            // Row 7 shows a dialog, calls deleteHistoriesForSession with the device's session id,
            // then cancels the dialog; the lambda passed in is what writes the timestamped success
            // into the row.
            Dialog dialog = LogDialog.newInstance(view.getContext(), getString(R.string.text_reading_history), "正在删除历史记录", false,
                    dialog1 -> logSuccessTime(position, dialog1));
            dialog.show();
            application.deleteHistoriesForSession(device.getSessionId());
            dialog.cancel();
        }
    }

    private void logSuccessTime(int position, DialogInterface dialog1) {
        // Writes "success at " plus the current time in ThermoUtils.dateTimeFormat, with status 1
        // (green).
        setItemStatus(position, "success at " + ThermoUtils.dateTimeFormat.format(System.currentTimeMillis()), 1);
    }

    /**
     * Returns quietly before onCreate has built the adapter or when the row holds a null item;
     * notifyDataSetChanged makes the list redraw so getView repaints the colour.
     */
    private void setItemStatus(int index, String status, int statusCode) {
        if (adapter == null) {
            return;
        }
        Item item = adapter.getItem(index);
        if (item == null) {
            return;
        }
        Item.setSubtitle(item, status);
        Item.setStatus(item, statusCode);
        adapter.notifyDataSetChanged();
    }

    /**
     * Static entry point that the anonymous callbacks use to reach setItemStatus on the given
     * activity.
     */
    static void updateItemStatus(DeviceCommandTestActivity activity, int index, String log, int status) {
        activity.setItemStatus(index, log, status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ListViewBinding binding = ListViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Unlike the other screens, this one does not finish when the serial lookup returns null.
        String targetDeviceID = getIntent().getStringExtra("extra_name_device_mac");
        device = application.getDeviceBySerial(targetDeviceID);

        List<Item> items = new ArrayList<>();

        // Row order is the contract with runCommand: index 0 is "Find it" through index 7 "Clear
        // Logger", each starting with subtitle "--" and status 0 (white).
        items.add(new Item("Find it", "--", 0));
        items.add(new Item("Read Calibration", "--", 0));
        items.add(new Item("Read AlarmClock", "--", 0));
        items.add(new Item("Sync Date Time", "--", 0));
        items.add(new Item("Reset", "--", 0));
        items.add(new Item("Read Logger Status", "--", 0));
        items.add(new Item("Read Logger", "--", 0));
        items.add(new Item("Clear Logger", "--", 0));

        // Create the adapter
        adapter = new ItemAdapter(this, android.R.layout.simple_list_item_2, items);
        // simple_list_item_2 supplies the two text views, text1 and text2, that getView fills.
        binding.listView.setAdapter(adapter);

        // Taps go straight to runCommand, and a row can be tapped again while an earlier command
        // is still running.
        binding.listView.setOnItemClickListener((parent, view, position, id) ->
                runCommand(parent, view, position, id));
    }

    // Inner class to represent an item in the list
    public static class Item {
        /**
         * The title is fixed at construction, while the subtitle and status change through the
         * static setters as commands report.
         */
        private final String title;
        private String subtitle;
        /**
         * Status code read by ItemAdapter.getView: -1, 0, 1 and 2 each pick a background colour,
         * and other values leave it unchanged.
         */
        private int status;

        public Item(String title, String subtitle, int status) {
            this.title = title;
            this.subtitle = subtitle;
            this.status = status;
        }

        static String getTitle(Item item) {
            return item.title;
        }

        static String getSubtitle(Item item) {
            return item.subtitle;
        }

        static void setSubtitle(Item item, String subtitle) {
            item.subtitle = subtitle;
        }

        static int getStatus(Item item) {
            return item.status;
        }

        static void setStatus(Item item, int status) {
            item.status = status;
        }

        @Override
        public String toString() {
            // ArrayAdapter's default rendering would use this, but getView sets both lines itself.
            return title;
        }
    }

    // Create a custom adapter to display two lines of text (title and subtitle)
    public static class ItemAdapter extends ArrayAdapter<Item> {

        /**
         * The resource goes to ArrayAdapter, while getView inflates simple_list_item_2 itself.
         */
        public ItemAdapter(Context context, int resource, List<Item> items) {
            super(context, resource, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled row is offered; a recycled row keeps its old
                // background until the status switch repaints it.
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }

            if (convertView == null) {
                return null;
            }
            // Get the data item from position
            Item item = getItem(position);

            if (item == null) {
                return convertView;
            }
            // Lookup view for data population
            TextView text1 = convertView.findViewById(android.R.id.text1);
            TextView text2 = convertView.findViewById(android.R.id.text2);

            // Populate the data into the template view using the data object
            text1.setText(Item.getTitle(item));
            text2.setText(Item.getSubtitle(item));

            // Set background color based on action status
            int status = Item.getStatus(item);
            switch (status) {
                case -1:
                    convertView.setBackgroundColor(Color.RED); // Red for error
                    break;
                case 0:
                    convertView.setBackgroundColor(Color.WHITE); // White for not started
                    break;
                case 1:
                    convertView.setBackgroundColor(Color.GREEN); // Green for success
                    break;
                case 2:
                    convertView.setBackgroundColor(Color.YELLOW);
                    break;
                // A status outside -1 to 2 leaves whatever colour the recycled view last had.
                default:
                    break;
            }

            // Return the completed view to render on screen
            return convertView;
        }
    }
}
