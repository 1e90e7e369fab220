/*
 * Turns a save result into a crop result: the saved file goes to the activity's current
 * CropListener as success, and any save failure as a cancellation.
 */
package com.fenravel.thermoplus;

import java.io.File;

class CropChainCallbackSaveListener implements ImagePickerActivity.SaveListener {
    final ImagePickerActivity activity;

    CropChainCallbackSaveListener(final ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveSuccess(File file) {
        ImagePickerActivity.getCropListener(activity).onCropSuccess(file);
    }

    @Override
    public void onSaveFailed(Throwable e) {
        ImagePickerActivity.getCropListener(activity).onCropCancelled();
    }
}
