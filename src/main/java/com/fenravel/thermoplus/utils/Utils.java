/*
 * Static helpers for a temperature and humidity logger app. They decode little-endian fields and
 * length-prefixed packets from devices, and build the date/time sync command. They turn Celsius
 * readings plus a calibration offset into display strings in the user's chosen unit, and format
 * times and date ranges. They also sample history lists for charts and check thresholds, offline
 * state and logging progress. Most display and threshold methods read the unit choice, language or
 * sessions from the MyApplication singleton at call time, so their output follows those settings.
 * Several formatters treat a reading of exactly -128 as missing, and thresholds are compared in
 * Celsius whatever unit is shown.
 */
package com.fenravel.thermoplus.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.TypedValue;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.entity.History;
import com.fenravel.thermoplus.entity.RemarkImg;
import com.fenravel.thermoplus.entity.Sensor;
import com.fenravel.thermoplus.entity.Session;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Shared formatter that uses the default locale and time zone. Only isNew uses it, to print
     * start times in its log line.
     */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * This field is public and not final, so other code can reassign it. timeContrast reads it on
     * every call to format same-day times.
     */
    public static String TIME_FORMAT_AUTO = "HH:mm";

    /**
     * showTemp replaces this on every call instead of reusing it. No other method reads it.
     */
    private static DecimalFormat df;

    /**
     * The calibration is added in Celsius before converting. For example, c=20 and cail=1 give 21
     * °C, which becomes 69.8.
     */
    public static float c2f(float c, float cail) {
        return c2f(c + cail);
    }

    public static float c2f(float c) {
        return c * 1.8f + 32;
    }

    /**
     * This is the exact inverse of c2f(float), apart from float rounding. For example, 212 becomes
     * 100.
     */
    public static float f2c(float f) {
        return (f - 32) / 1.8f;
    }

    /**
     * Both bounds are exclusive, so value == min or value == max returns false.
     */
    public static boolean isInRange(long value, long min, long max) {
        return value > min && value < max;
    }

    /**
     * The short cast plus the 0xffff mask yields an unsigned 16-bit value. For example, bytes
     * {0x34, 0x12} give 0x1234 = 4660, and {0x00, 0xFF} give 65280 rather than a negative number.
     */
    public static int littleEndianInt(byte[] data, int offset) {
        return (short) ((data[offset] & 0xff) | (data[offset+1] << 8)) & 0xffff;
    }

    /**
     * The four bytes are read least-significant first. The final mask keeps the result unsigned
     * 32-bit, so {0xFF, 0xFF, 0xFF, 0xFF} gives 4294967295.
     */
    public static long littleEndianLong(byte[] data, int offset) {
        return ((data[offset] & 0xffL)
                | ((data[offset+1] & 0xffL) << 8)
                | ((data[offset+2] & 0xffL) << 16)
                | (((long)(data[offset+3])) << 24))
                & 0xffffffffL;
    }

    /**
     * The same byte assembly as littleEndianLong is reinterpreted as IEEE-754 float bits.
     */
    public static float littleEndianFloat(byte[] data, int offset) {
        return Float.intBitsToFloat((int)((data[offset] & 0xffL)
                | ((data[offset+1] & 0xffL) << 8)
                | ((data[offset+2] & 0xffL) << 16)
                | (((long)(data[offset+3])) << 24)));
    }

    /**
     * Signed reads are supported for sizes 2 and 4 only, and any other size returns -1. For size 2
     * the high byte is not masked, so its sign carries: {0xFF, 0xFF} gives -1 and {0x00, 0x80}
     * gives -32768.
     */
    public static int littleEndianSignNumber(byte[] data, int offset, int size) {
        switch (size) {
            case 2:
                return (data[offset] & 0xff) | (data[offset+1] << 8);
            case 4:
                return ((data[offset] & 0xff) | ((data[offset+1] & 0xff) << 8) | ((data[offset+2] & 0xff) << 16) | (data[offset+3] << 24));
        }
        return -1;
    }

    /**
     * The byte at offset+2 picks which test applies: a set high bit at offset+3, offset+5 equal to
     * 8, or offset+5 equal to 0x80. The caller must make sure offset+5 is inside the array.
     */
    public static boolean isConfirmPkg(byte[] data, int offset) {
        switch (data[offset + 2]) {
            case 64:
                return (data[offset + 3] & 0x80) == 0x80;
            case 80:
                return data[offset+5] == 8;
            default:
                return data[offset+5] == (byte)0x80;
        }
    }

    /**
     * The packet is walked as records that start with a length byte. The length counts the bytes
     * that follow, including the type byte. For example, {02,01,06,03,ff,…}: at index 0 the type
     * is 01, so it jumps 2+1 to index 3, where the type is ff, and returns 3. It returns -1 when
     * no record has type 0xff.
     */
    public static int getCustomDataStartIndex(byte[] pkg) {
        int index = 0;
        while (index < pkg.length - 1) {
            if (pkg[index + 1] == (byte)0xff) {
                return index;
            }
            // A zero length still advances by one byte, so the loop always ends.
            index += (pkg[index] & 0xff) + 1;
        }
        return -1;
    }

    /**
     * Builds text like "22nd.Mar", where the month name comes from the default locale. Days 11, 12
     * and 13 fall through to "th".
     */
    public static String dateFormat(long time) {
        Date date = new Date(time);
        String dateStr;
        int day = Integer.valueOf((String) DateFormat.format("dd", date));
        switch (day) {
            case 1:
            case 21:
            case 31:
                dateStr = day + "st";
                break;
            case 2:
            case 22:
                dateStr = day + "nd";
                break;
            case 3:
            case 23:
                dateStr = day + "rd";
                break;
            default:
                dateStr = day + "th";
                break;
        }
        dateStr += ("." + DateFormat.format("MMM", date));
        return dateStr;
    }

    /**
     * Seconds are dropped. For example, 90061000 ms with units "d","h","m" is 1 day, 1 h, 1 min
     * and 1 s, giving "1d1h1m". Negative input gives zeros with the same units.
     */
    public static String time2PeriodDHM(long time, String day, String hour, String minute) {
        if(time < 0) {
            return String.format(Locale.US, "0%s0%s0%s", day, hour, minute);
        }
        int D = (int) (time / (24 * 60 * 60 * 1000));
        time = time % (24 * 60 * 60 * 1000);
        int H = (int) (time / (60 * 60 * 1000));
        int M = (int) (time % (60 * 60 * 1000) / (1000 * 60));
        return String.format(Locale.US, "%d%s%d%s%d%s", D, day, H, hour, M, minute);
    }

    /**
     * Shows only the clock time when the timestamp is on today's calendar date in the default time
     * zone. Otherwise it shows the month plus the day.
     */
    public static CharSequence time2HistoryTime(Context c, long time) {
        if (DateFormat.format("yyyy-MM-dd", new Date()).equals(DateFormat.format("yyyy-MM-dd", new Date(time)))) {
            return DateFormat.format("HH:mm", new Date(time));
        } else {
            return time2TimePointStr(c, time);
        }
    }

    /**
     * The app's language setting chooses between a suffixed day after the month (zh) and a ".dd"
     * day.
     */
    public static CharSequence time2TimePointStr(Context c, long time) {
        if (MyApplication.getInstance().getAppCustomArea().getLanguage().equals("zh")) {

            return getMonth(c, time).toString() +
                    DateFormat.format("dd日", new Date(time)).toString();
        }else{

            return getMonth(c, time).toString() +
                    DateFormat.format(".dd", new Date(time)).toString();
        }
    }

    public static CharSequence getMonth(Context c, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return getMonth(c, calendar.get(Calendar.MONTH));
    }

    /**
     * Takes a 1-based month, so 1 maps to the same string as Calendar.JANUARY.
     */
    public static CharSequence getMonthInChina(int month) {
        return getMonth(null, month - 1);
    }

    /**
     * The index is 0-based as in Calendar.MONTH, and anything outside 0..11 gives "UnKnow". A null
     * context falls back to the application context, which is how getMonthInChina calls it.
     */
    private static CharSequence getMonth(Context c, int index) {
        Context context = c != null ? c : MyApplication.getInstance().getApplicationContext();
        switch (index) {
            case 0:
                return context.getString(R.string.january_short);
            case 1:
                return context.getString(R.string.february);
            case 2:
                return context.getString(R.string.march);
            case 3:
                return context.getString(R.string.april);
            case 4:
                return context.getString(R.string.may);
            case 5:
                return context.getString(R.string.june);
            case 6:
                return context.getString(R.string.july);
            case 7:
                return context.getString(R.string.august);
            case 8:
                return context.getString(R.string.september);
            case 9:
                return context.getString(R.string.october);
            case 10:
                return context.getString(R.string.november);
            case 11:
                return context.getString(R.string.december);
            default:
                return "UnKnow";
        }

    }

    /**
     * Uses String.format with the default locale, so the decimal separator can be a comma. For
     * example, temp 25 and cail 0.5 in Fahrenheit give "77.90".
     */
    public static String getTempStr(float temp, float tempCail) {
        if (temp == -128) {
            return "--.-";
        }
        if (!MyApplication.getInstance().isUnitCelsius()) {
            return String.format("%.2f", Utils.c2f(temp, tempCail));
        } else {
            return String.format("%.2f", temp + tempCail);
        }
    }

    /**
     * The calibrated value is clamped before formatting. Values of 100 or more show "100.0", and
     * negative values use 0.01, which prints as "0.0".
     */
    public static String getHumidityStr(float humidity, float humidityCail) {
        if (humidity == -128) {
            return "--.-";
        }
        humidity += humidityCail;
        if (humidity >= 100) {
            return String.format("%.1f", 100f);
        } else if (humidity < 0) {
            return String.format("%.1f", 0.01f);
        } else {
            return String.format("%.1f", humidity);
        }
    }

    /**
     * Rounds half up to two decimals. The calibration is applied in Celsius before any Fahrenheit
     * conversion.
     */
    public static String showTemp(float temp, float tempCail) {
        df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        if (MyApplication.getInstance().isUnitCelsius()) {
            return df.format(temp + tempCail);
        } else {
            return df.format(Utils.c2f(temp, tempCail));
        }
    }

    /**
     * .x 保留一位小数位
     */
    public static String showHourStr(float minutes) {
        // Rounds ties down, so 2.25 shows as "2.2".
        DecimalFormat format = new DecimalFormat("0.0");
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        return format.format(minutes);
    }

    /**
     * Uses the same clamping as getHumidityStr, but with a DecimalFormat rounding half up.
     */
    public static String showHumidity(float humidity, float cail) {
        DecimalFormat format = new DecimalFormat("0.0");
        format.setRoundingMode(RoundingMode.HALF_UP);
        humidity += cail;
        if (humidity >= 100) {
            return format.format(100.00);
        } else if (humidity < 0) {
            return format.format(0.01f);
        } else {
            return format.format(humidity);
        }
    }

    /**
     * There is no -128 check here, unlike the overload with calibration, so a missing reading is
     * shown as a number.
     */
    public static String showTempWithUnit(float temp) {
        if (MyApplication.getInstance().isUnitCelsius()) {
            DecimalFormat format = new DecimalFormat("0.00\u00B0C");
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(temp);
        } else {
            DecimalFormat format = new DecimalFormat("0.00\u00B0F");
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(Utils.c2f(temp));
        }
    }

    /**
     * The unit suffix is part of the DecimalFormat pattern, so 25.456 in Celsius gives "25.46°C".
     */
    public static String showTempWithUnit(float temp, float cail) {
        if (temp == -128) {
            return "--.--";
        }
        if (MyApplication.getInstance().isUnitCelsius()) {
            DecimalFormat format = new DecimalFormat("0.00\u00B0C");
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(temp + cail);
        } else {
            DecimalFormat format = new DecimalFormat("0.00\u00B0F");
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(Utils.c2f(temp, cail));
        }
    }

    public static String showHumidityWithUnit(float humidity) {
        DecimalFormat format = new DecimalFormat("0.0");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(humidity) + "%";
    }

    /**
     * Clamps like showHumidity and appends "%". A missing reading gives "--.--%".
     */
    public static String showHumidityWithUnit(float humidity, float cail) {
        if (humidity == -128) {
            return "--.--%";
        }
        DecimalFormat format = new DecimalFormat("0.0");
        format.setRoundingMode(RoundingMode.HALF_UP);
        humidity += cail;
        if (humidity >= 100) {
            return format.format(100.00) + "%";
        } else if (humidity < 0) {
            return format.format(0.01f) + "%";
        } else {
            return format.format(humidity) + "%";
        }
    }

    /**
     * Math.round on a float rounds half up to an int. For example, 36.6 gives "37°C".
     */
    public static String showTempIntegerStr(float temp) {
        if (MyApplication.getInstance().isUnitCelsius()) {
            return Math.round(temp) + "°C";
        } else {
            return Math.round(Utils.c2f(temp)) + "°F";
        }
    }

    public static String showTempIntegerStr(float temp, float cail) {
        if (MyApplication.getInstance().isUnitCelsius()) {
            return Math.round(temp + cail) + "°C";
        } else {
            return Math.round(Utils.c2f(temp, cail)) + "°F";
        }
    }

    /**
     * Celsius is shown as a whole number, and Fahrenheit with one decimal using the default
     * locale.
     */
    public static String showTempAutoText(float temp) {
        if (MyApplication.getInstance().isUnitCelsius()) {
            return Math.round(temp) + "°C";
        } else {
            return String.format(Locale.getDefault(), "%.1f", Utils.c2f(temp)) + "°F";
        }
    }

    public static String showHumidityIntegerStr(float humidity) {
        return Math.round(humidity) + "%";
    }

    /**
     * After calibration, values of 100 or more show "100%" and negative values show "0%", because
     * 0.01 rounds to 0.
     */
    public static String showHumidityIntegerStr(float humidity, float cail) {
        humidity += cail;
        if (humidity >= 100) {
            return Math.round(100.00f) + "%";
        } else if (humidity < 0) {
            return Math.round(0.01f) + "%";
        } else {
            return Math.round(humidity) + "%";
        }
    }

    /**
     * A log counts as new only when its start time is not earlier than the old one and differs by
     * more than the allowance. Times are in milliseconds, and the difference is compared in
     * seconds.
     */
    public static boolean isNew(long newStartTime, long oldStartTime, long runTime) {
        if (newStartTime < oldStartTime) {
            return false;
        }
        // 判断当前日志是否是新产生的
        boolean ret = false;
        StringBuilder sb = new StringBuilder();
        // The allowance is 0.0004 × runTime. For example, runTime 3600000 gives 1440 s.
        float offset = (4 * runTime) / 10000f;
        sb.append("runTime:");
        sb.append(runTime);
        sb.append(',');
        // Small allowances are raised to 5 s. For example, runTime 1000 gives 0.4, which becomes
        // 5, so start times 7000 ms apart (error 7) return true.
        if (offset < 1) {
            sb.append("offset:");
            sb.append(offset);
            sb.append(',');
            offset = 5;
        }

        float error = Math.abs(newStartTime - oldStartTime) / 1000f;
        ret = error > offset;
        sb.append("oldStartTime:");
        sb.append(simpleDateFormat.format(oldStartTime));
        sb.append(",newStartTime:");
        sb.append(simpleDateFormat.format(newStartTime));
        sb.append(",actual error：");
        sb.append(error);
        sb.append("s，allowable error:");
        sb.append(offset);
        sb.append("s, ");
        sb.append(ret);
        // New logs are logged at error level so they stand out. Repeated logs are logged at debug
        // level.
        if (ret) {
            LOG.e(TAG, sb.toString());
        } else {
            LOG.d(TAG, sb.toString());
        }
        return ret;
    }


    /**
     * 比较当前时间和日志中的最后Log点的一级关系
     *
     * @param currentTime 日志最后一点的时间
     * @param endTime     当前时间
     */
    public static String timeContrast(Context context, long currentTime, long endTime) {
        // Truncates endTime to midnight of its day. The milliseconds field is left as it was.
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(endTime);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 00);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);

        long days = 0;
        // Counts whole days back from that midnight, plus one. For example, with endTime today
        // 10:00, a currentTime of yesterday 23:00 gives 0+1 = 1, which is "yesterday". Three days
        // before at 10:00 gives 2+1 = 3, which is "3 days ago".
        if (calendar.getTimeInMillis() < calendar2.getTimeInMillis()) {
            days = (calendar2.getTimeInMillis() - calendar.getTimeInMillis()) / (1000 * 3600 * 24) + 1;
        }
        // When currentTime is on the same day as endTime or later, days stays 0 and the clock time
        // of currentTime is shown.
        if (days < 1) {
            return DateFormat.format(TIME_FORMAT_AUTO, calendar).toString();
        } else if (days < 2) {
            return context.getString(R.string.yesterday);
        } else {
            return days + " " + context.getString(R.string.days_ago);
        }
    }

    /**
     * Uses the system display metrics rather than the app's resources.
     */
    public static float dp2px(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public static float sp2px(int spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Gives lowercase two-digit hex with a space after every second byte. For example, {0x01,
     * 0xAB, 0x0C} gives "01ab 0c".
     */
    public static String byte2HexStr(byte[] b) {
        StringBuilder result = new StringBuilder();
        String hex;
        int cur = 0;
        for (byte aB : b) {
            hex = Integer.toHexString(aB & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result.append(hex);
            cur++;
            if (cur % 2 == 0) {
                result.append(" ");
            }
        }
        return result.toString().trim();
    }

    /**
     * Any failure while reading the package info returns a fixed message instead of throwing.
     */
    public static String getVersion(Context context) {
        String version;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "Can not find version name";
        }
    }

    /**
     * 获取头像
     *
     * @param dpi 目标密度
     */
    public static Bitmap getAvatar(Resources res, int dpi) {
        // The first decode reads only the bounds.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, R.drawable.ic_triangle, options);
        options.inJustDecodeBounds = false;
        // The measured width is used as the source density, so the real decode scales by dpi
        // divided by that width. For example, a width of 48 with dpi 96 doubles the size.
        options.inDensity = options.outWidth;
        options.inTargetDensity = dpi;
        Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_triangle, options);
        return bitmap;
    }

    /**
     * 获取数据点 用于显示绘图的数据
     *
     * @param mode      为1时在所在区间插入Lowest和Highest点
     * @param maxPoints 最多取样的点数
     */
    public static List<History> getShowData(int mode, List<History> historyList,
                                      long lowest, float lowestTemp,
                                      long highest, float highestTemp,
                                      int maxPoints) {
        // The list is cut down to at most maxPoints evenly spaced samples. For example, 10 items
        // and maxPoints 4 give compression 2.5 and indices 0, 3, 5 and 8, because Math.round
        // rounds .5 up. An empty list gives an empty result.
        int size = Math.min(historyList.size(), maxPoints);
        float compression = ((float) historyList.size()) / size;
        List<History> temps = new ArrayList<>(size + 2);

        for (int i = 0; i < size; i++) {
            int startIndex = Math.min(Math.round(i * compression), historyList.size() - 1);
            temps.add(historyList.get(startIndex));
            if (mode == 1) {
                // Each sample's interval runs to the next sample index, clamped to the last item.
                // The extreme points are tested against this interval.
                int endIndex = Math.min(Math.round((i + 1) * compression), historyList.size() - 1);
                // 数据生成了Highest or Lowest
                if (lowest < highest) {
                    if (historyList.get(startIndex).getTime() < lowest
                            && historyList.get(endIndex).getTime() > lowest) {
                        //此区间包含Lowest,添加Lowest占位
                        LOG.d(TAG, "getShowData add lowest: " + DateFormat.format("HH:mm", lowest) + ", " + lowestTemp);
                        // The inserted point takes its session ID from historyList.get(i), not
                        // from the sampled startIndex.
                        temps.add(new History(historyList.get(i).getSessionID(), lowestTemp, lowest));
                        LOG.d(TAG, "getShowData: add lowest position: " + (temps.size() - 1));
                    }
                    if (historyList.get(startIndex).getTime() < highest
                            && historyList.get(endIndex).getTime() > highest) {
                        //此区间包含Highest,添加Highest占位
                        LOG.d(TAG, "getShowData add highest: " + DateFormat.format("HH:mm", highest) + ", " + highestTemp);
                        temps.add(new History(historyList.get(i).getSessionID(), highestTemp, highest));
                        LOG.d(TAG, "getShowData: add highest position: " + (temps.size() - 1));
                    }
                } else {
                    if (historyList.get(startIndex).getTime() < highest
                            && historyList.get(endIndex).getTime() > highest) {
                        //此区间包含Highest,添加Highest占位
                        LOG.d(TAG, "getShowData add highest: " + DateFormat.format("HH:mm", highest) + ", " + highestTemp);
                        temps.add(new History(historyList.get(i).getSessionID(), highestTemp, highest));
                        LOG.d(TAG, "getShowData: add highest position: " + (temps.size() - 1));
                    }
                    if (historyList.get(startIndex).getTime() < lowest
                            && historyList.get(endIndex).getTime() > lowest) {
                        //此区间包含Lowest,添加Lowest占位
                        LOG.d(TAG, "getShowData add lowest: " + DateFormat.format("HH:mm", lowest) + ", " + lowestTemp);
                        temps.add(new History(historyList.get(i).getSessionID(), lowestTemp, lowest));
                        LOG.d(TAG, "getShowData: add lowest position: " + (temps.size() - 1));
                    }
                }
            }
        }
        return temps;
    }

    /**
     * Writes to the file path given by uri.getPath() as PNG, replacing any existing file. It
     * returns the same uri on success, and null for a null bitmap or an I/O failure.
     */
    public static Uri saveBitmap(Bitmap bitmap, Uri uri) {
        LOG.i(TAG, "saveBitmap: " + uri.getPath());
        if (bitmap != null)
            try {
                File file = new File(uri.getPath());

                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream out = new FileOutputStream(file);

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

                return uri;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        return null;
    }

    /**
     * An unset system setting counts as 12-hour. Only the value "24" counts as 24-hour.
     */
    public static boolean isTimeFormat24(ContentResolver resolver) {
        String timeFormat = android.provider.Settings.System.getString(resolver, Settings.System.TIME_12_24);
        if (timeFormat == null) {
            return false;
        } else {
            return "24".equals(timeFormat);
        }
    }


    public static boolean isTimeFormat24() {
        String timeFormat = android.provider.Settings.System.getString(MyApplication.getInstance().getContentResolver(), Settings.System.TIME_12_24);
        if (timeFormat == null) {
            return false;
        } else {
            return "24".equals(timeFormat);
        }
    }

    /**
     * "a h:mm" puts the AM/PM marker before the hour.
     */
    public static String getPhoneTimeFormat(ContentResolver resolver) {
        if (isTimeFormat24(resolver)) {
            return "HH:mm";
        } else {
            return "a h:mm";
        }
    }


    /**
     * Returns null unless mode has bit 0x08. Bit 0x40 picks the 0x21 form with year offset, month,
     * day and time. Otherwise the 0x20 form carries time only. Bit 0x20000 adds one trailing byte
     * to either form.
     */
    public static byte[] makeSyncDateTimeCmd(int mode, boolean isIncludeWeek) {
        byte[] cmd = null;
        // 1.Sync Data Time
        if ((mode & 0x08) == 0x08) {
            Calendar calendar = Calendar.getInstance();
            if ((mode & 0x40) == 0x40){
                if((mode & 0x20000) == 0x20000){
                    cmd = new byte[9];
                }else{
                    cmd = new byte[8];
                }

                cmd[0] = 0x21;
                // year is sent as an offset from 2022
                cmd[1] = (byte) Math.max(0, calendar.get(Calendar.YEAR) - 2022);
                cmd[2] = (byte) (calendar.get(Calendar.MONTH) + 1);
                cmd[3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
                cmd[4] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
                cmd[5] = (byte) calendar.get(Calendar.MINUTE);
                cmd[6] = (byte) calendar.get(Calendar.SECOND);
            } else {
                // The array is 5 bytes, or 6 bytes with bit 0x20000. Index 4 then holds the week
                // flag, and index 5, when present, holds the daylight-saving flag.
                cmd = new byte[(mode & 0x20000) == 0x20000 ? 6 : 5];
                cmd[0] = 0x20;
                cmd[1] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
                cmd[2] = (byte) calendar.get(Calendar.MINUTE);
                cmd[3] = (byte) calendar.get(Calendar.SECOND);
            }
            // With bit 0x20000 the last two bytes are the week flag and then the daylight-saving
            // flag. Without it, only the week flag is written, in the last byte. For example, mode
            // 0x48 at 14:07:09 on 5 March 2024 gives 21 02 03 05 0e 07 09 followed by the week
            // flag.
            if((mode & 0x20000) == 0x20000){
                if(isIncludeWeek){
                    cmd[cmd.length - 2] = 0x01;
                }else{
                    cmd[cmd.length - 2] = 0x00;
                }

                boolean isDayLight = isDayLight();
                if (isDayLight) {
                    cmd[cmd.length - 1] = 0x01;
                } else {
                    cmd[cmd.length - 1] = 0x00;
                }
            } else {
                if(isIncludeWeek){
                    cmd[cmd.length - 1] = 0x01;
                }else{
                    cmd[cmd.length - 1] = 0x00;
                }
            }
        }
        if (cmd != null) {
            LOG.d(TAG, "makeSyncDateTimeCmd: "+ Utils.byte2HexStr(cmd));
        } else {
            LOG.d(TAG, "makeSyncDateTimeCmd: null");
        }
        return cmd;

    }

    /**
     * Checks whether daylight-saving time is in effect now in the default time zone.
     */
    public static boolean isDayLight() {
        return Calendar.getInstance().getTimeZone().inDaylightTime(new Date());
    }

    /**
     * A non-empty text remark takes priority. Manually generated entries otherwise show nothing,
     * and other entries show "[picture]" when they have remark images.
     */
    public static String getHistoryRemarkString(History history) {
        if (history.getRemark() != null && !history.getRemark().isEmpty()) {
            return history.getRemark();
        } else if (history.isManualGeneration()) {
            return "";
        } else {
            List<RemarkImg> sessionRemarkImgList = history.getRemarkImgs();
            if (sessionRemarkImgList != null && sessionRemarkImgList.size() != 0) {
                return "[picture]";

            } else {
                return "";
            }
        }
    }

    /**
     * Arguments may come in either order. The list holds start, then points 24 h apart, then end
     * if the last point falls on an earlier calendar day. Start 10:00 Monday and end 08:00
     * Wednesday gives Monday 10:00, Tuesday 10:00 and Wednesday 08:00. The start and end objects
     * passed in can themselves be returned.
     */
    public static List<Calendar> getDateRange(Calendar start, Calendar end) {
        if (end.before(start)) {
            return getDateRange(end, start);
        }
        // When both ends are on the same day, the result is an immutable singleton list, so
        // callers must not add to it.
        if (start.get(Calendar.YEAR) == end.get(Calendar.YEAR) &&
                start.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR)) {
            return Collections.singletonList(start);
        }
        List<Calendar> list = new ArrayList<>();
        long rangeTime = start.getTimeInMillis();
        // Each point is a new Calendar in the default time zone, stepped by a fixed 86400000 ms.
        while (rangeTime < end.getTimeInMillis()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(rangeTime);
            list.add(calendar);
            rangeTime += 86400000L;
        }
        Calendar last = list.get(list.size() - 1);
        if (last.get(Calendar.YEAR) < end.get(Calendar.YEAR)
                || last.get(Calendar.DAY_OF_YEAR) < end.get(Calendar.DAY_OF_YEAR)) {
            list.add(end);
        }
        return list;
    }

    public static Calendar time2Calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * 针对实时数据判断是否超过阈值
     * 只要有一个温度超过阈值 则true
     */

    public static boolean isTempOutOfRange(Device device, float temp) {
        // Bit 0x01 of the temperature type enables the lower limit and bit 0x02 the upper limit.
        // Both comparisons are inclusive. For example, with type 3, limits 2..8 and a calibrated
        // reading of 8, the result is true.
        boolean isLowerEnabled = (device.getTempType() & 0x01) == 0x01;
        boolean isUpperEnabled = (device.getTempType() & 0x02) == 0x02;
        if (MyApplication.getInstance().isUnitCelsius()) {
            float celsius = temp + device.getTempCail();
            return isLowerEnabled && celsius <= device.getPresetLowest()
                    ||
                    isUpperEnabled && celsius >= device.getPresetHighest();
        } else {
            // Converting to Fahrenheit and back gives the calibrated Celsius value again, apart
            // from float rounding, so the presets are always compared in Celsius.
            float celsius = f2c(Utils.c2f(temp, device.getTempCail()));
            return (device.getTempType() & 0x01) == 0x01 && celsius <= device.getPresetLowest()
                    ||
                    (device.getTempType() & 0x02) == 0x02 && celsius >= device.getPresetHighest();
        }
    }

    /**
     * Same rule as the Device overload, using the sensor's type bits, calibration and presets.
     */
    public static boolean isTempOutOfRange(Sensor sensor, float temp) {
        boolean isLowerEnabled = (sensor.getTempType() & 0x01) == 0x01;
        boolean isUpperEnabled = (sensor.getTempType() & 0x02) == 0x02;
        float tempCail = sensor.getTempCail();
        if (MyApplication.getInstance().isUnitCelsius()) {
            float celsius = temp + tempCail;
            return isLowerEnabled && celsius <= sensor.getPresetLowest()
                    ||
                    isUpperEnabled && celsius >= sensor.getPresetHighest();
        } else {
            float celsius = f2c(Utils.c2f(temp, tempCail));
            return (sensor.getTempType() & 0x01) == 0x01 && celsius <= sensor.getPresetLowest()
                    ||
                    (sensor.getTempType() & 0x02) == 0x02 && celsius >= sensor.getPresetHighest();
        }
    }

    /**
     * Same rule again, using the session's type bits, calibration and presets.
     */
    public static boolean isTempOutOfRange(Session session, float temp) {
        boolean isLowerEnabled = (session.getTempType() & 0x01) == 0x01;
        boolean isUpperEnabled = (session.getTempType() & 0x02) == 0x02;
        if (MyApplication.getInstance().isUnitCelsius()) {
            float celsius = temp + session.getTempCail();
            return isLowerEnabled && celsius <= session.getPresetLowest()
                    ||
                    isUpperEnabled && celsius >= session.getPresetHighest();
        } else {
            float celsius = f2c(Utils.c2f(temp, session.getTempCail()));
            return (session.getTempType() & 0x01) == 0x01 && celsius <= session.getPresetLowest()
                    ||
                    (session.getTempType() & 0x02) == 0x02 && celsius >= session.getPresetHighest();
        }
    }

    /**
     * Gives values 1..255 and never 0. A result of 255 comes out as the byte -1.
     */
    public static byte getRandomFlag() {
        return (byte) (Math.round((float) Math.random() * 254 + 1) & 0xFF);
    }

    /**
     * Cents are split into dollars and remainder. For example, 1250 gives "$12.50" and 75 gives
     * "$0.75".
     */
    public static String getPrizeStr(int cents) {
        StringBuilder prizeStr = new StringBuilder("$");
        if (cents < 100) {
            prizeStr.append("0.");
        } else {
            prizeStr.append(cents / 100).append(".");
        }
        prizeStr.append(cents % 100);
        return prizeStr.toString();
    }

    /**
     * Any device counts as offline while Bluetooth is off. Otherwise it is offline when its last
     * temperature is older than 60 s, or 30 s for devices where supportSub() is false.
     */
    public static boolean isOffline(Device device) {
        if(!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return true;
        }
        long t = System.currentTimeMillis();
        long interval = device.supportSub() ? 60000 : 30000;
        return (t - device.getRecentTempTime()) > interval;
    }

    /**
     * Sensors use a fixed 30 s limit, measured from the last packet rather than the last
     * temperature.
     */
    public static boolean isOffline(Sensor sensor) {
        if(!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return true;
        }
        return (System.currentTimeMillis() - sensor.getRecentPackageTime()) > 30000;
    }

    /**
     * Returns 0 for a session whose end time is -1. Otherwise it returns the ratio of logged
     * points to expected points, clamped to 0..1.
     */
    public static float calculatorProgress(Session session) {
        float progress;
        if (session.getEndTime() == -1) {
            progress = 0;
        } else {
            long max;
            // For this device type, once the expected end time (start + interval × max length) has
            // passed, the full max length is expected.
            if (session.getDeviceType() == 30723) {
                long expectedEndTime = session.getStartTime() + session.getLoggerInterval() * session.getPLogMaxLen();
                if (System.currentTimeMillis() > expectedEndTime) {
                    max = session.getPLogMaxLen();
                } else {
                    // With no interval, the max length is expected. Otherwise the expected count
                    // is the number of intervals elapsed since start.
                    max = session.getLoggerInterval() == 0 ? session.getPLogMaxLen()
                            : (System.currentTimeMillis() - session.getStartTime()) / session.getLoggerInterval();
                }
            } else {
                max = session.getLoggerInterval() == 0 ? session.getPLogMaxLen()
                        : (System.currentTimeMillis() - session.getStartTime()) / session.getLoggerInterval();
            }
            max = Math.min(max, session.getPLogMaxLen());
            // Called before getEndTime() is read below.
            MyApplication.getInstance().countSessionEndTime(session);
            // The logged count is the intervals from start to end, plus one for the first point.
            // For example, interval 60000, end 300000 ms after start and now 600000 ms after start
            // give 6 / 10 = 0.6.
            long logIndex = session.getLoggerInterval() == 0 ? 0 : ( (int) ((session.getEndTime() - session.getStartTime())
                    / session.getLoggerInterval()) + 1);
            progress = Math.min(logIndex * 1f / (max), 1);
        }
        return Math.min(Math.max(0, progress), 1);
    }

    public static void askOpenBluetooth(Context context) {
        // Starts the system prompt that asks the user to turn Bluetooth on.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        context.startActivity(enableBtIntent);
    }

    /**
     * Reads four signed little-endian 16-bit values at offsets 1, 3, 5 and 7: upper temperature,
     * lower temperature, upper humidity and lower humidity. They update the matching session's
     * threshold bits and values, and the session is then saved.
     */
    public static void onThresholdRangeRead(byte[] scratchValue, Device device) {
        Session session = MyApplication.getInstance().getSessionBySessionID(device.getSessionID());

        int temp2 = session.getThresholdBit();

        int sn1 = Utils.littleEndianSignNumber(scratchValue, 1, 2);
        int sn2 = Utils.littleEndianSignNumber(scratchValue, 3, 2);

        // A raw value of -1 (bytes FF FF) clears that limit's bit. Any other value sets it. The
        // masks 0xE, 0xD, 0xB and 0x7 each clear one of the bits 0x1, 0x2, 0x4 and 0x8, and also
        // drop any bits above 0x8.
        if (sn2 == -1) {
            //清除 DownTemp
            temp2 &= 0xD;
        } else {
            temp2 |= 0x2;//表示需要记录
        }
        if (sn1 == -1) {
            // 清除 UpTemp
            temp2 &= 0xE;

        } else {
            temp2 |= 0x1;//表示需要记录
        }

        int up = Utils.littleEndianSignNumber(scratchValue, 5, 2);
        int down = Utils.littleEndianSignNumber(scratchValue, 7, 2);

        if (down == -1) {
            // 清除 DownHumidity
            temp2 &= 0x7;
        } else {
            temp2 |= 0x8;
        }
        if (up == -1) {
            // 清除 UpHumidity
            temp2 &= 0xB;
        } else {
            temp2 |= 0x4;
        }

        // The bits are stored first so the have… checks below see this read's result.
        session.setThresholdBit(temp2);
        if (session.haveThresholdUpTemp()) {
            // Raw values are in 1/16 units. For example, 400 becomes 25.0.
            session.setThresholdUpTemp(sn1 / 16f);
        }
        if (session.haveThresholdDownTemp()) {
            session.setThresholdDownTemp(sn2 / 16f);
        }
        if (session.haveThresholdUpHumidity()) {
            session.setThresholdUpHumidity(up / 16f);
        }
        if (session.haveThresholdDownHumidity()) {
            session.setThresholdDownHumidity(down / 16f);
        }
        MyApplication.getInstance().updateSession(session);

        String msg = String.format(Locale.US, "onThresholdRangeRead: %s temp:%.2f~%.2f humidity:%.2f~%.2f",
                Integer.toBinaryString(session.getThresholdBit()),
                session.getThresholdDownTemp(),
                session.getThresholdUpTemp(),
                session.getThresholdDownHumidity(),
                session.getThresholdUpHumidity());

        LOG.d(TAG, msg);
    }

    /**
     * Maps session status codes 0..4 to text for logs. Any other code gives "unKnow".
     */
    public static String statusString(int status) {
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

}
