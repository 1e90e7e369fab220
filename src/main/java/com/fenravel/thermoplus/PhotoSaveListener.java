/*
 * Finishes an uncropped camera or gallery save: the saved file goes through handleTakenPhoto to
 * onImageFileReady, and any failure only closes the loading dialog.
 */
package com.fenravel.thermoplus;

import java.io.File;

class PhotoSaveListener implements ImagePickerActivity.SaveListener {
    final ImagePickerActivity activity;

    PhotoSaveListener(ImagePickerActivity activity) {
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
