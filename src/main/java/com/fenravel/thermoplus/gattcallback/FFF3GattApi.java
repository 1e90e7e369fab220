/*
 * Declares the listener interfaces that hand parsed device notifications and write confirmations
 * back to callers. MultipleAction holds an instance of several of them. For each notification it
 * picks the listener by the packet's first byte and skips any listener that is null.
 */
package com.fenravel.thermoplus.gattcallback;

import com.fenravel.thermoplus.entity.History;

public class FFF3GattApi {

	public interface Device0x16Callback {
		void onWrite();
		void onRead(boolean observedEventTurnOn, boolean promotionAdOff, int topEncryptLock, int classifyLock, int countryOrAreaCode, int dst, int defaultView, int systemTimeFormat);
		void onAlarm(int goodTsUp, int goodTsDown, int goodHumUp, int goodHumDown, int alarmWay, int heatIndex);
		void onSoundEffect(boolean soundOn);
		void onSandTimerRead(int time);
		/**
		 * MultipleAction calls this for packets starting 0x1b. Each flag is true only when its
		 * byte equals 0x01.
		 */
		void onOther(boolean locked, boolean inReportMode);
	}

	public interface ThresholdCallback {
		void onThreshold(History history, boolean self);
		/**
		 * Bits of flags mark which limits are set: 0x01 upper temperature, 0x02 lower temperature,
		 * 0x04 upper humidity, 0x08 lower humidity. isExtra is true for the second sensor's
		 * limits.
		 */
		void onThresholdRange(int flags, float downTemp, float upTemp, float downHumidity, float upHumidity, boolean isExtra);
	}

	public interface LoggerCallback {
		void onLoggerStatus(int state, long nowSystemTime, long interval, int recordCount, int startAddress, int endAddress, int lastReadEndLocation, int unReadRecordCount);
		void onLoggerHistory(History history);
		void onExtraHistory(History extraHistory);
		void onHistoryCount(int historyCount);
	}

	public interface CalibrationCallback {
		void onWrite();
		void onRead(float calibrationTemp, float calibrationHumidity);
		void onExtraRead(float calibrationExtraTemp, float calibrationExtraHumidity);
	}

	public interface ComparisonTimeCallback {
		void onComparisonTime();
		void onDivisor(float Divisor);
	}

	public interface WriteResult {
		/**
		 * Same value as the first byte of FindItShowAction.PING_CMD.
		 */
		int CMD_PING = 4;

		void onResult(int cmd, boolean isExtra);
	}

	public interface TomatoAlarmWayCallback {
		void onWriteWay();
		void onReadWay(int value);
	}
}
