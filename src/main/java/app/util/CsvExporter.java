/*
 * Writes one device's history records to a CSV file. It writes the header row first, then one row
 * per record, and adds a humidity column when the device type has bit 1 set. Cells are separated
 * by commas and lines end in CRLF. Value cells are wrapped in double quotes. It returns true on
 * success, and false if the directory cannot be prepared or an IOException occurs.
 */
package app.util;

import com.fenravel.thermoplus.MyApplication;

import app.model.DeviceRecord;
import app.model.HistoryRecord;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class CsvExporter {
    /**
     * Dates are formatted with the app's locale, not the system default.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm:ss",
            MyApplication.getInstance().getLocale());

    /**
     * mkdir creates only the last directory, so if a grandparent directory is missing the method
     * returns false. Every element of recordItems must be a HistoryRecord; a ClassCastException is
     * not caught here.
     */
    public static boolean exportCsv(DeviceRecord deviceRecord, String outputPath, String[] header, List recordItems) {
        File outFile = new File(outputPath);
        File outDir = outFile.getParentFile();
        if (outDir == null) {
            return false;
        } else if (!outDir.exists()) {
            if (!outDir.mkdir()) {
                return false;
            }
        }

        // Passing false truncates an existing file rather than appending to it.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(outFile, false))) {
            // Header cells are joined with commas but not quoted, so a header containing a comma
            // shifts the columns.
            for (int i = 0; i < header.length; i++) {
                bw.write(header[i]);
                if (i != header.length - 1) {
                    bw.write(',');
                }
            }
            bw.write("\r\n");
            bw.flush();

            for (int i = 0; i < recordItems.size(); i++) {
                HistoryRecord item = (HistoryRecord) recordItems.get(i);
                // flag bit 1 adds a humidity column
                if ((deviceRecord.getDeviceType() & (1 << 1)) == (1 << 1)) {
                    bw.write(dateFormat.format(new Date(item.getTime())));
                    bw.write(',');
                    bw.write("\"" +
                            ThermoUtils.formatTemperatureValue(item.getTemperature(), deviceRecord.getTempCail()) +
                            "\"");
                    bw.write(',');
                    bw.write("\"" +
                            ThermoUtils.formatPercentClamped(item.getHumidity(), deviceRecord.getHumidityCali()) +
                            "\"");
                    bw.write(',');
                    // Quotes inside the text are doubled as CSV requires, so a"b is written as
                    // "a""b".
                    bw.write("\"" +
                            ThermoUtils.getPointDescription(item).replace("\"", "\"\"") +
                            "\"");
                    bw.write("\r\n");
                } else {
                    bw.write(dateFormat.format(new Date(item.getTime())));
                    bw.write(',');
                    bw.write("\"" +
                            ThermoUtils.formatTemperatureValue(item.getTemperature(), deviceRecord.getTempCail()) +
                            "\"");
                    bw.write(',');
                    bw.write("\"" +
                            ThermoUtils.getPointDescription(item).replace("\"", "\"\"") +
                            "\"");
                    bw.write("\r\n");
                }
            }
            bw.flush();
            bw.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
