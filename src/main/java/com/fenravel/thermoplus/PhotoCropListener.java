/*
 * Finishes a crop begun in onPhotoTaken: a cropped file goes through handleTakenPhoto to
 * onImageFileReady, and a cancel only closes the loading dialog.
 */
package com.fenravel.thermoplus;

import java.io.File;

class PhotoCropListener implements ImagePickerActivity.CropListener {
    final ImagePickerActivity activity;

    PhotoCropListener(ImagePickerActivity activity) {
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
