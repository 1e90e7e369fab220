/*
 * Exports a date range of a session's history records to a CSV file, then opens it (export button)
 * or shares it (CSV button). onCreate loads the session and its records, takes the first and last
 * record times as bounds and preselects the full range. The pickers clamp new dates into those
 * bounds, and updateTextView enables the buttons only for a non-empty range. A tap first requests
 * media permission through a listener that calls doAction. doAction maps the range to list
 * indices, writes the file on the application executor, then opens or shares it back on the UI
 * thread. The written path is cached until the dates change.
 */
package com.fenravel.thermoplus.history;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.R;

import app.ui.binding.ActionPanelBinding;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import ui.picker.LogDialog;
import ui.picker.PickerDialogBuilder;
import app.util.AppLogger;
import app.util.CsvExporter;
import app.util.ThermoUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryExportActivity extends BasePermissionActivity {
    /**
     * Opens the CSV when tapped; onFileReady tells it apart from exportCsvButton by identity.
     */
    private Button exportButton;
    /**
     * Shares the CSV; its text color also shows its enabled state.
     */
    private Button exportCsvButton;


    private TextView startDateView;

    private TextView endDateView;
    /**
     * Path of the last file written for the current range. exportInBackground reuses it instead of
     * writing again, and updateTextView clears it on any range change.
     */
    private String filePath;
    /**
     * Start of the picked range, kept by onStartTimeUpdate no earlier than startTime and no later
     * than endTime.
     */
    private Calendar startDate;

    /**
     * End of the picked range, kept by onEndTimeUpdate between startDate and endTime1.
     */
    private Calendar endTime;


    /**
     * Number of loaded records, used to scale times into list indices; stays 0 when the session
     * has no records.
     */
    private int historyCount = 0;
    private DeviceRecord session;
    @SuppressWarnings("rawtypes")
    private List historyList;
    /**
     * startTime and endTime1 are the first and last records' getTime values, used as
     * millisecond bounds. startDate and endTime hold the range the user picked within them.
     */
    private long startTime;
    private long endTime1;


    /**
     * Shown by doAction on the UI thread and dismissed by exportInBackground once the write
     * finishes.
     */
    private LogDialog progressDialog;


    /**
     * Any range change invalidates the cached file. The buttons are enabled only when the end lies
     * after both the picked start and the first record's time, so an empty or inverted range
     * cannot be exported.
     */
    private void updateTextView() {
        filePath = null;
        startDateView.setText(android.text.format.DateFormat.format("yyyy/MM/dd  HH:mm", startDate));
        endDateView.setText(android.text.format.DateFormat.format("yyyy/MM/dd  HH:mm", endTime));
        if ((endTime.getTimeInMillis() <= startDate.getTimeInMillis() || endTime.getTimeInMillis() <= startTime)) {
            exportButton.setEnabled(false);
            exportCsvButton.setEnabled(false);
            exportCsvButton.setTextColor(ContextCompat.getColor(this, R.color.color2_300));
        } else {
            exportButton.setEnabled(true);
            exportCsvButton.setEnabled(true);
            exportCsvButton.setTextColor(ContextCompat.getColor(this, R.color.primary_color2));
        }
    }

    /**
     * Clamps the range to the record span, then maps it to a [start, end) index pair by linear
     * interpolation; the result is exact only when records are evenly spaced in time. Example: 100
     * records spanning 0 to 1000 ms with a range of 250 to 750 give indices 25 and 75. An end at
     * endTime1 gives 100, which as an exclusive end includes the last record. The denominator is
     * at least 1, so a zero span cannot divide by zero.
     */
    private int[] getStartAndEndIndex(long startDateTime, long endDateTime) {
        int[] intValue = new int[2];
        long startValue = Math.max(startTime, startDateTime);
        long endValue = Math.min(endDateTime, endTime1);
        double denominator = Math.max(endTime1 - startTime, 1L);
        int temperLength = historyCount;
        intValue[0] = Math.max((int) ((startValue - startTime) / denominator * temperLength), 0);
        intValue[1] = Math.max((int) ((endValue - startTime) / denominator * temperLength), 0);
        return intValue;
    }

    /**
     * Before Android 11 the file goes to the public Documents folder; otherwise it goes to the
     * app's own Documents folder, falling back to photoDir when that is unavailable. The name is
     * the sanitized prefix followed by the start and end date parts.
     */
    private String getFilePath(String fileFlag, String fileDateStart, String fileDateEnd) {
        String path = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                    .getPath()
                    + File.separator
                    + sanitizeFileName(fileFlag)
                    + fileDateStart + "_" + fileDateEnd
                    + ".csv";
        } else {
            File dirFile = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (dirFile != null) {
                path = dirFile.getPath()
                        + File.separator
                        + sanitizeFileName(fileFlag)
                        + fileDateStart + "_" + fileDateEnd
                        + ".csv";
            } else {
                path = photoDir
                        + File.separator
                        + sanitizeFileName(fileFlag)
                        + fileDateStart + "_" + fileDateEnd
                        + ".csv";
            }
        }
        final File file = new File(path);
        // An existing file is not overwritten: a random number in [10000, 109999), fractional part
        // included, is inserted before the extension.
        if (file.exists()) {
            path = file.getParent()
                    + File.separator
                    + sanitizeFileName(fileFlag)
                    + fileDateStart + "_" + fileDateEnd + "_" + (Math.random() * 99999.0 + 10000.0)
                    + ".csv";
        }

        return path;
    }

    /**
     * Column headers for CsvExporter. Devices with bit 0x0002 of the device type get a humidity
     * column (four columns), others three; the temperature unit follows the app's Celsius setting.
     */
    private String[] getTitles() {
        String[] titles;

        if ((session.getDeviceType() & 0x0002) == 0x0002) {
            titles = new String[4];
            titles[0] = "time";
            titles[1] = "temperature" + (application.isCelsius() ? "(C)" : "(F)");
            titles[2] = "humidity";
            titles[3] = "note";
        } else {
            titles = new String[3];
            titles[0] = "time";
            titles[1] = "temperature" + (application.isCelsius() ? "(C)" : "(F)");
            titles[2] = "note";
        }

        return titles;
    }


    /**
     * The picker is limited to the first and last record times and starts at the current end.
     */
    public void chooseEndDate(View v) {
        new PickerDialogBuilder(this, this::onEndTimeUpdate, endTime, ThermoUtils.toCalendar(startTime), ThermoUtils.toCalendar(endTime1))
                .build()
                .show();
    }

    private void onEndTimeUpdate(Date time, View target) {
        // Clamps into [startDate, endTime1]. Example: a pick after the last record becomes
        // endTime1, and a pick before startDate becomes startDate.
        long timeInMillis = Math.max(Math.min(time.getTime(), endTime1), startDate.getTimeInMillis());
        endTime.setTimeInMillis(timeInMillis);
        updateTextView();
    }

    public void chooseStartDate(View v) {
        new PickerDialogBuilder(this, this::onStartTimeUpdate, startDate, ThermoUtils.toCalendar(startTime), ThermoUtils.toCalendar(endTime1))
                .build()
                .show();
    }

    private void onStartTimeUpdate(Date time, View target) {
        // Clamps into [startTime, endTime], so the start never passes the current end.
        long timeInMillis = Math.min(Math.max(time.getTime(), startTime), endTime.getTimeInMillis());
        startDate.setTimeInMillis(timeInMillis);
        updateTextView();
    }

    /**
     * Cancelling the progress dialog does nothing, so an export already queued still runs.
     */
    private static void onDialogCancel(@SuppressWarnings("unused") DialogInterface dialog) {

    }

    /**
     * Entry point from the permission listeners, on the UI thread. Indices come from the range at
     * tap time; if both dates map to the same index, the user gets the wrong-date toast instead of
     * an empty file.
     */
    public void doAction(final View target) {
        final int[] startAndEndIndex = this.getStartAndEndIndex(startDate.getTimeInMillis(), endTime.getTimeInMillis());
        if (startAndEndIndex[0] < startAndEndIndex[1]) {
            progressDialog = LogDialog.newInstance(this, getString(R.string.generating_csv_title), "Generating CSV file...", true, HistoryExportActivity::onDialogCancel);
            progressDialog.show();
            application.executor.execute(() -> exportInBackground(startAndEndIndex, target));
        } else {
            AppLogger.info(className, "export: 3");
            Toast.makeText(this, "wrong date", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the application executor. The range is captured first so that, back on the UI
     * thread, the path is cached only if the dates did not change while the file was written.
     */
    private void exportInBackground(int[] startAndEndIndex, final View target) {
        final long rangeStart = startDate.getTimeInMillis();
        final long rangeEnd = endTime.getTimeInMillis();
        String path = filePath;
        if (path == null) {
            path = writeCsv(startAndEndIndex[0], startAndEndIndex[1]);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (path == null) {
            runOnUiThread(() -> showExportFailed(target));
            return;
        }

        final String exportedPath = path;
        final Uri uri;
        // From Android 7 the file is handed out as a FileProvider content URI, because file URIs
        // passed to other apps raise an exception there; older releases use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, authority, new File(exportedPath));
        } else {
            uri = Uri.fromFile(new File(exportedPath));
        }
        runOnUiThread(() -> {
            if (startDate.getTimeInMillis() == rangeStart && endTime.getTimeInMillis() == rangeEnd) {
                filePath = exportedPath;
            }
            onFileReady(target, uri);
        });
    }

    private static void showExportFailed(View target) {
        Toast.makeText(target.getContext(), "failed to generate csv file!", Toast.LENGTH_SHORT).show();
    }

    /**
     * The tapped view decides the action; any other view does nothing.
     */
    private void onFileReady(View target, Uri uri) {
        if (target == exportCsvButton) {
            shareFile(uri);
        } else if (target == exportButton) {
            openFile(uri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionPanelBinding binding = ActionPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        startDateView = binding.subtitleText;
        endDateView = binding.titleText;
        TextView title = binding.headerBinding.titleText;
        exportButton = binding.primaryButton;
        exportCsvButton = binding.secondaryButton;
        binding.headerBinding.backButton.setOnClickListener(this::onBackClick);
        // A missing extra gives id 0, and with no matching session the activity finishes below.
        long sessionId = getIntent().getLongExtra("extra_name_session_id", 0);
        this.historyList = application.getHistoryForSession(sessionId);
        this.session = application.getSessionById(sessionId);
        if (session == null) {
            finish();
            return;
        }
        if (session.getDescribe() != null && !session.getDescribe().isEmpty()) {
            title.setText(session.getDescribe());
        } else {
            title.setVisibility(View.GONE);
        }

        this.startDate = Calendar.getInstance();
        this.endTime = Calendar.getInstance();
        // With no records, the bounds stay 0 and the buttons get no click listeners, so nothing
        // can be exported.
        if (this.historyList.isEmpty()) {
            return;
        }
        this.startTime = ((HistoryRecord) this.historyList.get(0)).getTime();
        this.endTime1 = ((HistoryRecord) this.historyList.get(this.historyList.size() - 1)).getTime();

        startDate.setTimeInMillis(((HistoryRecord) this.historyList.get(0)).getTime());
        this.endTime.setTimeInMillis(((HistoryRecord) this.historyList.get(this.historyList.size() - 1)).getTime());

        // Set before updateTextView and before any export, since getStartAndEndIndex scales
        // indices by it.
        historyCount = historyList.size();
        updateTextView();

        this.startDateView.setText(android.text.format.DateFormat.format("yyyy/MM/dd  HH:mm", startDate));
        this.endDateView.setText(android.text.format.DateFormat.format("yyyy/MM/dd  HH:mm", this.endTime));
        // Each button first asks for media permission; its listener then calls doAction with the
        // tapped view.
        exportButton.setOnClickListener(this::onExportClick);
        exportCsvButton.setOnClickListener(this::onShareClick);
    }


    /**
     * Replaces each of ? * / | : > < with an underscore, then trims. Example: "a/b: c " becomes
     * "a_b_ c".
     */
    private String sanitizeFileName(String name) {
        Pattern pattern = Pattern.compile("[?*/|:><]");
        Matcher matcher = pattern.matcher(name);
        return matcher.replaceAll("_").trim();
    }

    private void openFile(Uri uri) {
        AppLogger.info(className, "openFile: " + uri.getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The grants let the receiving app read the FileProvider URI. If no app handles the
        // intent, a toast is shown instead.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        String type = "application/vnd.ms-excel";
        intent.setDataAndType(uri, type);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(HistoryExportActivity.this, "No App in your phone can open the CSV file", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareFile(Uri uri) {
        AppLogger.info(className, "shareFile: " + uri.getPath());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        String type = "application/vnd.ms-excel";
        shareIntent.setType(type);
        // In isDebugHidden mode, the share also pre-fills a recipient address.
        if (application.isDebugHidden()) {
            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"user@mail.example"});
        }
        try {
            startActivity(Intent.createChooser(shareIntent, "send"));
        } catch (Exception e) {
            Toast.makeText(this, R.string.err_no_app_can_share, Toast.LENGTH_SHORT).show();
        }
    }

    private void onExportClick(View target) {
        requestMediaPermission(new ExportPermissionListener(this, target));
    }

    private void onShareClick(View target) {
        requestMediaPermission(new SharePermissionListener(this, target));
    }

    /**
     * Writes records from startData up to but not including endData. Returns the path, or null
     * when CsvExporter reports failure. The file name is the prefix, StartDate with the start day
     * as yyyyMMdd, an underscore, EndDate with the end day, then .csv.
     */
    private String writeCsv(int startData, int endData) {
        AppLogger.debug(className, "makeFile: startIndex =" + startData + " \tendIndex=" + endData);
        // The prefix is the session description, or the file_flag string when that is empty,
        // followed by an underscore.
        String fileFlag = (session.getDescribe() != null && !session.getDescribe().isEmpty()) ? session.getDescribe() + "_" : getString(R.string.file_flag) + "_";
        String fileDateStart = "StartDate" + android.text.format.DateFormat.format("yyyyMMdd", startDate);
        String fileDateEnd = "EndDate" + android.text.format.DateFormat.format("yyyyMMdd", endTime);
        String path = getFilePath(fileFlag, fileDateStart, fileDateEnd);
        AppLogger.debug(className, "export: fileName->" + path);
        String[] titles = getTitles();
        AppLogger.info(className, "export titleLength: " + titles.length);
        AppLogger.info(className, "export deviceType: " + session.getDeviceType());
        boolean result = CsvExporter.exportCsv(session, path, titles, historyList.subList(startData, endData));
        if (result) {
            return path;
        } else {
            return null;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

}
