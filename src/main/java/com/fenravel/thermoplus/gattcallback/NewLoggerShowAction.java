/*
 * Starts a new logging session on a device over one connection. It queues a comparison-time
 * command when supported, a threshold command, and a beep command when the device has an alarm and
 * isOnly0x16BeepOn holds. Last comes the logger start command built for the session and device.
 * Every queued command passes through a TimeUpdateListener before it is written. Only after every
 * write is confirmed are the session, and an extra session for a device with an extra sensor,
 * stored and linked to the device; then the caller is told through afterSend.
 */
package com.fenravel.thermoplus.gattcallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.utils.Utils;

public class NewLoggerShowAction {

	public interface NewLoggerStartListener {
		void onErr();
		void afterSend();
	}

	public static BluetoothGatt connect(Context context, Device mDevice, Session newSession,
										Session newExtraSession,
										NewLoggerStartListener listener) {
		// A disabled adapter prompts the user and returns null without calling listener.onErr.
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			Utils.askOpenBluetooth(context);
			return null;
		}
		BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mDevice.getPhysicalDeviceMac());
		MultipleAction action = new MultipleAction(context, 15);
		if (mDevice.supportComparisonTime()) {
			byte[] c = BaseThermoPlusAction.getComparisonTimeCommand();
			action.addCommand(c);
		}
		// The 17-byte dual form is used only when the device has an extra sensor and an extra
		// session is given, so get0x40SendThresholdRangeCommand never receives a null
		// extraSession.
		if (!mDevice.supportExtraSensor() || newExtraSession == null){
			action.addCommand(getSendThresholdRangeCommand(newSession));
		} else {
			action.addCommand(get0x40SendThresholdRangeCommand(newSession, newExtraSession));
		}
		if (mDevice.supportAlarm() && mDevice.isOnly0x16BeepOn()){
			action.addCommand(BaseThermoPlusAction.BEEP_COMMAND);
		}
		// Only a command whose first byte is 0x31 is changed by this listener; the others are sent
		// as queued.
		action.setUpdateListener(new MultipleAction.TimeUpdateListener(newSession, mDevice));

		byte[] allInOneCommand = BaseThermoPlusAction.getNewLoggerStartCommand(newSession, mDevice);
		// Queued last, so it is written only after the threshold command and any beep command have
		// been confirmed.
		action.addCommand(allInOneCommand);

		action.connect(bluetoothDevice, new MultipleAction.ActionResultListener() {
			@Override
			public void onErr() {
				// Within MultipleAction this comes from a timeout, and nothing is stored in that
				// case.
				if (listener != null) {
					listener.onErr();
				}
			}

			@Override
			public void onSuccess() {
				// The session is stored only after the device has confirmed every command. The
				// returned id is linked to the device before updateDevice saves it.
				long sessionID = MyApplication.getInstance().addSession(newSession);
				mDevice.setSessionID(sessionID);
				// A device with an extra sensor also stores newExtraSession, when given, and links its id.
				if (mDevice.supportExtraSensor() && newExtraSession != null){//session part of dual session
					long extraSessionID = MyApplication.getInstance().addSession(newExtraSession);
					mDevice.setExtraSessionId(extraSessionID);
				}
				MyApplication.getInstance().updateDevice(mDevice);
				if (listener != null) {
					listener.afterSend();
				}
			}

			@Override
			public void onStep(byte[] cmd) {
			}
		});

		action.show();
		return action.mGatt;
	}

	/**
	 * Builds the 9-byte threshold command 0x33 for one session. Each limit is scaled by 16,
	 * rounded and stored low byte first: 25.5 gives 408 = 0x0198, sent as 0x98 0x01, and -10 gives
	 * -160, sent as 0x60 0xFF. An unset limit is sent as 0xFF 0xFF, which MultipleAction reads
	 * back as -1.
	 */
	private static byte[] getSendThresholdRangeCommand(Session newSession) {

//		[00] cmd
//		[01-02] t0_max, 0xFFFF: this threshold not setting
//		[03-04] t0_min, 0xFFFF: this threshold not setting
//		[05-06] h0_max, 0xFFFF: this threshold not setting
//		[07-08] h0_min, 0xFFFF: this threshold not setting

		byte[] cmd = new byte[9];
		cmd[0] = 0x33;
		if(newSession.haveThresholdUpTemp()){
			cmd[1] = (byte) (Math.round(newSession.getThresholdUpTemp() * 16) & 0xff);
			cmd[2] = (byte) (Math.round(newSession.getThresholdUpTemp() * 16) >> 8);
		}else{
			cmd[1] = (byte)0xff;
			cmd[2] = (byte)0xff;
		}
		if(newSession.haveThresholdDownTemp()){
			cmd[3] = (byte) (Math.round(newSession.getThresholdDownTemp() * 16) & 0xff);
			cmd[4] = (byte) (Math.round(newSession.getThresholdDownTemp() * 16) >> 8);
		}else{
			cmd[3] = (byte)0xff;
			cmd[4] = (byte)0xff;
		}
		if(newSession.haveThresholdUpHumidity()){
			cmd[5] = (byte) (Math.round(newSession.getThresholdUpHumidity() * 16) & 0xff);
			cmd[6] = (byte) (Math.round(newSession.getThresholdUpHumidity() * 16) >> 8);
		}else{
			cmd[5] = (byte)0xff;
			cmd[6] = (byte)0xff;
		}
		if(newSession.haveThresholdDownHumidity()){
			cmd[7] = (byte) (Math.round(newSession.getThresholdDownHumidity() * 16) & 0xff);
			cmd[8] = (byte) (Math.round(newSession.getThresholdDownHumidity() * 16) >> 8);
		}else{
			cmd[7] = (byte)0xff;
			cmd[8] = (byte)0xff;
		}
		return cmd;
	}

	/**
	 * Same encoding and opcode 0x33 as getSendThresholdRangeCommand, but 17 bytes long. The main
	 * session fills bytes 1-8 and extraSession fills bytes 9-16, the layout MultipleAction parses
	 * from 0x35 replies of at least 17 bytes.
	 */
	private static byte[] get0x40SendThresholdRangeCommand(Session newSession, Session extraSession) {

//		[00] cmd
//		[01-02] t0_max, 0xFFFF: this threshold not setting
//		[03-04] t0_min, 0xFFFF: this threshold not setting
//		[05-06] h0_max, 0xFFFF: this threshold not setting
//		[07-08] h0_min, 0xFFFF: this threshold not setting
//		[09-10] t1_max, 0xFFFF: this threshold not setting
//		[11-12] t1_min, 0xFFFF: this threshold not setting
//		[13-14] h1_max, 0xFFFF: this threshold not setting
//		[15-16] h1_min, 0xFFFF: this threshold not setting

		byte[] cmd = new byte[17];
		cmd[0] = 0x33;
		if(newSession.haveThresholdUpTemp()){
			cmd[1] = (byte) (Math.round(newSession.getThresholdUpTemp() * 16) & 0xff);
			cmd[2] = (byte) (Math.round(newSession.getThresholdUpTemp() * 16) >> 8);
		}else{
			cmd[1] = (byte)0xff;
			cmd[2] = (byte)0xff;
		}
		if(newSession.haveThresholdDownTemp()){
			cmd[3] = (byte) (Math.round(newSession.getThresholdDownTemp() * 16) & 0xff);
			cmd[4] = (byte) (Math.round(newSession.getThresholdDownTemp() * 16) >> 8);
		}else{
			cmd[3] = (byte)0xff;
			cmd[4] = (byte)0xff;
		}
		if(newSession.haveThresholdUpHumidity()){
			cmd[5] = (byte) (Math.round(newSession.getThresholdUpHumidity() * 16) & 0xff);
			cmd[6] = (byte) (Math.round(newSession.getThresholdUpHumidity() * 16) >> 8);
		}else{
			cmd[5] = (byte)0xff;
			cmd[6] = (byte)0xff;
		}
		if(newSession.haveThresholdDownHumidity()){
			cmd[7] = (byte) (Math.round(newSession.getThresholdDownHumidity() * 16) & 0xff);
			cmd[8] = (byte) (Math.round(newSession.getThresholdDownHumidity() * 16) >> 8);
		}else{
			cmd[7] = (byte)0xff;
			cmd[8] = (byte)0xff;
		}

		// extraSession must not be null here; the only caller checks this before choosing this
		// form.
		if(extraSession.haveThresholdUpTemp()){
			cmd[9] = (byte) (Math.round(extraSession.getThresholdUpTemp() * 16) & 0xff);
			cmd[10] = (byte) (Math.round(extraSession.getThresholdUpTemp() * 16) >> 8);
		}else{
			cmd[9] = (byte)0xff;
			cmd[10] = (byte)0xff;
		}
		if(extraSession.haveThresholdDownTemp()){
			cmd[11] = (byte) (Math.round(extraSession.getThresholdDownTemp() * 16) & 0xff);
			cmd[12] = (byte) (Math.round(extraSession.getThresholdDownTemp() * 16) >> 8);
		}else{
			cmd[11] = (byte)0xff;
			cmd[12] = (byte)0xff;
		}
		if(extraSession.haveThresholdUpHumidity()){
			cmd[13] = (byte) (Math.round(extraSession.getThresholdUpHumidity() * 16) & 0xff);
			cmd[14] = (byte) (Math.round(extraSession.getThresholdUpHumidity() * 16) >> 8);
		}else{
			cmd[13] = (byte)0xff;
			cmd[14] = (byte)0xff;
		}
		if(extraSession.haveThresholdDownHumidity()){
			cmd[15] = (byte) (Math.round(extraSession.getThresholdDownHumidity() * 16) & 0xff);
			cmd[16] = (byte) (Math.round(extraSession.getThresholdDownHumidity() * 16) >> 8);
		}else{
			cmd[15] = (byte)0xff;
			cmd[16] = (byte)0xff;
		}
		return cmd;
	}
}
