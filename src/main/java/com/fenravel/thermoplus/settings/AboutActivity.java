/*
 * Shows the app name and version on the about screen and closes on the header's back view.
 */
package com.fenravel.thermoplus.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.BuildConfig;
import com.fenravel.thermoplus.R;

import app.ui.binding.HeaderBinding;

/**
 * About screen, opened by SettingActivity.about: the app's name and its version data.
 */
public class AboutActivity extends BasePermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        HeaderBinding header = HeaderBinding.bind(findViewById(R.id.header));
        header.titleText.setText(R.string.about);
        header.backButton.setOnClickListener(v -> finish());
        TextView text = findViewById(R.id.about_text);
        // Two lines: the app name, then the version label with the version name, followed by
        // version code and build type in parentheses, all from the build's generated BuildConfig.
        text.setText(getString(R.string.app_name) + "\n" + getString(R.string.app_version_name) + " "
                + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ", " + BuildConfig.BUILD_TYPE + ")");
    }
}
