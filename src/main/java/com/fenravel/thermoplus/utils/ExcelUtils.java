/*
 * Writes a session's history records to a comma-separated text file: first a header line from the
 * caller, then one row per record with the formatted time, the temperature, the humidity when the
 * session's device type has that bit, and the remark. The file is overwritten, lines end in CRLF,
 * and the result is true only when every row was written and the file closed.
 */
package com.fenravel.thermoplus.utils;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.entity.History;
import com.fenravel.thermoplus.entity.Session;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExcelUtils {
    public static final String GBK_ENCODING = "GBK";
    public static final String UTF8_ENCODING = "UTF-8";
    public static final String COL_TITLE_TIME = "time";
    public static final String COL_TITLE_TEMPERATURE = "temperature";
    public static final String COL_TITLE_HUMIDITY = "humidity";
    public static final String COL_TITLE_NOTE = "note";
    /**
     * Built once when the class loads, using the application's locale, so MyApplication must
     * already be set up by then; it prints year/month/day with a 24-hour clock and seconds.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", MyApplication.getInstance().getAppCustomArea());

    /**
     * Returns false when the path has no parent folder, the folder cannot be made, or any write
     * fails. mkdir makes only the last folder, so a missing grandparent also gives false. Headers
     * are written unquoted and should match the row width: four columns for humidity devices,
     * three otherwise.
     */
    public static boolean exportCsv(Session session, String downloadsFile, String[] headers, List<History> list) {

        File csvFile = null;
        BufferedWriter csvWtriter = null;
        csvFile = new File(downloadsFile);
        File parent = csvFile.getParentFile();
        if (parent == null) {
            return false;
        }
        if (!parent.exists()) {
            if (!parent.mkdir()) {
                return false;
            }
        }

        try {
            // false means the writer truncates: an existing file is replaced, not appended to.
            csvWtriter = new BufferedWriter(new FileWriter(csvFile, false));
            for (int i = 0; i < headers.length; i++) {
                csvWtriter.write(headers[i]);
                if (i != headers.length - 1) {
                    csvWtriter.write(',');
                }
            }
            csvWtriter.write("\r\n");
            csvWtriter.flush();
            for (int i = 0; i < list.size(); i++) {
                History history = list.get(i);
                // bit 2 of the device type marks a humidity sensor
                if ((session.getDeviceType() & 2) == 2) {
                    csvWtriter.write(simpleDateFormat.format(new Date(history.getTime())));
                    csvWtriter.write(',');
                    // Each value is quoted so that a comma inside the formatted text stays in one
                    // field.
                    csvWtriter.write("\""+Utils.showTemp(history.getTemp(), session.getTempCail())+"\"");
                    csvWtriter.write(',');
                    csvWtriter.write("\""+Utils.showHumidity(history.getHumidity(), session.getHumidityCali())+"\"");
                    csvWtriter.write(',');
                    // String.valueOf turns a null remark into the text null, and inner quotes are
                    // doubled per CSV rules, so He said "hi" becomes "He said ""hi""".
                    csvWtriter.write("\""+String.valueOf(Utils.getHistoryRemarkString(history)).replace("\"", "\"\"")+"\"");
                    csvWtriter.write("\r\n");
                } else {
                    csvWtriter.write(simpleDateFormat.format(new Date(history.getTime())));
                    csvWtriter.write(',');
                    csvWtriter.write("\""+Utils.showTemp(history.getTemp(), session.getTempCail())+"\"");
                    csvWtriter.write(',');
                    csvWtriter.write("\""+String.valueOf(Utils.getHistoryRemarkString(history)).replace("\"", "\"\"")+"\"");
                    csvWtriter.write("\r\n");
                }
            }
            csvWtriter.flush();
            csvWtriter.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if (csvWtriter != null) {
                try {
                    csvWtriter.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }

    }
}
