/*
 * Finishes an uncropped photo-picker save: the saved file goes through handleTakenPhoto to
 * onImageFileReady, and any failure only closes the loading dialog.
 */
package com.fenravel.thermoplus;

import java.io.File;

class MediaSaveListener implements ImagePickerActivity.SaveListener {
    final ImagePickerActivity activity;

    MediaSaveListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveSuccess(File file) {
        ImagePickerActivity.handleTakenPhoto(activity, file);
    }

    @Override
    public void onSaveFailed(Throwable e) {
        ImagePickerActivity.onPickCancelled(activity);
    }
}
