/*
 * Connects to a stored device, queues a short command sequence through MultipleAction, and shows a
 * toast when the sequence finishes or times out. The queue holds, in this order: a date/time sync
 * command when one can be built for the device type, a comparison-time command when the device
 * supports it, and a ping that is always last.
 */
package com.fenravel.thermoplus.gattcallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.widget.Toast;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FindItShowAction {

	public static final byte[] PING_CMD = new byte[]{0x04, 0x00, 0x00, 0x00, 0x00};

	public static BluetoothGatt connect(Device device, Context context, long deviceId) {
		// With Bluetooth off, the user is asked to turn it on and no action is created, so the
		// caller gets null and no toast appears.
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			Utils.askOpenBluetooth(context);
			return null;
		}
		BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getPhysicalDeviceMac());
		List<byte[]> list = new ArrayList<>();
		//auto sync time
		byte[] cmd = Utils.makeSyncDateTimeCmd(device.getDeviceType(), Utils.isTimeFormat24());
		// makeSyncDateTimeCmd may return null, in which case the sequence starts with the
		// comparison time or the ping.
		if (cmd != null) {
			list.add(cmd);
		}
		//comparison time
		if (device.supportComparisonTime()) {
			byte[] c = BaseThermoPlusAction.getComparisonTimeCommand();
			list.add(c);
		}
		//ping
		list.add(PING_CMD);
		MultipleAction action = new MultipleAction(context, deviceId, list);
		action.connect(bluetoothDevice, new MultipleAction.ActionResultListener() {
			@Override
			public void onErr() {
				Toast.makeText(context, R.string.find_it_fail, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess() {
				Toast.makeText(context, R.string.find_it_successful, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStep(byte[] cmd) {
			}
		});
		action.show();
		return action.mGatt;
	}
}
