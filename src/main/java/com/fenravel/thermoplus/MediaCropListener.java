/*
 * Finishes a crop begun in onMediaSelected: a cropped file goes through handleTakenPhoto to
 * onImageFileReady, and a cancel only closes the loading dialog.
 */
package com.fenravel.thermoplus;

import java.io.File;

class MediaCropListener implements ImagePickerActivity.CropListener {
    final ImagePickerActivity activity;

    MediaCropListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropSuccess(File file) {
        ImagePickerActivity.handleTakenPhoto(activity, file);
    }

    @Override
    public void onCropCancelled() {
        ImagePickerActivity.onPickCancelled(activity);
    }
}
