/*
 * Runs a queue of byte commands over one GATT connection and decodes the device's notifications
 * for registered callbacks. Once the notification descriptor write reports 0x01 0x00, the head of
 * the queue is written. Each confirmed characteristic write removes that head and writes the next
 * one; an empty queue closes the connection and reports success. An optional UpdateListener may
 * rewrite each command just before it is sent. Incoming notifications are routed by their first
 * byte to whichever FFF3GattApi callbacks are set, independently of the queue, and listener
 * results are posted through mHandler.
 */
package com.fenravel.thermoplus.gattcallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.utils.LOG;
import com.fenravel.thermoplus.utils.Utils;

import java.util.List;
import java.util.Vector;

public class MultipleAction extends BaseThermoPlusAction {

	private static final String TAG = "MultipleAction";
	/**
	 * Pending commands. Index 0 is the one being written and is removed only after its write is
	 * confirmed. The list given to the constructor is used as is, so the caller's list is drained
	 * as the queue runs.
	 */
	private final List<byte[]> cmd;
	private ActionResultListener actionResultListener;
	private UpdateListener updateListener;
	private FFF3GattApi.TomatoAlarmWayCallback tomatoAlarmWayCallback;
	private FFF3GattApi.WriteResult writeResult;

	/**
	 * if the context implement the {@link ActionResultListener} then, the "static connect" method will use it.
	 */
	public interface ActionResultListener {
		void onErr();
		void onSuccess();
		void onStep(byte[] cmd);
	}

	public interface UpdateListener {
		/**
		 * Receives each command just before it is written and returns the bytes actually sent.
		 */
		byte[] onUpdate(byte[] cmd);
	}

	public static class TimeUpdateListener implements UpdateListener {

		private final Session session;
		private final Device device;

		public TimeUpdateListener(Session session, Device device) {
			this.session = session;
			this.device = device;
		}

		@Override
		public byte[] onUpdate(byte[] cmd) {
			// Only commands whose first byte is 0x31 go to updateNewLoggerStartCommand. The same
			// array is returned, so only in-place changes reach the device.
			if (cmd[0] == 0x31) { //session
				updateNewLoggerStartCommand(cmd, session, device);
			}
			return cmd;
		}
	}

	public MultipleAction(Context context, long deviceId, List<byte[]> cmd) {
		super(context, deviceId);
		this.cmd = cmd;
	}

	public MultipleAction(Context context, long deviceId) {
		super(context, deviceId);
		// Starts empty. Commands must be added with addCommand before the descriptor write
		// completes, or the action succeeds at once without writing anything.
		this.cmd = new Vector<>();
	}

	public void connect(BluetoothDevice device, ActionResultListener actionResultListener) {
		super.connect(device);
		this.actionResultListener = actionResultListener;
	}

	public void addCommand(byte[] c) {
		cmd.add(c);
	}

	public void setUpdateListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	public static BluetoothGatt connect(BluetoothDevice device, Context context, long deviceId, List<byte[]> list) {
		ActionResultListener listener = null;
		// A context that implements ActionResultListener receives the result; otherwise the action
		// runs with no listener.
		if (context instanceof ActionResultListener) {
			listener = ((ActionResultListener) context);
		}
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			Utils.askOpenBluetooth(context);
			if (listener != null) {
				// A disabled adapter is reported through onErr as well as the prompt, and no
				// action is created.
				listener.onErr();
			}
			return null;
		}
		MultipleAction action = new MultipleAction(context, deviceId, list);
		action.connect(device, listener);
		action.show();
		return action.mGatt;
	}

	private FFF3GattApi.Device0x16Callback device0x16Callback;
	private FFF3GattApi.CalibrationCallback calibrationCallback;
	private FFF3GattApi.LoggerCallback loggerCallback;
	private FFF3GattApi.ThresholdCallback thresholdCallback;

	public void setDevice0x16Callback(FFF3GattApi.Device0x16Callback device0x16Callback) {
		this.device0x16Callback = device0x16Callback;
	}

	public void setCalibrationCallback(FFF3GattApi.CalibrationCallback calibrationCallback) {
		this.calibrationCallback = calibrationCallback;
	}

	public void setLoggerCallback(FFF3GattApi.LoggerCallback loggerCallback) {
		this.loggerCallback = loggerCallback;
	}

	public void setThresholdCallback(FFF3GattApi.ThresholdCallback thresholdCallback) {
		this.thresholdCallback = thresholdCallback;
	}

	public void setWriteResult(FFF3GattApi.WriteResult writeResult) {
		this.writeResult = writeResult;
	}

	public void setTomatoAlarmWayCallback(FFF3GattApi.TomatoAlarmWayCallback tomatoAlarmWayCallback){
		this.tomatoAlarmWayCallback = tomatoAlarmWayCallback;
	}

	/**
	 * Reached once the queue is empty: from descriptorWrite when nothing was queued, or from
	 * characteristicWrite after the last confirmed write.
	 */
	private void success() {
		close();
		mHandler.post(() -> {
			if (actionResultListener != null) {
				actionResultListener.onSuccess();
			}
		});
	}

	@Override
	protected byte[] beforeCharacteristicWrite(byte[] data) {
		// With no UpdateListener, the bytes go out unchanged.
		return updateListener == null ? data : updateListener.onUpdate(data);
	}

	@Override
	protected void descriptorWrite(byte[] data) {
		// 0x01 0x00 is the standard client configuration value that enables notifications. Any
		// other descriptor write is ignored and starts nothing.
		if (data[0] == 0x01 && data[1] == 0x00) {
			if (cmd == null || cmd.size() == 0) {
				success();
				return;
			}
			info(R.string.sending_command);
			// Only the head is written here; the rest follow one at a time from
			// characteristicWrite.
			write(cmd.get(0));
		}
	}

	@Override
	protected void characteristicWrite(byte[] data) {
		LOG.d(TAG, "characteristicWrite: " + Utils.byte2HexStr(data));
		// onStep gets the confirmed bytes, posted through mHandler.
		mHandler.post(() -> {
			if (actionResultListener != null) {
				actionResultListener.onStep(data);
			}
		});
		// A confirmed write starting 0x4f is reported to the tomato alarm callback directly, not
		// through mHandler.
		if (data[0] == 0x4f){
			if (tomatoAlarmWayCallback != null){
				tomatoAlarmWayCallback.onWriteWay();
			}
		}
		// The size check keeps a write confirmation on an empty queue from throwing.
		if (cmd.size() != 0) {
			cmd.remove(0);
		}
		// Example: with sync and ping queued, the sync confirmation removes sync and writes ping,
		// and the ping confirmation empties the queue and calls success.
		if (cmd.size() != 0) {
			info(R.string.sending_command);
			write(cmd.get(0));
		} else {
			success();
		}
	}

	/**
	 * Dispatches notifications from the device to the registered callbacks by command byte.
	 * @param data
	 */
	@Override
	protected void characteristicChange(byte[] data) {
		LOG.d(TAG, "characteristicChange: " + Utils.byte2HexStr(data));
		// The branches test distinct first bytes, so a packet matches at most one of them. A
		// branch whose callback is null drops the packet.
		if (data[0] == 0x1b && device0x16Callback != null) {
			device0x16Callback.onOther(data[1] == 0x01, data[2] == 0x01);
		}
		if (data[0] == 0x1a && calibrationCallback != null) { //read cal data
			// [1][2] is temperature value, low byte first, [3][4] is humidity value, low
			// byte first.
			float tempCal = Utils.littleEndianSignNumber(data, 1, 2) / 100F;
			float humCal = Utils.littleEndianSignNumber(data, 3, 2) / 100F;
			calibrationCallback.onRead(tempCal, humCal);
			// Extra values are read only when the packet holds at least 9 bytes, so a shorter
			// packet yields just onRead.
			if (data.length >= 9){
				// [5][6] is extra temperature value, low byte first, [7][8] is extra humidity value, low
				// byte first.
				float tempCalExtra = Utils.littleEndianSignNumber(data, 5, 2) / 100F;
				float humCalExtra = Utils.littleEndianSignNumber(data, 7, 2) / 100F;

				calibrationCallback.onExtraRead(tempCalExtra, humCalExtra);
			}
		}
		if (data[0] == 0x34 && loggerCallback != null) { // get logger status
//			[01] state
//			[02-05] current system time
//			[06] logger interval, byte * 60,000 = ms
//			[07-16] record counters and locations, [13-16] only when the packet has 17 bytes

			long nowSystemTime = Utils.littleEndianLong(data, 2);
			// Masking makes the byte unsigned: 5 gives 300000 ms, and 0xFF gives 255 minutes
			// rather than a negative value.
			long interval = (data[6] & 0xFF) * 60 * 1000L; //convert to ms

			int totalHistoryNum = 0;
			int currentRecordPos = 0;
			int lastReadRecordPos = 0;
			int readRecordPos = 0;
			int addressOfNextUnreadRecord = 0;

			totalHistoryNum = Utils.littleEndianInt(data, 7);
			currentRecordPos = Utils.littleEndianInt(data, 9);
			lastReadRecordPos = Utils.littleEndianInt(data, 11);
			// Shorter packets leave the last two values at 0.
			if (data.length >= 17){
				readRecordPos = Utils.littleEndianInt(data, 13);
				addressOfNextUnreadRecord = Utils.littleEndianInt(data, 15);
			}

			// Values are passed by position, and the state byte is widened as a signed value.
			loggerCallback.onLoggerStatus(data[1], nowSystemTime, interval, totalHistoryNum,
				currentRecordPos, lastReadRecordPos, readRecordPos, addressOfNextUnreadRecord);
		}
		if (data[0] == 0x01 && loggerCallback != null) { //history count
			// Little-endian 32-bit count assembled by hand. Each mask drops the sign extension of
			// its shifted byte, e.g. 10 27 00 00 gives 0x2710 = 10000.
			int recordCount = data[1] & 0xFF | data[2] << 8 & 0xFF00 | data[3] << 16 & 0xFF0000 | data[4] << 24 & 0xFF000000;
			loggerCallback.onHistoryCount(recordCount);
		}
		if (data[0] == 0x35 && thresholdCallback != null){
//			[00] command
//			[01-02] t0_max, 0xFFFF: this threshold not setting
//			[03-04] t0_min, 0xFFFF: this threshold not setting
//			[05-06] h0_max, 0xFFFF: this threshold not setting
//			[07-08] h0_min, 0xFFFF: this threshold not setting
//			[09-10] t1_max, 0xFFFF: this threshold not setting
//			[11-12] t1_min, 0xFFFF: this threshold not setting
//			[13-14] h1_max, 0xFFFF: this threshold not setting
//			[15-16] h1_min, 0xFFFF: this threshold not setting
			int flags = 0;
			int t0max = Utils.littleEndianSignNumber(data, 0x01, 2);
			int t0min = Utils.littleEndianSignNumber(data, 0x03, 2);
			int h0max = Utils.littleEndianSignNumber(data, 0x05, 2);
			int h0min = Utils.littleEndianSignNumber(data, 0x07, 2);

			// A signed value of -1 is the 0xFFFF marker for an unset limit and leaves its flag bit
			// clear.
			if(t0max != -1){
				flags |= 0x01;
			}

			if(t0min != -1){
				flags |= 0x02;
			}

			if(h0max != -1){
				flags |= 0x04;
			}

			if(h0min != -1){
				flags |= 0x08;
			}
			// Limits arrive in sixteenths and are truncated toward zero: 420 gives 26.25 then 26,
			// -40 gives -2.5 then -2, and an unset -1 gives 0, so callers must check flags.
			int upTemp0 = (int) (t0max / 16f);
			int downTemp0 = (int) (t0min / 16f);
			int upHum0 = (int) (h0max / 16f);
			int downHum0 = (int) (h0min / 16f);
			// Arguments are ordered lower before upper to match onThresholdRange.
			thresholdCallback.onThresholdRange(flags, downTemp0, upTemp0, downHum0, upHum0, false);

			// The second sensor's limits are read only from a packet of at least 17 bytes and are
			// reported with isExtra true.
			if (data.length >= 17){
				flags = 0;
				int t1max = Utils.littleEndianSignNumber(data, 0x09, 2);
				int t1min = Utils.littleEndianSignNumber(data, 0x0B, 2);
				int h1max = Utils.littleEndianSignNumber(data, 0x0D, 2);
				int h1min = Utils.littleEndianSignNumber(data, 0x0F, 2);

				if (t1max != -1){
					flags |= 0x01;
				}

				if (t1min != -1){
					flags |= 0x02;
				}

				if (h1max != -1){
					flags |= 0x04;
				}

				if (h1min != -1){
					flags |= 0x08;
				}

				int upTemp1 = (int) (t1max / 16f);
				int downTemp1 = (int) (t1min / 16f);
				int upHum1 = (int) (h1max / 16f);
				int downHum1 = (int) (h1min / 16f);
				thresholdCallback.onThresholdRange(flags, downTemp1, upTemp1, downHum1, upHum1, true);
			}
		}
		if (data[0] == 0x10 && loggerCallback != null) { // read logger data count
			// [03-06] recordCount
			int recordCount = Utils.littleEndianInt(data, 0x03);
			loggerCallback.onHistoryCount(recordCount);
		}
		if (data[0] == 0x45 && device0x16Callback != null){
			// Each value is a signed byte, so 0xFF arrives as -1.
			int tsUp = data[1];
			int tsLo = data[2];
			int humUp = data[3];
			int humLo = data[4];
			int alarmWay = data[5];
			int heatIndex = data[6];
			device0x16Callback.onAlarm(tsLo, humUp, humLo, tsUp, alarmWay, heatIndex);
		}
		if (data[0] == 0x41 && device0x16Callback != null){
			int sandTimerInterval = Utils.littleEndianInt(data, 1);
			device0x16Callback.onSandTimerRead(sandTimerInterval);
		}
		if (data[0] == 0x43 && device0x16Callback != null){
			// Any value other than 0x01 means off.
			boolean isSoundOn = data[1] == 0x01;
			device0x16Callback.onSoundEffect(isSoundOn);
		}
		if (data[0] == 0x4f && tomatoAlarmWayCallback != null){
			// Masked to 0-255, so 0xFF is reported as 255 rather than -1.
			int value = (0xff & data[1]);

			tomatoAlarmWayCallback.onReadWay(value);
		}
	}

	@Override
	protected void timeOut() {
		// Reports the timeout as onErr, posted through mHandler like the success path.
		mHandler.post(() -> {
			if (actionResultListener != null) {
				actionResultListener.onErr();
			}
		});
	}

}
