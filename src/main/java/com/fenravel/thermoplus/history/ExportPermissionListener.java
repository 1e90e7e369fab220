/*
 * Callback handed to requestMediaPermission by the export button. On grant it disables the tapped
 * view for 1000 ms, so a quick second tap cannot start a parallel export, then calls doAction with
 * that view. A result of 684 opens the settings dialog, and any other result is only logged.
 */
package com.fenravel.thermoplus.history;

import android.view.View;

import com.fenravel.thermoplus.BasePermissionActivity;

import app.util.AppLogger;

class ExportPermissionListener implements BasePermissionActivity.PermissionCallback {
    final HistoryExportActivity activity;
    final View anchorView;

    ExportPermissionListener(HistoryExportActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public void onPermissionGranted() {
        anchorView.setEnabled(false);
        anchorView.postDelayed(() -> anchorView.setEnabled(true), 1000);
        activity.doAction(anchorView);
    }

    @Override
    public void onPermissionResult(int permissionResult) {
        AppLogger.debug(activity.className, "onPermissionFailed: " + permissionResult);
        if (permissionResult == 684) {
            activity.showSettingsDialog(null);
        }
    }
}
