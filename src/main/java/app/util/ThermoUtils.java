/*
 * Collects static helpers used across the app: Celsius/Fahrenheit conversion and display
 * formatting of temperature and percentage readings, alarm and staleness checks tied to Bluetooth
 * state and last-reading times, little-endian decoding of device byte packets, hex dumps for
 * logging, and building the date/time sync command. The six shared SimpleDateFormat fields are
 * read by the time-formatting methods and replaced together by updateDateFormats, so new locale
 * patterns apply only after that call. Most display and alarm methods branch on MyApplication's
 * isCelsius setting. Several formatters treat a value of exactly -128 as a missing reading and
 * return a dash placeholder.
 */
package app.util;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.TypedValue;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;

import app.model.Device;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.model.SensorThresholds;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Declared abstract so it is never instantiated; every member is static.
 */
public abstract class ThermoUtils {

    /**
     * Built at class load with the default locale; updateDateFormats swaps in new instances of all
     * six.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat dateTimeAmPmFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aaa", Locale.getDefault());
    public static SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static SimpleDateFormat timeAmPmFormat = new SimpleDateFormat("hh:mm aaa", Locale.getDefault());
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Uses the default time zone's rule at the current instant; buildSyncDateTimeCommand sends
     * this as its final byte when channel bit 131072 is set.
     */
    public static boolean isInDaylightTime() {
        return Calendar.getInstance().getTimeZone().inDaylightTime(new Date());
    }

    /**
     * Both bounds are exclusive, so a value equal to start or end returns false.
     */
    public static boolean isBetween(long sessionId, long start, long end) {
        return sessionId > start && sessionId < end;
    }

    /**
     * Returns true when a newly read start time drifts further from the stored one than an
     * allowance that grows with run time. A new start earlier than the old one is never reported
     * invalid, whatever the gap.
     */
    public static boolean isStartTimeInvalid(long startNew, long startOld, long runTime) {
        if (startNew < startOld) {
            return false;
        }

        // Allowed error in seconds scales with run time; below 1 s it falls back to 5 s
        float offset = (float) (runTime * 4) / 10000.0F;
        // Worked numbers: runTime 3,600,000 ms gives 3,600,000 * 4 / 10000 = 1440 s of allowance,
        // while runTime 2000 gives 0.8 s, which is below 1, so the allowance becomes 5 s.
        float minOffset = 5.0F;

        StringBuilder log = new StringBuilder();
        log.append("runTime:").append(runTime).append(',');

        if (offset < 1.0F) {
            log.append("offset:").append(offset).append(',');
            offset = minOffset;
        }

        // Gap in seconds between the two starts; starts 10,500 ms apart give 10.5 s, which is
        // invalid only when the allowance is under 10.5.
        float actualOffset = (float) Math.abs(startNew - startOld) / 1000.0F;
        boolean isInvalid = actualOffset > offset;

        log.append("oldStartTime:").append(dateTimeFormat.format(startOld)).append(',');
        log.append("newStartTime:").append(dateTimeFormat.format(startNew)).append(',');
        log.append("actual error：").append(actualOffset).append("s，allowable error:").append(offset).append("s, ").append(isInvalid);

        // Error level only when the drift exceeds the allowance, so routine checks stay at debug
        // level.
        if (isInvalid) {
            AppLogger.error("Utils", log.toString());
        } else {
            AppLogger.debug("Utils", log.toString());
        }

        return isInvalid;
    }

    /**
     * Reports lost at once when there is no Bluetooth adapter or it is off. Otherwise the
     * connection is lost when the last temperature time is more than 60 s old for devices with
     * state bit 10, or more than 30 s old for the rest; exactly at the limit still counts as
     * connected.
     */
    public static boolean isConnectionLost(Device device) {
        if (BluetoothAdapter.getDefaultAdapter() == null) return true;
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return true;

        long elapsed = System.currentTimeMillis() - device.getRecentTempTime();
        long threshold = device.hasStateBit10() ? 60000L : 30000L;

        return elapsed > threshold;
    }

    /**
     * Same adapter checks as isConnectionLost, then a fixed 30 s window since the last packet
     * time; a packet exactly 30 s old still counts as fresh.
     */
    public static boolean isReadingStale(SensorThresholds reading) {
        if (BluetoothAdapter.getDefaultAdapter() == null) return true;
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return true;

        return System.currentTimeMillis() - reading.getRecentPackageTime() > 30000L;
    }

    /**
     * Inverse of isConnectionLost, so a missing or disabled adapter also means inactive.
     */
    public static boolean isConnectionActive(Device device) {
        return !ThermoUtils.isConnectionLost(device);
    }

    /**
     * Temperature-type bit 1 enables the low alarm (at or below getPresetLowest) and bit 2 the high
     * alarm (at or above getPresetHighest). Thresholds are compared in Celsius with the offset added.
     */
    public static boolean isAlarmActive(Device device, float temperature) {
        // The two bits are tested on their own, so tempType 3 arms both limits and 0 arms neither.
        boolean lowTriggered = (device.getTempType() & 1) == 1;
        boolean highTriggered = (device.getTempType() & 2) == 2;

        // In Celsius mode the corrected reading is compared directly: 24.6 with offset 0.5 becomes
        // 25.1, which trips a high preset of 25.
        if (MyApplication.getInstance().isCelsius()) {
            temperature += device.getTempOffset();
            return (lowTriggered && temperature <= device.getPresetLowest()) ||
                    (highTriggered && temperature >= device.getPresetHighest());
        }

        // In Fahrenheit mode the corrected reading goes to °F and straight back to °C, so the
        // presets are still compared in Celsius: 20 with offset 1 becomes 69.8 °F, then about 21.
        float fahrenheit = (offsetToFahrenheit(temperature, device.getTempOffset()) - 32.0F) / 1.8F;
        return ((device.getTempType() & 1) == 1 && fahrenheit <= device.getPresetLowest()) ||
                ((device.getTempType() & 2) == 2 && fahrenheit >= device.getPresetHighest());
    }

    /**
     * Same rule as the Device overload: tempType bit 1 with getPresetLowest as the low limit, bit 2
     * with getPresetHighest as the high limit, and getTempCail as the added offset.
     */
    public static boolean isAlarmActive(SensorThresholds reading, float temperature) {
        boolean lowTriggered = (reading.getTempType() & 1) == 1;
        boolean highTriggered = (reading.getTempType() & 2) == 2;
        // The calibration offset is read once and used by both unit branches.
        float offset = reading.getTempCail();

        if (MyApplication.getInstance().isCelsius()) {
            temperature += offset;
            return (lowTriggered && temperature <= reading.getPresetLowest()) ||
                    (highTriggered && temperature >= reading.getPresetHighest());
        }

        float fahrenheit = (offsetToFahrenheit(temperature, offset) - 32.0F) / 1.8F;
        return ((reading.getTempType() & 1) == 1 && fahrenheit <= reading.getPresetLowest()) ||
                ((reading.getTempType() & 2) == 2 && fahrenheit >= reading.getPresetHighest());
    }

    /**
     * Same rule as the Device overload: flag bit 1 against getPresetLowest and bit 2 against
     * getPresetHighest, after adding getTempCail.
     */
    public static boolean isAlarmActive(DeviceRecord record, float temperature) {
        boolean lowTriggered = (record.getTempType() & 1) == 1;
        boolean highTriggered = (record.getTempType() & 2) == 2;

        // Both comparisons are inclusive, so a reading exactly equal to a preset counts as an
        // alarm in either direction.
        if (MyApplication.getInstance().isCelsius()) {
            temperature += record.getTempCail();
            return (lowTriggered && temperature <= record.getPresetLowest()) ||
                    (highTriggered && temperature >= record.getPresetHighest());
        }

        float fahrenheit = (offsetToFahrenheit(temperature, record.getTempCail()) - 32.0F) / 1.8F;
        return ((record.getTempType() & 1) == 1 && fahrenheit <= record.getPresetLowest()) ||
                ((record.getTempType() & 2) == 2 && fahrenheit >= record.getPresetHighest());
    }

    /**
     * Reads the system 12/24-hour setting through the application's ContentResolver. An unset
     * value (null) counts as 12-hour, and only the exact string "24" means 24-hour.
     */
    public static boolean isTime24Hour() {
        String timeSetting = Settings.System.getString(MyApplication.getInstance().getContentResolver(), "time_12_24");
        if (timeSetting == null) {
            return false;
        }

        return "24".equals(timeSetting);
    }

    /**
     * Same rule as the no-argument version, but with the caller's ContentResolver, so it does not
     * need the application instance.
     */
    public static boolean isTime24Hour(ContentResolver cr) {
        String timeSetting = Settings.System.getString(cr, "time_12_24");
        if (timeSetting == null) {
            return false;
        }
        return "24".equals(timeSetting);
    }

    /**
     * Little-endian: data[offset] is the low byte and data[offset + 1] the high byte. Bytes 0x34,
     * 0x12 give 0x1234 = 4660, and 0xFF, 0xFF give 65535. Reads two bytes, so offset + 1 must lie
     * inside the array.
     */
    public static int readUnsignedShort(byte[] data, int offset) {
        // The high byte is sign-extended by the shift; the cast to short followed by the 65535
        // mask removes those extra bits.
        int high = data[offset + 1] << 8;
        int low = data[offset] & 0xFF;
        return ((short) (high | low)) & 65535;
    }

    /**
     * Reads four little-endian bytes from start to start + 3 as an unsigned value, so 0xFF in all
     * four gives 4,294,967,295 rather than -1.
     */
    public static long readUnsignedInt(byte[] bytes, int start) {
        int b3 = (bytes[3 + start] << 24);
        int b2 = (bytes[2 + start] & 0xFF) << 16;
        int b1 = (bytes[1 + start] & 0xFF) << 8;
        int b0 = bytes[start] & 0xFF;

        // The int combination is negative when the top bit is set; widening to long and masking
        // with 0xFFFFFFFF restores the unsigned value.
        return (((long) (b3 | b2 | b1 | b0)) & 0xFFFFFFFFL);
    }

    /**
     * Signed little-endian read of 2 or 4 bytes starting at start; any other length returns -1.
     */
    public static int readSignedInt(byte[] bytes, int start, int length) {
        if (length == 2) {
            // The high byte is left unmasked, so its sign carries into the result: 0xFE, 0xFF
            // gives -2 rather than 65534.
            int b1_h = (bytes[1 + start] << 8);
            int b1_l = (bytes[start] & 0xFF);
            return b1_h | b1_l;
        } else if (length == 4) {
            // Only the top byte keeps its sign, which makes the result an ordinary signed 32-bit
            // value.
            int b3 = bytes[3 + start] << 24;
            int b2 = (bytes[2 + start] & 0xFF) << 16;
            int b1 = (bytes[1 + start] & 0xFF) << 8;
            int b0 = bytes[start] & 0xFF;
            return b3 | b2 | b1 | b0;
        } else {
            return -1;
        }
    }

    /**
     * Returns null unless bit value 8 is set in channel. Bit 64 selects opcode 33 with a full date
     * and time; otherwise opcode 32 carries only the time of day. Bit 131072 adds one byte, so the
     * last two bytes hold the set flag and the daylight-saving flag; without it only the set flag
     * fills the last byte.
     */
    public static byte[] buildSyncDateTimeCommand(int channel, boolean isSet) {
        byte[] command = null;
        if ((channel & 8) == 8) {
            Calendar cal = Calendar.getInstance();
            if ((channel & 64) == 64) {
                command = (channel & 131072) == 131072 ? new byte[9] : new byte[8];
                command[0] = 33;
                // The year goes out as years past 2022 and is floored at 0, so it never becomes
                // negative.
                command[1] = (byte) Math.max(0, cal.get(Calendar.YEAR) - 2022);
                // Calendar months are 0-based, so one is added to send 1 to 12.
                command[2] = (byte) (cal.get(Calendar.MONTH) + 1);
                command[3] = (byte) cal.get(Calendar.DAY_OF_MONTH);
                // HOUR_OF_DAY is always 0 to 23, whatever the system 12/24-hour setting.
                command[4] = (byte) cal.get(Calendar.HOUR_OF_DAY);
                command[5] = (byte) cal.get(Calendar.MINUTE);
                command[6] = (byte) cal.get(Calendar.SECOND);
            } else {
                command = (channel & 131072) == 131072 ? new byte[6] : new byte[5];
                command[0] = 32;
                command[1] = (byte) cal.get(Calendar.HOUR_OF_DAY);
                command[2] = (byte) cal.get(Calendar.MINUTE);
                command[3] = (byte) cal.get(Calendar.SECOND);
            }

            // With bit 131072 the long form is 9 bytes, with the set flag at index 7 and the
            // daylight flag at index 8. The short form is 6 bytes, using indices 4 and 5.
            if ((channel & 131072) == 131072) {
                if (isSet) {
                    command[command.length - 2] = 1;
                } else {
                    command[command.length - 2] = 0;
                }

                if (ThermoUtils.isInDaylightTime()) {
                    command[command.length - 1] = 1;
                } else {
                    command[command.length - 1] = 0;
                }
            } else if (isSet) {
                command[command.length - 1] = 1;
            } else {
                command[command.length - 1] = 0;
            }
        }

        // The log uses bytesToHex, which groups two bytes per space-separated block.
        if (command != null) {
            AppLogger.debug("Utils", "makeSyncDateTimeCmd: " + bytesToHex(command));
        } else {
            AppLogger.debug("Utils", "makeSyncDateTimeCmd: null");
        }

        return command;
    }

    /**
     * HALF_DOWN rounds an exact half toward zero, so 2.25, which a float holds exactly, gives
     * "2.2". The decimal separator follows the default locale.
     */
    public static String formatOneDecimalHalfDown(float value) {
        DecimalFormat format = new DecimalFormat("0.0");
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        return format.format(value);
    }

    /**
     * Adds the offset and then clamps. 98.7 + 2 gives "100.0"; a negative sum formats 0.01, which
     * shows as "0.0"; anything else keeps one decimal rounded half-up.
     */
    public static String formatPercentClamped(float value, float offset) {
        DecimalFormat format = new DecimalFormat("0.0");
        format.setRoundingMode(RoundingMode.HALF_UP);
        float adjusted = value + offset;
        if (adjusted >= 100.0F) {
            return format.format(100.0F);
        } else {
            return adjusted < 0.0F ? format.format(0.01F) : format.format(adjusted);
        }
    }

    /**
     * Math.round rounds halves upward, so 49.5 gives "50%" and -0.5 gives "0%".
     */
    public static String formatPercentInt(float value) {
        return Math.round(value) + "%";
    }

    /**
     * Same clamp as formatPercentClamped but to whole numbers. A negative sum gives "0%" because
     * 0.01 rounds to 0, and 99.6 gives "100%".
     */
    public static String formatPercentRounded(float value, float offset) {
        float adjusted = value + offset;
        if (adjusted >= 100.0F) {
            return Math.round(100.0F) + "%";
        } else {
            return adjusted < 0.0F ? Math.round(0.01F) + "%" : Math.round(adjusted) + "%";
        }
    }

    /**
     * No offset and no clamp; 45.25 gives "45.3%" under HALF_UP.
     */
    public static String formatPercentOneDecimal(float value) {
        DecimalFormat format = new DecimalFormat("0.0");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value) + "%";
    }

    /**
     * -128 marks a missing reading and returns the placeholder before the offset is applied.
     * Otherwise the clamping matches formatPercentClamped, with a % sign appended.
     */
    public static String formatPercentWithPlaceholder(float value, float offset) {
        if (value == -128.0F) {
            return "--.--%";
        } else {
            DecimalFormat format = new DecimalFormat("0.0");
            format.setRoundingMode(RoundingMode.HALF_UP);
            float adjusted = value + offset;
            if (adjusted >= 100.0F) {
                return format.format(100.0F) + "%";
            } else {
                return adjusted < 0.0F ? format.format(0.01F) + "%" : format.format(adjusted) + "%";
            }
        }
    }

    /**
     * Two decimals, half-up, in the unit chosen by isCelsius, with -128 given no special handling.
     * 21.5 with offset 0.3 gives "21.80" in Celsius or about "71.24" in Fahrenheit.
     */
    public static String formatTemperatureValue(float value, float offset) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return MyApplication.getInstance().isCelsius() ? format.format(value + offset) : format.format(offsetToFahrenheit(value, offset));
    }

    /**
     * Celsius is rounded to a whole degree while Fahrenheit keeps one decimal in the default
     * locale, so 25 shows "25°C" or "77.0°F".
     */
    public static String formatTemperatureWithUnit(float celsius) {
        if (MyApplication.getInstance().isCelsius()) {
            return Math.round(celsius) + "\u00b0C";
        } else {
            return String.format(Locale.getDefault(), "%.1f", celsiusToFahrenheit(celsius)) + "\u00b0F";
        }
    }

    /**
     * Both units round to whole degrees: 21.7 gives "22°C", or, as 71.06 °F, "71°F".
     */
    public static String formatTemperatureRounded(float value) {
        if (MyApplication.getInstance().isCelsius()) {
            return Math.round(value) + "\u00b0C";
        } else {
            return Math.round(celsiusToFahrenheit(value)) + "\u00b0F";
        }
    }

    /**
     * The offset is added in Celsius before any conversion, so callers pass a Celsius offset in
     * both modes.
     */
    public static String formatTemperatureOffsetWithUnit(float value, float offset) {
        if (MyApplication.getInstance().isCelsius()) {
            return Math.round(value + offset) + "\u00b0C";
        } else {
            return Math.round(offsetToFahrenheit(value, offset)) + "\u00b0F";
        }
    }

    /**
     * The unit sign is a literal inside the DecimalFormat pattern, so it follows the two-decimal
     * number directly.
     */
    public static String formatTemperatureTwoDecimals(float value) {
        if (MyApplication.getInstance().isCelsius()) {
            DecimalFormat format = new DecimalFormat("0.00\u00b0C");
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(value);
        } else {
            DecimalFormat format = new DecimalFormat("0.00\u00b0F");
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(celsiusToFahrenheit(value));
        }
    }

    /**
     * Launches the system prompt to turn Bluetooth on. The user's answer is not received here,
     * because plain startActivity is used rather than a call that returns a result.
     */
    public static void requestBluetoothEnable(Context context) {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        context.startActivity(enableBtIntent);
    }

    /**
     * -128 gives "--.--" with no unit. Other values get two decimals with °C or °F after the
     * offset is added in Celsius.
     */
    public static String formatTwoDecimalsWithUnit(float value, float offset) {
        if (value == -128.0F) {
            return "--.--";
        } else if (MyApplication.getInstance().isCelsius()) {
            DecimalFormat format = new DecimalFormat("0.00\u00b0C");
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(value + offset);
        } else {
            DecimalFormat format = new DecimalFormat("0.00\u00b0F");
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(offsetToFahrenheit(value, offset));
        }
    }

    /**
     * Upper-case, zero-padded hex with a space after every second byte, so {0x0A, 0xFF, 0x01}
     * gives "0AFF 01". trim drops the trailing space left after an even count.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 255).toUpperCase(Locale.ROOT);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            sb.append(hex);
            count++;
            if (count % 2 == 0) {
                sb.append(" ");
            }
        }
        return sb.toString().trim();
    }

    /**
     * Uses the metrics from Resources.getSystem(), so no Context is needed.
     */
    public static float spToPx(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * One upper-case hex pair per byte for len bytes from start, each separated by a space, so
     * 0x01, 0xAB give "01 AB". start + len must not exceed the array length.
     */
    public static String bytesToHexRange(byte[] bytes, int start, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + len; i++) {
            String hex = Integer.toHexString(bytes[i] & 255).toUpperCase(Locale.ROOT);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            sb.append(hex).append(" ");
        }
        return sb.toString().trim();
    }

    /**
     * Maps logger status codes 0 to 4 to log text; any other code gives "unKnow".
     */
    public static String getLoggerStatusText(int status) {
        switch (status) {
            case 0:
                return "NULL";
            case 1:
                return "Logger waiting";
            case 2:
                return "Is logging";
            case 3:
                return "Successed";
            case 4:
                return "Interrupted";
            default:
                return "unKnow";
        }
    }

    public static float celsiusToFahrenheit(float celsius) {
        return celsius * 1.8F + 32.0F;
    }

    /**
     * New Calendar in the default zone and locale, set to the given epoch milliseconds.
     */
    public static Calendar toCalendar(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal;
    }

    /**
     * The offset is applied in Celsius before conversion, so 20 with offset 1 gives 69.8.
     */
    public static float offsetToFahrenheit(float celsius, float offset) {
        return celsiusToFahrenheit(celsius + offset);
    }

    /**
     * Timestamps from today show only the time, in 24-hour or AM/PM form according to the system
     * setting. Other days show the month name and day through formatMonthDay. Days are compared as
     * yyyy-MM-dd strings in the default time zone.
     */
    public static CharSequence formatRecordTime(Context context, long sessionId) {
        String nowDay = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String thenDay = DateFormat.format("yyyy-MM-dd", new Date(sessionId)).toString();
        if (nowDay.equals(thenDay)) {
            if (ThermoUtils.isTime24Hour()) {
                return timeFormat.format(sessionId);
            } else {
                return timeAmPmFormat.format(sessionId);
            }
        }
        return formatMonthDay(context, sessionId);
    }

    /**
     * Returns 0 when the interval is 0 or the end time is -1. Otherwise the expected count is the
     * intervals elapsed since start, capped at getPLogMaxLen, and the completed count is the
     * intervals from start to end plus one. The ratio of the two is capped at 1.
     */
    public static float getProgress(DeviceRecord record) {
        if (record.getLoggerInterval() == 0) {
            return 0.0F;
        }

        float progress = 0.0F;
        if (record.getEndTime() != -1L) {
            long estimatedTotal;
            // For device type 30723 the expected count jumps to getPLogMaxLen once now passes the
            // full log span. The following min applies the same cap to every type.
            if (record.getDeviceType() == 30723) {
                long endTime = record.getStartTime() + (record.getLoggerInterval() * record.getPLogMaxLen());
                estimatedTotal = (System.currentTimeMillis() > endTime) ? record.getPLogMaxLen() : (System.currentTimeMillis() - record.getStartTime()) / record.getLoggerInterval();
            } else {
                estimatedTotal = (System.currentTimeMillis() - record.getStartTime()) / record.getLoggerInterval();
            }

            estimatedTotal = Math.min(estimatedTotal, record.getPLogMaxLen());
            // Runs before the end time is read for the completed count below.
            MyApplication.getInstance().attachLastHistory(record);

            // With a 60,000 ms interval and 600,000 ms from start to end, completed is 10 + 1 =
            // 11, and with 20 expected the progress is 0.55. When completed is positive and the
            // expected count is 0, the division is infinite and the min turns it into 1.
            int completed = (record.getLoggerInterval() == 0) ? 0 : (int) ((record.getEndTime() - record.getStartTime()) / record.getLoggerInterval()) + 1;
            progress = Math.min((float) completed / estimatedTotal, 1.0F);
        }

        // The final clamp keeps the result within 0 to 1, for example when end precedes start and
        // the ratio is negative.
        return Math.min(Math.max(0.0F, progress), 1.0F);
    }

    /**
     * Negative input gives zeros with each suffix. Otherwise whole days, hours and minutes are
     * kept and seconds dropped, so 90,061,000 ms gives 1, 1 and 1 (for example "1d1h1m" with those
     * suffixes).
     */
    public static String formatDuration(long ms, String suffixDay, String suffixHour, String suffixMinute) {
        if (ms < 0L) {
            return String.format(Locale.US, "0%s0%s0%s", suffixDay, suffixHour, suffixMinute);
        }

        int days = (int) (ms / 86400000L);
        long remainder = ms % 86400000L;
        int hours = (int) (remainder / 3600000L);
        int minutes = (int) ((remainder % 3600000L) / 60000L);

        return String.format(Locale.US, "%d%s%d%s%d%s", days, suffixDay, hours, suffixHour, minutes, suffixMinute);
    }

    /**
     * Uses system display metrics, as spToPx does.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * When the app language is Chinese, the day follows the month name with a 日 suffix; in any
     * other language it follows as a dot and two digits, such as ".05".
     */
    public static CharSequence formatMonthDay(Context context, long timestamp) {
        String locale = MyApplication.getInstance().getLocale().getLanguage();
        String datePattern = locale.equals("zh") ? "dd日" : ".dd";
        return getMonthNameForTime(context, timestamp) + DateFormat.format(datePattern, new Date(timestamp)).toString();
    }

    /**
     * Inverse of celsiusToFahrenheit: 212 gives 100.
     */
    public static float fahrenheitToCelsius(float fahrenheit) {
        return (fahrenheit - 32.0F) / 1.8F;
    }

    /**
     * Renders fixed byte ranges from index 9 to 30 as eight bracketed hex groups for logging, so
     * data must hold at least 31 bytes.
     */
    public static String formatAdvPacket40(byte[] data) {
        String field1 = bytesToHexRange(data, 9, 2);
        String field2 = bytesToHexRange(data, 11, 6);
        String field3 = bytesToHexRange(data, 17, 2);
        String field4 = bytesToHexRange(data, 19, 2);
        String field5 = bytesToHexRange(data, 21, 2);
        String field6 = bytesToHexRange(data, 23, 2);
        String field7 = bytesToHexRange(data, 25, 2);
        String field8 = bytesToHexRange(data, 27, 4);
        return String.format(MyApplication.getInstance().getLocale(), "40Adv [%s] [%s] [%s] [%s] [%s] [%s] [%s] [%s]",
                field1, field2, field3, field4, field5, field6, field7, field8);
    }

    /**
     * Six groups covering bytes 9 to 28, so data needs at least 29 bytes. Unlike
     * formatAdvPacket40, the first group here is four bytes long.
     */
    public static String formatAdvPacket1(byte[] data) {
        String field1 = bytesToHexRange(data, 9, 4);
        String field2 = bytesToHexRange(data, 13, 6);
        String field3 = bytesToHexRange(data, 19, 2);
        String field4 = bytesToHexRange(data, 21, 2);
        String field5 = bytesToHexRange(data, 23, 2);
        String field6 = bytesToHexRange(data, 25, 4);
        return String.format(MyApplication.getInstance().getLocale(), "Adv1 [%s] [%s] [%s] [%s] [%s] [%s]",
                field1, field2, field3, field4, field5, field6);
    }

    /**
     * Differs from formatAdvPacket1 from the fourth group on: four bytes at 21, then two at 25 and
     * four at 27, so data needs at least 31 bytes.
     */
    public static String formatAdvPacket2(byte[] data) {
        String field1 = bytesToHexRange(data, 9, 4);
        String field2 = bytesToHexRange(data, 13, 6);
        String field3 = bytesToHexRange(data, 19, 2);
        String field4 = bytesToHexRange(data, 21, 4);
        String field5 = bytesToHexRange(data, 25, 2);
        String field6 = bytesToHexRange(data, 27, 4);
        return String.format(MyApplication.getInstance().getLocale(), "Adv2 [%s] [%s] [%s] [%s] [%s] [%s]",
                field1, field2, field3, field4, field5, field6);
    }

    /**
     * Date plus time to the minute, in 24-hour or AM/PM form according to the system setting,
     * using the shared formatters.
     */
    public static String formatDateMinute(long sessionId) {
        if (ThermoUtils.isTime24Hour()) {
            return dateTimeMinuteFormat.format(sessionId);
        } else {
            return dateTimeAmPmFormat.format(sessionId);
        }
    }

    /**
     * The first pass reads only the image width. The second decodes with inDensity set to that
     * width, scaling by targetDensity / width, so the decoded width equals targetDensity; a
     * 100-pixel-wide image with targetDensity 50 comes out at half size.
     */
    public static Bitmap loadScaledBitmap(Resources res, int targetDensity) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, R.mipmap.tip_temp_low, options);
        int imageWidth = options.outWidth;

        options.inJustDecodeBounds = false;
        options.inDensity = imageWidth;
        options.inTargetDensity = targetDensity;

        return BitmapFactory.decodeResource(res, R.mipmap.tip_temp_low, options);
    }

    /**
     * Reversed arguments are swapped. A single day returns just start. Otherwise days are stepped
     * 24 h from start's time of day, and end is appended when the last step falls on an earlier
     * calendar day. Returned elements may be the caller's own Calendar objects.
     */
    public static List listDaysBetween(Calendar start, Calendar end) {
        // The arguments are swapped once; after that end is not before start.
        if (end.before(start)) {
            return listDaysBetween(end, start);
        }

        // The same-day test compares year and day-of-year, each in its own Calendar's zone.
        boolean sameDay = start.get(Calendar.YEAR) == end.get(Calendar.YEAR) && start.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR);
        if (sameDay) {
            return Collections.singletonList(start);
        }

        List<Calendar> days = new ArrayList();
        long current = start.getTimeInMillis();

        // The loop runs at least once because end is after start here. Each step is a fixed
        // 86,400,000 ms, so across a daylight-saving change the time of day of later entries moves
        // by an hour.
        while (current < end.getTimeInMillis()) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(current);
            days.add(day);
            current += 86400000L;
        }

        Calendar lastDay = days.get(days.size() - 1);
        // Start day 1 at 18:00 and end day 3 at 09:00: the loop adds day 1 and day 2 at 18:00,
        // then end is appended because day 2 comes before day 3.
        if (lastDay.get(Calendar.YEAR) < end.get(Calendar.YEAR) || lastDay.get(Calendar.DAY_OF_YEAR) < end.get(Calendar.DAY_OF_YEAR)) {
            days.add(end);
        }

        return days;
    }

    public static int getMaxItems() {
        return 9;
    }

    /**
     * A non-empty note wins. Synced records, and records with no readings, give an empty string;
     * the rest give "[picture]".
     */
    public static String getPointDescription(HistoryRecord record) {
        if (record.getNote() != null && !record.getNote().isEmpty()) {
            return record.getNote();
        }

        if (record.isSynced()) {
            return "";
        }

        List readings = record.getReadings();
        if (readings == null || readings.size() == 0) {
            return "";
        }

        return "[picture]";
    }

    /**
     * -128 gives "--.-". Otherwise the sum with the offset is clamped to 0.01..100 and shown with
     * one decimal in the app locale, so a negative sum shows "0.0". No unit conversion is applied.
     */
    public static String formatTemperatureNoUnit(float value, float offset) {
        if (value == -128.0F) {
            return "--.-";
        }

        float adjusted = value + offset;
        if (adjusted >= 100.0F) {
            return String.format(MyApplication.getInstance().getLocale(), "%.1f", 100.0F);
        } else {
            return adjusted < 0.0F ? String.format(MyApplication.getInstance().getLocale(), "%.1f", 0.01F) : String.format(MyApplication.getInstance().getLocale(), "%.1f", adjusted);
        }
    }

    /**
     * Months are 0-based, as in Calendar.MONTH. A null context falls back to the application
     * context, and an out-of-range month gives "UnKnow".
     */
    private static CharSequence getMonthName(Context context, int month) {
        if (context == null) {
            context = MyApplication.getInstance().getApplicationContext();
        }

        Context ctx = context;

        switch (month) {
            case 0:
                return ctx.getString(R.string.month_January);
            case 1:
                return ctx.getString(R.string.month_February);
            case 2:
                return ctx.getString(R.string.month_March);
            case 3:
                return ctx.getString(R.string.month_April);
            case 4:
                return ctx.getString(R.string.month_May);
            case 5:
                return ctx.getString(R.string.month_June);
            case 6:
                return ctx.getString(R.string.month_July);
            case 7:
                return ctx.getString(R.string.month_August);
            case 8:
                return ctx.getString(R.string.month_September);
            case 9:
                return ctx.getString(R.string.month_October);
            case 10:
                return ctx.getString(R.string.month_November);
            case 11:
                return ctx.getString(R.string.month_December);
            default:
                return "UnKnow";
        }
    }

    /**
     * Takes the month from a default-zone Calendar set to the timestamp.
     */
    public static CharSequence getMonthNameForTime(Context context, long sessionId) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(sessionId);
        return getMonthName(context, cal.get(Calendar.MONTH));
    }

    /**
     * Takes 1-based months, so 1 gives January and 0 or 13 give "UnKnow". Passing null makes it
     * use the application context.
     */
    public static CharSequence getMonthNameByNumber(int monthNumber) {
        return getMonthName(null, monthNumber - 1);
    }

    /**
     * Scales Math.random from [0,1) to 1..255 after rounding, then casts to byte, so the result is
     * never zero; values above 127 become negative bytes.
     */
    public static byte randomByte() {
        return (byte) (Math.round((float) Math.random() * 254.0F + 1.0F) & 0xFF);
    }

    /**
     * Downsamples data to at most maxItems evenly spaced HistoryRecord entries, and every element
     * must be a HistoryRecord. In mode 1 it also inserts extra low and high points after any
     * sample whose gap to the next sample strictly contains their times. Empty data or a maxItems
     * of 0 returns an empty list because the loop never runs.
     */
    public static List selectChartPoints(int mode, List data, long lowTime, float lowValue, long highTime, float highValue, int maxItems) {
        int totalItems = Math.min(data.size(), maxItems);
        // With 100 items and maxItems 9 the step is about 11.1, which picks indices 0, 11, 22, 33,
        // 44, 56, 67, 78 and 89.
        float step = (float) data.size() / (float) totalItems;
        List result = new ArrayList(totalItems + 2);

        for (int i = 0; i < totalItems; i++) {
            // Clamped so that rounding never runs past the last element.
            int index = Math.min(Math.round((float) i * step), data.size() - 1);
            HistoryRecord current = (HistoryRecord) data.get(index);
            result.add(current);

            if (mode == 1) {
                // For the final sample nextIndex clamps to the last element, so an extreme point
                // is inserted there only if its time falls between that sample and data's last
                // time.
                int nextIndex = Math.min(Math.round((float) (i + 1) * step), data.size() - 1);
                HistoryRecord currentPoint = (HistoryRecord) data.get(index);
                HistoryRecord nextPoint = (HistoryRecord) data.get(nextIndex);

                if (lowTime < highTime) {
                    if (currentPoint.getTime() < lowTime && nextPoint.getTime() > lowTime) {
                        AppLogger.debug("Utils", "getShowData add lowest: " + DateFormat.format("HH:mm", lowTime) + ", " + lowValue);
                        // The inserted point takes its session id from the element at position i.
                        HistoryRecord lowPoint = new HistoryRecord(((HistoryRecord) data.get(i)).getSessionId().longValue(), lowValue, lowTime);
                        result.add(lowPoint);
                        AppLogger.debug("Utils", "getShowData: add lowest position: " + (result.size() - 1));
                    }

                    if (currentPoint.getTime() < highTime && nextPoint.getTime() > highTime) {
                        AppLogger.debug("Utils", "getShowData add highest: " + DateFormat.format("HH:mm", highTime) + ", " + highValue);
                        HistoryRecord highPoint = new HistoryRecord(((HistoryRecord) data.get(i)).getSessionId().longValue(), highValue, highTime);
                        result.add(highPoint);
                        AppLogger.debug("Utils", "getShowData: add highest position: " + (result.size() - 1));
                    }
                } else {
                    if (currentPoint.getTime() < highTime && nextPoint.getTime() > highTime) {
                        AppLogger.debug("Utils", "getShowData add highest: " + DateFormat.format("HH:mm", highTime) + ", " + highValue);
                        HistoryRecord highPoint = new HistoryRecord(((HistoryRecord) data.get(i)).getSessionId().longValue(), highValue, highTime);
                        result.add(highPoint);
                        AppLogger.debug("Utils", "getShowData: add highest position: " + (result.size() - 1));
                    }

                    if (currentPoint.getTime() < lowTime && nextPoint.getTime() > lowTime) {
                        AppLogger.debug("Utils", "getShowData add lowest: " + DateFormat.format("HH:mm", lowTime) + ", " + lowValue);
                        HistoryRecord lowPoint = new HistoryRecord(((HistoryRecord) data.get(i)).getSessionId().longValue(), lowValue, lowTime);
                        result.add(lowPoint);
                        AppLogger.debug("Utils", "getShowData: add lowest position: " + (result.size() - 1));
                    }
                }
            }
        }

        return result;
    }

    /**
     * -128 gives "--.-". Other values show two decimals in the app locale, converted to Fahrenheit
     * when isCelsius is false.
     */
    public static String formatTwoDecimalsNoUnit(float value, float offset) {
        if (value == -128.0F) {
            return "--.-";
        }

        return !MyApplication.getInstance().isCelsius() ? String.format(MyApplication.getInstance().getLocale(), "%.2f", offsetToFahrenheit(value, offset)) : String.format(MyApplication.getInstance().getLocale(), "%.2f", value + offset);
    }

    /**
     * Returns the installed versionName. When isDebugHidden is true, a second line holding a fixed
     * formatted timestamp is added. Any lookup failure returns a fallback message instead of
     * throwing.
     */
    public static String getAppVersionText(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (MyApplication.getInstance().isDebugHidden()) {
                return version + "->release\n" + dateTimeFormat.format(1741758778051L);
            }
            return version;
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return "Can not find version name";
        }
    }

    /**
     * Replaces all six shared formatters together; code already holding an old instance keeps the
     * old locale.
     */
    public static void updateDateFormats(Locale locale) {
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        dateTimeAmPmFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm aaa", locale);
        dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
        timeAmPmFormat = new SimpleDateFormat("hh:mm aaa", locale);
        timeFormat = new SimpleDateFormat("HH:mm", locale);
    }

    /**
     * Header 64 is valid when bit 0x80 of the next byte is set. Header 80 or 81 needs byte offset
     * + 3 to equal 8, and any other header needs it to equal -128 (0x80), so those headers read up
     * to offset + 3.
     */
    public static boolean isValidFrame(byte[] data, int offset) {
        if (data[offset] == 64) {
            return (data[offset + 1] & 128) == 128;
        } else {
            return (data[offset] == 80 || data[offset] == 81) ? (data[offset + 3] == 8) : (data[offset + 3] == -128);
        }
    }

    /**
     * A price in cents as dollars, for the shop: 1199 gives "$11.99", 5 gives "$0.05". Moved here
     * from the old utils.Utils, which stays out of the build.
     */
    public static String getPrizeStr(int cents) {
        // Integer division and remainder split dollars from cents, and %02d pads single-digit
        // cents.
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }
}
