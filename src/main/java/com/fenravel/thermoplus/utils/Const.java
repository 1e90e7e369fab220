/*
 * Shared constants for the app: intent extra keys and preference keys passed between screens,
 * sensor data-type and language codes, activity and permission request codes, Bluetooth UUIDs,
 * logger status codes and the advertised device name. The String and number values are
 * compile-time constants, so code in other files builds them in, and renaming a key string stops
 * values already stored or sent under the old key from being found.
 */
package com.fenravel.thermoplus.utils;

import java.util.UUID;

public class Const {
    public static final String SETTING_NAME_ISUNITCELSIUS = "isUnitCelsius";
    /**
     * Sender and receiver must use the same constant, and each key string must stay distinct or
     * one extra overwrites another in the same Intent.
     */
    public static final String EXTRA_NAME_SESSION_ID = "extra_name_session_id";
    public static final String EXTRA_NAME_DEVICE_MAC = "extra_name_device_mac";
    public static final String EXTRA_NAME_DATA_TYPE = "extra_name_data_type";
    public static final String EXTRA_NAME_CURRENT = "extra_name_current";
    public static final String EXTRA_NAME_DEVICE_POSITION = "extra_is_device_position";
    public static final String EXTRA_NAME_IS_DEVICE_DELETED = "extra_is_device_deleted";
    public static final String EXTRA_NAME_LOCATION_ID = "extra_name_location_id";
    public static final String EXTRA_NAME_DEVICE_ID = "extra_name_device_id";
    public static final String EXTRA_NAME_IS_UNIT_CHANGED = "extra_name_is_unit_changed";
    public static final String EXTRA_NAME_HISTORY_TIME = "extra_name_history_time";
    public static final String EXTRA_NAME_HISTORY_POSITION = "extra_name_history_position";
    public static final String EXTRA_NAME_REMARK_IMG_PATH = "extra_name_remark_img_path";
    public static final String EXTRA_NAME_HISTORY_HVAE_REMARK = "extra_name_history_have_remark";
    public static final String EXTRA_NAME_HISTORY_ID = "extra_name_history_id";
    public static final String EXTRA_NAME_REMARK_IMAGE_POSITION = "extra_name_remark_image_position";
    public static final String EXTRA_NAME_IS_FROM_STORY = "extra_name_is_from_story";
    public static final String DB_NAME = "thermo_plus.db";
    public static final String IS_FIRST_SHOW_HISTORY = "is_first_show_history";
    public static final String IS_READ_MAX_HISTORY_LEN = "is_fast_read_history";
    public static final String NEED_SHOW_LOCATION_ALERT = "need_show_location_alert";
    /**
     * WidgetUpdateService.onLeScan decodes an advert only when the advertised name equals this
     * exactly, case included, and drops any other name.
     */
    public static final String DEVICE_NAME = "ThermoBeacon";
    public static final String DEVICE_TOMATO_NAME = "TomatoClock";
    /**
     * WidgetUpdateService passes these same values to the alarm notifier as literals, 1 for
     * temperature and 2 for humidity, so changing them here does not change those calls.
     */
    public static final int DATA_TYPE_TEMPERATURE = 1;
    public static final int DATA_TYPE_HUMIDITY = 2;
    public static final float INVALID_DATA = -128f;
    /**
     * 32767 is Short.MAX_VALUE, the largest value a signed 16-bit integer holds.
     */
    public static final int INVALID_VALUE = 32767;
    /**
     * Numbered 0 to 11 with no gaps, AUTO being 0.
     */
    public static final int LANGUAGE_AUTO = 0;
    public static final int LANGUAGE_ENGLISH = 1;
    public static final int LANGUAGE_DANISH = 2;
    public static final int LANGUAGE_GERMAN = 3;
    public static final int LANGUAGE_FRENCH = 4;
    public static final int LANGUAGE_SPANISH = 5;
    public static final int LANGUAGE_DUTCH = 6;
    public static final int LANGUAGE_ITALIAN = 7;
    public static final int LANGUAGE_JAPANESE = 8;
    public static final int LANGUAGE_CHINESE = 9;
    public static final int LANGUAGE_KO = 10;
    public static final int LANGUAGE_HK = 11;
    public static final int UPDATE_INTERVAL = 1000;
    /**
     * The values are in milliseconds despite the SECOND naming: 30000 ms is 30 s and 60000 ms is
     * 60 s.
     */
    public static final long OFFLINE_SECOND_30S = 30000L;
    public static final long OFFLINE_SECOND_60S = 60000L;
    /**
     * A result is matched to its request by this code, so each value must differ from every other
     * request code in this list.
     */
    public static final int REQUEST_CODE_CAMERA = 631;
    public static final int REQUEST_CODE_GALLERY = 632;
    public static final int REQUEST_CODE_CROP = 634;
    public static final int REQUEST_CODE_DEVICE_SETTING = 635;
    public static final int REQUEST_CODE_SETTING = 636;
    public static final int REQUEST_CODE_HISTORY_REMARK = 637;
    public final static int REQUEST_CODE_LOCATION_PERMISSION = 930;
    public final static int REQUEST_CODE_BLE_PERMISSION = 931;
    public final static int REQUEST_CODE_STORAGE_PERMISSION = 932;
    public final static int REQUEST_CODE_CAMERA_PERMISSION = 933;
    /**
     * These UUIDs use the Bluetooth base form 0000xxxx-0000-1000-8000-00805f9b34fb around a 16-bit
     * identifier, and CLIENT_CHARACTERISTIC_CONFIG is the standard 0x2902 descriptor written to
     * turn on notifications for a characteristic.
     */
    public static final UUID FFF_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID FFF_3 = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public static final UUID FFF_5 = UUID.fromString("0000fff5-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final String FLAVOR_HUMIPAD = "Humipad";
    public static final String FLAVOR_RITERS = "Riters";
    public static final String DEVICE_IMAGE_NAME_DEFAULT = "device_default.png";

    /**
     * Default lower and upper preset bounds, with the lower kept below the upper so the range is
     * not empty.
     */
    public static final float DEFAULT_PRESET_LOWEST = 20;
    public static final float DEFAULT_PRESET_HIGHEST = 27;
    public static final long LOGGER_DEFAULT_INTERVAL = 600000L;
    /**
     * NULL is 0, which is also the value of an int that was never set.
     */
    public final static int LOGGER_STATUS_NULL = 0;
    public final static int LOGGER_STATUS_WAIT = 1;
    public final static int LOGGER_STATUS_RUNNING = 2;
    public final static int LOGGER_STATUS_STOP_AUTO = 3;
    public final static int LOGGER_STATUS_STOP_INTERRUPTED = 4;

    public static final String LANGUAGE = "language";

    public static final String TOMATO_NEXT_ALARM = "next_alarm";
    public static final String TOMATO_COUNT = "count";
    public static final String TOMATO_REST = "rest";
    public static final String TOMATO_COMPARISON_TIME = "comparison_time";
    public static final String TOMATO_LEARNING = "learning";
    public static final String TOMATO_SAND_TIMER = "sand_timer";
    public static final byte[] PING_CMD = new byte[]{0x04, 0x00, 0x00, 0x00, 0x00};
}
