/*
 * Closes the given SandTimerActivity once its command session succeeds; on failure or data it does
 * nothing, so the screen stays open.
 */
package com.fenravel.thermoplus.thermometer;

import app.ble.CommandSession;

public final class FinishOnSuccessListener implements CommandSession.SessionListener {
    final SandTimerActivity activity;

    FinishOnSuccessListener(SandTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.finish();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onData(byte[] data) {

    }
}
