/*
 * Runs the settings screen: it shows the app version, temperature unit and language, and routes
 * its rows to export, feature list, manual and feedback. A language change goes through a picker
 * dialog. On confirm the index is saved, the in-memory setting and date formats are updated, and
 * the app restarts at CurrentActivity in a fresh task. The unit toggle flips the application
 * setting and sets a result telling the caller whether the unit differs from the one shown when
 * the screen opened. Feedback either opens a mail composer or, in debug-hidden mode, shares the
 * log file and a device list.
 */
package com.fenravel.thermoplus.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.current.CurrentActivity;

import app.model.Device;
import app.ui.binding.RelativeRowsBinding;
import app.util.AppLogger;
import app.util.ThermoUtils;

import wheel.dialog.NumberPickerDialog;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends BasePermissionActivity {
    private boolean initialUnit;
    private TextView languageText;
    private TextView versionText;
    private View exportButton;
    private ImageView unitIcon;
    private String[] languageNames;
    private int selectedLanguage;
    private TextView titleText;

    private void openFeatures(View v) {
        startActivity(new Intent(this, FeatureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeRowsBinding binding = RelativeRowsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        exportButton = binding.rowFive;
        versionText = binding.labelTwo;
        languageText = binding.labelOne;
        unitIcon = binding.iconFour;
        titleText = binding.getRoot().findViewById(R.id.tv_title);
        // The manual row appears only when the application reports isEnabled.
        if(MyApplication.getInstance().isEnabled()) {
            binding.rowSix.setOnClickListener(this::openManual);
            binding.rowSix.setVisibility(View.VISIBLE);
        } else {
            binding.rowSix.setVisibility(View.GONE);
        }
        binding.header.backButton.setOnClickListener(this::onBackClicked);
        binding.rowThree.setOnClickListener(this::onShareClicked);
        // Must run after the fields above are assigned, because initViews writes to them.
        initViews();
        // The feature row is made visible and clickable only in debug builds; otherwise it keeps
        // its state from the layout.
        if (MyApplication.getInstance().isDebugBuild()) {
            binding.rowTwo.setVisibility(View.VISIBLE);
            binding.rowTwo.setOnClickListener(this::openFeatures);
        }
    }

    private String buildFeedbackSubject() {
        // Joins the app name, version name, a fixed version label, device brand, model and Android
        // release with single spaces.
        return getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.app_version_name) + " V3.6.2 " + Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    private void sendFeedbackMail() {
        // Debug-hidden mode picks a different recipient. ACTION_SENDTO with a mailto URI limits
        // the chooser to mail apps, and the body is left empty.
        Uri uri = Uri.parse(MyApplication.getInstance().isDebugHidden() ? "mailto:debug@mail.example?subject=" + buildFeedbackSubject() + "&body=" : "mailto:feedback@mail.example?subject=" + buildFeedbackSubject() + "&body=");
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);
        startActivity(Intent.createChooser(intent, getString(R.string.send_email)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void openExport(View view) {
        startActivity(new Intent(view.getContext(), ExportActivity.class));
    }


    private void onBackClicked(View v) {
        finish();
    }

    private void openManual(View view) {
        PdfViewActivity.start(view.getContext(), "Sensorblue APP instruction V1.2.pdf");
    }

    private void onShareClicked(View view) {
        // Debug-hidden mode shares the log file and a device list; otherwise a plain feedback mail
        // is opened.
        if (MyApplication.getInstance().isDebugHidden()) {
            shareLogs();
        } else{
            sendFeedbackMail();
        }
    }

    private void initViews() {
        titleText.setText(R.string.settings);
        versionText.setText(ThermoUtils.getAppVersionText(this));
        // Kept so that changeUnit can report whether the unit now differs from the one at opening.
        initialUnit = application.isCelsius();
        if (initialUnit) {
            unitIcon.setImageResource(R.drawable.ic_celsius);
        } else {
            unitIcon.setImageResource(R.drawable.ic_fahrenheit);
        }
        // The array index is the stored language index, in the order of MyApplication.localeFor. A
        // stored index of 12 or more would throw on the next line.
        languageNames = new String[]{
                getString(R.string.language_auto),
                getString(R.string.english),
                getString(R.string.Danish),
                getString(R.string.german),
                getString(R.string.french),
                getString(R.string.spanish),
                getString(R.string.dutch),
                getString(R.string.italian),
                getString(R.string.japanese),
                getString(R.string.chinese),
                getString(R.string.Korean),
                getString(R.string.chinese_hk)
        };
        // The stored index is used directly to pick the displayed name.
        selectedLanguage = application.getSettings().getLanguage();
        languageText.setText(languageNames[selectedLanguage]);


        exportButton.setOnClickListener(this::openExport);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void shareLogs() {
        String email = "feedback@mail.example";
        if (MyApplication.getInstance().isDebugHidden()) {
            email = "debug@mail.example";
        }
        String[] strings = {email};
        // ACTION_SEND with the message/rfc822 type set below makes the chooser offer mail-capable
        // apps.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_EMAIL, strings);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, buildFeedbackSubject());

        Uri fileUri = null;
        // Only in this mode is the log attached and the device list placed in the body.
        if (MyApplication.getInstance().isDebugHidden()) {
            File logFile = AppLogger.getLogFile();
            if (logFile.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(this, authority, logFile);
                } else {
                    fileUri = Uri.fromFile(logFile);
                }
            }
            StringBuilder deviceBuilder = new StringBuilder();

            for (Device device : (List<Device>) application.getDevices()) {
                // Each device adds one line of the form name(state):mac, with no_name used for a
                // missing name.
                deviceBuilder.append(String.format(Locale.US, "%s(%s):", TextUtils.isEmpty(device.getName()) ? getString(R.string.no_name) : device.getName(), device.describeState()));
                deviceBuilder.append(device.getDeviceMac());
                deviceBuilder.append('\n');
            }

            shareIntent.putExtra(Intent.EXTRA_TEXT, deviceBuilder.toString());
            // These grants let the receiving app open the attached content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (fileUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            }
        } else {
            // Outside debug-hidden mode the body is empty and nothing is attached.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        }
        shareIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.send_email)));
    }


    public void about(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }


    public void changeLanguage(View view) {
        // The picker opens on the stored entry. onConfirm compares against the stored index, so
        // confirming an unchanged choice does nothing.
        selectedLanguage = application.getSettings().getLanguage();
        NumberPickerDialog languageChooser = new NumberPickerDialog(this, R.layout.dialog_number_picker) {

            private void saveLanguage() {
                // Writes the index to the shared preferences named after the package, under the
                // key "language".
                SettingActivity.this.getSharedPreferences(SettingActivity.this.getApplication().getPackageName(), MODE_PRIVATE)
                        .edit()
                        .putInt("language", selectedLanguage)
                        .apply();
            }

            @Override
            public void onConfirm() {
                if (selectedLanguage != application.getSettings().getLanguage()) {
                    // Only the preference write goes to the application's executor. The in-memory
                    // setting is updated on the next lines, so later reads see the new index at
                    // once.
                    application.executor.execute(this::saveLanguage);
                    languageText.setText(languageNames[selectedLanguage]);
                    application.getSettings().setLanguage(selectedLanguage);
                    // The date formats are rebuilt for the new locale before the restart, so the
                    // recreated screens use it.
                    ThermoUtils.updateDateFormats(application.getLocale());
                   Intent intent = new Intent(SettingActivity.this, CurrentActivity.class);
                   // NEW_TASK together with CLEAR_TASK removes every existing activity, this one
                   // included, so each screen is rebuilt in the new language.
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                   SettingActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onSelected(int position, int language) {
                // Only the language value is kept; the picker position is not used here.
                selectedLanguage = language;
            }

            @Override
            public int getCancelButtonId() {
                return R.id.button_cancel;
            }

            @Override
            public int getPickerId() {
                return R.id.picker;
            }

            @Override
            public int getInitialValue() {
                return selectedLanguage;
            }

            @Override
            public int getConfirmButtonId() {
                return R.id.button_confirm;
            }

            @Override
            public String[] getDisplayedValues() {
                return languageNames;
            }
        };
        languageChooser.show();
    }

    public void changeUnit(View view) {
        boolean isUnitChanged;
        // The setting flips at once on every tap, and the icon below follows the new value.
        application.setCelsius(!application.isCelsius());
        if (application.isCelsius()) {
            unitIcon.setImageResource(R.drawable.ic_celsius);
        } else {
            unitIcon.setImageResource(R.drawable.ic_fahrenheit);
        }
        Intent data = new Intent();
        // Two taps return to the opening unit and give false: opened in Celsius, tapped twice,
        // back in Celsius, so no change is reported. Each tap calls setResult again, so the last
        // call decides the result.
        isUnitChanged = initialUnit != application.isCelsius();
        data.putExtra("extra_name_is_unit_changed", isUnitChanged);
        setResult(RESULT_OK, data);
    }



}
