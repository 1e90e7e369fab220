/*
 * Lets the user pick a time window and a set of recorded sessions, then writes one CSV file per
 * selected session and offers them through a share chooser. onCreate sets the allowed range from
 * the devices and valid sessions. The date pickers and the adapter's selection callbacks keep
 * startCalendar, endCalendar and selectedRecords up to date, and updateDisplay then enables or
 * disables the export button. A click checks permission if needed, then startExport shows a
 * cancellable dialog and runs this activity's run() on the application executor. run() fills uris
 * and hands them to shareFiles on the UI thread. The volatile exporting flag lets the dialog stop
 * the worker between records.
 */
package com.fenravel.thermoplus.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;

import app.model.Device;
import app.model.DeviceRecord;
import ui.picker.LogDialog;
import ui.picker.PickerDialogBuilder;
import app.util.AppLogger;
import app.util.CsvExporter;
import app.util.ThermoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExportActivity extends BasePermissionActivity implements Runnable {

    /**
     * Raw list of DeviceRecord that the adapter listener fills; onItemSelected skips records
     * already present, so entries stay unique.
     */
    private final List selectedRecords = new ArrayList<>();
    /**
     * Written on the UI thread by onExportCancelled and read on the worker thread by run and
     * exportRecord, hence volatile.
     */
    private volatile boolean exporting = false;

    private LogDialog m_dialog;
    private Handler handler;
    /**
     * Holds only the files from the latest run, since run clears it first; this is the list that
     * shareFiles attaches.
     */
    private final ArrayList uris = new ArrayList();
    /**
     * Unlike uris, this list is never cleared, so every URI shared during the activity's life has
     * its grant revoked in onDestroy.
     */
    private final ArrayList<Uri> grantedUris = new ArrayList<>();

    /**
     * 处理保存文件的时候的异常
     */
    private void exception() {

        Toast.makeText(this, R.string.excel_export_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭dialog
     */
    private void dismiss() {
        if (m_dialog != null && m_dialog.isShowing()) {
            m_dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Revokes both read and write grants, matching the two flags shareFiles adds to the share
        // intent.
        for (Uri uri : grantedUris) {
            revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * 后台保存文件
     */
    @Override
    public void run() {
        // Set at the start of each run so that a cancel from an earlier export does not stop this
        // one.
        exporting = true;
        uris.clear();
        try {
            for (DeviceRecord record : (List<DeviceRecord>) selectedRecords) {
                // A cancel takes effect only between records; a file already being written is
                // finished first.
                if (!exporting) {
                    break;
                }
                // A null result means CsvExporter reported failure or the export was cancelled,
                // and that session is then left out of the share list.
                String filename = exportRecord(record);
                if (filename != null) {
                    // From Android N the file goes out as a FileProvider content URI under
                    // this.authority; older versions use a plain file URI.
                    Uri data = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, this.authority, new File(filename)) : Uri.fromFile(new File(filename));
                    uris.add(data);
                    grantedUris.add(data);
                }
            }
            // Runs after the loop even when it was cancelled part-way, so any files already
            // written are still offered for sharing.
            runOnUiThread(this::shareFiles);
        } catch (Exception e) {
            // Any exception on the worker thread shows the error toast through the main-looper
            // handler instead of touching the UI here.
            handler.post(() -> exception());
        } finally {
            // The progress dialog is closed in every case: success, cancel or exception.
            handler.post(() -> dismiss());
        }
    }

    private static final String TAG = "ExportActivity";

    private void onBackClick(View v) {
        finish();
    }

    private int[] computeRange(DeviceRecord card, List range_all) {
        // Holds start and end indices in range_all; exportRecord passes them to subList, so the
        // end index is exclusive.
        int[] result = new int[2];
        long start_time = startCalendar.getTimeInMillis();
        long end_time = endCalendar.getTimeInMillis();
        // Intersects the chosen window with the card's own time span before it is mapped to
        // indices.
        long start_date = Math.max(card.getStartTime(), start_time);
        long end_date = Math.min(end_time, card.getEndTime());
        long total = card.getEndTime() - card.getStartTime();
        // Maps the chosen time window onto list indices, assuming the records are spread evenly
        // between the card's start and end times. For example, a card spanning 0..1000 ms with 200
        // records and a window of 250..750 gives indices 50..150. Results are clamped to the list,
        // and a card that ends before the window starts gives an empty range.
        int start_pos = (int) (((double) start_date - card.getStartTime()) / total * range_all.size());
        int end_pos = (int) (((double) end_date - card.getStartTime()) / total * range_all.size());
        result[0] = Math.min(Math.max(start_pos, 0), range_all.size());
        result[1] = Math.max(end_pos, result[0]);
        return result;
    }

    /**
     * Produces the full CSV path "<sanitized prefix><start_date>_<end_date>.csv". exportRecord
     * passes the device name plus "_" as the prefix and tagged dates such as "StartDateyyyyMMdd".
     */
    private String buildExportPath(String prefix, String start_date, String end_date) {

        String path1d;

        // Below Android R the public Documents folder is used, which is why onExportClick asks for
        // storage permission on those versions only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            path1d = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + File.separator + sanitizeFileName(prefix) + start_date + "_" + end_date + ".csv";
        } else {
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (dir != null) {
                path1d = dir.getPath() + File.separator + sanitizeFileName(prefix) + start_date + "_" + end_date + ".csv";
            } else {
                // Uses photoDir when getExternalFilesDir cannot give a Documents directory.
                path1d = photoDir + File.separator + sanitizeFileName(prefix) + start_date + "_" + end_date + ".csv";
            }
        }
        File f = new File(path1d);
        if (f.exists()) {
            // Avoids overwriting an existing file by adding a random value from 10000 up to just
            // under 109999. It is printed as a double, so it includes a fractional part.
            path1d = f.getParent() + File.separator + sanitizeFileName(prefix) + start_date + "_" + end_date + "_" + (Math.random() * 99999.0 + 10000.0) + ".csv";
        }
        return path1d;
    }

    /**
     * The dialog cannot be cancelled and has only the positive button, so the user's only way out
     * is to close the activity.
     */
    private AlertDialog.Builder createExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.application_name);
        builder.setMessage(R.string.export_excel_file_cancel_prompt);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.image_response_clear_button_name, (dialog, which) -> onExitConfirmed(dialog, which));
        return builder;
    }

    private String[] buildHeaders(DeviceRecord card) {
        // When bit value 2 is set in getDeviceType, a humidity column is added, giving four columns
        // instead of three.
        if ((card.getDeviceType() & 2) == 2) {
            // The temperature header carries the unit "(C)" or "(F)" according to
            // application.isCelsius().
            return new String[]{"time", "temperature" + (application.isCelsius() ? "(C)" : "(F)"), "humidity", "note"};
        } else {
            return new String[]{"time", "temperature" + (application.isCelsius() ? "(C)" : "(F)"), "note"};
        }
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {

        finish();
        dialog.dismiss();
    }

    /**
     * Refreshes both date labels and the export button. The button is enabled only with at least
     * one selected session and an end time later than both the start time and minTime.
     */
    private void updateDisplay() {
        String date_format = "yyyy/MM/dd  HH:mm";
        tvStartDate.setText(DateFormat.format(date_format, startCalendar));
        tvEndDate.setText(DateFormat.format(date_format, endCalendar));
        if (selectedRecords.isEmpty()) {
            // With nothing selected the label goes back to the plain button name, without a count.
            bt.setEnabled(false);
            bt.setText(R.string.excel_export_button_name);
        } else if (endCalendar.getTimeInMillis() <= startCalendar.getTimeInMillis()) {
            // In this branch and the next, the label keeps whatever text it had before; only the
            // enabled state changes.
            bt.setEnabled(false);
        } else if (endCalendar.getTimeInMillis() <= minTime) {
            bt.setEnabled(false);
        } else {
            bt.setEnabled(true);
            // Shows the number of selected sessions, for example "Export(3)" when three are
            // selected, formatted with the application's locale.
            bt.setText(String.format(application.getLocale(), "%s(%d)", getString(R.string.excel_export_button_name), selectedRecords.size()));
        }
    }

    private void onClearSelection(View v) {
        // The count shown is read right after the call.
        adapter.clearSelection();
        bt.setText(String.format(application.getLocale(), "%s(%d)", getString(R.string.excel_export_button_name), selectedRecords.size()));
    }

    /**
     * Sends every URI in uris with ACTION_SEND_MULTIPLE and temporary read and write grants, shown
     * through a chooser titled with the export button name.
     */
    private void shareFiles() {
        Intent share_intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
        share_intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        share_intent.setType("application/vnd.ms-excel");
        // The preset recipient address is added only when isDebugHidden() returns true.
        if (MyApplication.getInstance().isDebugHidden()) {
            share_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"export@mail.example"});
        }
        share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        try {
            startActivity(Intent.createChooser(share_intent, getString(R.string.excel_export_button_name)));
        } catch (Exception e) {
            Toast.makeText(this, R.string.no_file, Toast.LENGTH_SHORT).show();
        }
    }

    private SessionListAdapter adapter;
    private Calendar startCalendar;
    private Calendar endCalendar;

    /**
     * minTime and maxTime are set once in onCreate and bound both the date pickers and the date
     * setters.
     */
    private long minTime;

    /**
     * Keeps the end between the current start and maxTime. For example, a pick past maxTime is
     * clamped to maxTime, and a pick before the start is clamped to the start, which leaves the
     * button disabled.
     */
    private void onEndDateSet(Date date, View view) {
        long t = date.getTime();
        t = Math.min(t, maxTime);
        t = Math.max(t, startCalendar.getTimeInMillis());
        endCalendar.setTimeInMillis(t);
        updateDisplay();
    }

    private TextView tvStartDate;
    private TextView tvEndDate;
    private Button bt;
    private long maxTime;

    /**
     * Keeps the start between minTime and the current end, the mirror image of onEndDateSet.
     */
    private void onStartDateSet(Date date, View view) {
        long t = date.getTime();
        t = Math.max(t, minTime);
        t = Math.min(t, endCalendar.getTimeInMillis());
        startCalendar.setTimeInMillis(t);
        updateDisplay();
    }

    private void onExportCancelled(DialogInterface dialog) {
        // Only clears the flag; the worker notices it before its next record and then ends
        // normally.
        exporting = false;
    }

    /**
     * 点击导出按钮事件
     */
    private void onExportClick(View v) {
        // Below Android R the files go to the public Documents folder, which needs the storage
        // permission first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // onPermissionResult is left empty, so the export starts only from
            // onPermissionGranted.
            requestMediaPermission(new PermissionCallback() {
                @Override
                public void onPermissionResult(int ret) {
                }

                @Override
                public void onPermissionGranted() {
                    startExport();
                }
            });
        } else {
            startExport();
        }
    }

    private void startExport() {
        // The dialog is created and shown before the worker is queued, so dismiss in run's finally
        // block has a dialog to close.
        m_dialog = LogDialog.newInstance(this, getString(R.string.files_exporting), getString(R.string.cancel), true, this::onExportCancelled);
        m_dialog.show();
        // run() on this activity does the export on the executor thread.
        application.executor.execute(this);
    }

    public void chooseStartDate(View v) {
        // Opens the picker at the current start, bounded by minTime and maxTime; the choice comes
        // back through onStartDateSet.
        new PickerDialogBuilder(this, this::onStartDateSet, startCalendar, ThermoUtils.toCalendar(minTime), ThermoUtils.toCalendar(maxTime)).build().show();
    }

    public void chooseEndDate(View v) {
        new PickerDialogBuilder(this, this::onEndDateSet, endCalendar, ThermoUtils.toCalendar(minTime), ThermoUtils.toCalendar(maxTime)).build().show();
    }

    private String sanitizeFileName(String source) {
        // Replaces each of ? * / | \ : > < " with an underscore, then trims outer spaces. For
        // example, " Lab:A/1 " becomes "Lab_A_1".
        Pattern pat = Pattern.compile("[?*/|\\\\:><\"]");
        Matcher m = pat.matcher(source);
        source = m.replaceAll("_");
        return source.trim();
    }

    /**
     * 导出单个会话数据由文件
     *
     * @return 返回文件的路径 如果出现导出异常 返回null
     */
    private String exportRecord(DeviceRecord card) {
        if (!exporting) {
            return null;
        }
        // Loads every history entry of the session. computeRange then narrows it to the chosen
        // window by position, not by each entry's timestamp.
        List range_all = MyApplication.getInstance().getHistoryBySession(card.getSessionID());

        int[] range = computeRange(card, range_all);
        int start_pos = range[0];
        int end_pos = range[1];
        AppLogger.debug(TAG, "makeFile: all:" + range_all.size());
        AppLogger.debug(TAG, "makeFile: startIndex =" + start_pos + " \tendIndex=" + end_pos);

        String space = "_";
        // A null or empty device name is replaced by the "unknown device" string; either way "_"
        // is appended as the separator before the date tags.
        String filename = card.getDeviceName() == null || card.getDeviceName().isEmpty() ? getString(R.string.unknown_device) + space : card.getDeviceName() + space;
        String start_date_tag = "StartDate";
        String end_date_tag = "EndDate";

        String date_format = "yyyyMMdd";
        // Both dates use the calendars' day only (yyyyMMdd), so two exports on the same day with
        // the same device name fall through to the random-suffix case in buildExportPath.
        String start_date = DateFormat.format(date_format, startCalendar).toString();
        String end_date = DateFormat.format(date_format, endCalendar).toString();

        String path = buildExportPath(filename, start_date_tag + start_date, end_date_tag + end_date);
        AppLogger.debug(TAG, "export: fileName->" + path);

        // The file is written synchronously on the calling worker thread with this card's headers
        // and only the computed slice of history.
        if (CsvExporter.exportCsv(card, path, buildHeaders(card), range_all.subList(start_pos, end_pos))) {
            return path;
        } else {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excel_main_view);

        ImageView ivBack = findViewById(R.id.bar_back_image);
        TextView tvBarTitle = findViewById(R.id.bar_title);
        tvStartDate = findViewById(R.id.start_date);
        tvEndDate = findViewById(R.id.end_date);
        View ivPrevious = findViewById(R.id.previous_date);
        View ivTo = findViewById(R.id.to_date);
        bt = findViewById(R.id.get_excel);
        RecyclerView recyclerView = findViewById(R.id.excel_export_record_list);
        findViewById(R.id.barTextMenu).setVisibility(View.GONE);
        tvBarTitle.setText(R.string.export_controller);
        handler = new Handler(Looper.getMainLooper());
        List<Device> devices = MyApplication.getInstance().getDevices();
        ivBack.setOnClickListener(this::onBackClick);
        // With no devices, an exit dialog is shown and onCreate returns early, so the calendars,
        // adapter and export button listener are never set up.
        if (devices == null || devices.isEmpty()) {
            AlertDialog.Builder builder = createExitDialog();
            builder.create().show();
            return;
        }

        ivPrevious.setOnClickListener(this::chooseStartDate);
        ivTo.setOnClickListener(this::chooseEndDate);
        List<DeviceRecord> input = application.getValidSessions();

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        // The range starts from the first device's start time and is then widened to cover the
        // start and end of every valid session.
        minTime = devices.get(0).getStartTime();
        maxTime = minTime;
        for (DeviceRecord card : input) {
            minTime = Math.min(card.getStartTime(), minTime);
            maxTime = Math.max(card.getEndTime(), maxTime);
        }
        startCalendar.setTimeInMillis(minTime);
        endCalendar.setTimeInMillis(maxTime);
        // Called before the adapter exists; with no selection yet, this disables the export
        // button.
        updateDisplay();
        adapter = new SessionListAdapter(input);
        adapter.setListener(new SessionListAdapter.ItemSelectionListener() {
            @Override
            public void onItemDeselected(DeviceRecord record) {
                selectedRecords.remove(record);
                updateDisplay();
            }

            @Override
            public void onItemSelected(DeviceRecord record) {
                if (!selectedRecords.contains(record)) {
                    selectedRecords.add(record);
                }
                updateDisplay();
            }
        });
        recyclerView.setAdapter(adapter);
        // Item animations are turned off for the list.
        recyclerView.setItemAnimator(null);//关闭动画
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.unchecked_all).setOnClickListener(this::onClearSelection);
        bt.setOnClickListener(this::onExportClick);
        application = MyApplication.getInstance();
    }
}
