/*
 * Used by onCropResult when it falls back to saving pendingCropUri; a saved file goes to the
 * activity's CropListener as success, and any failure as a cancellation.
 */
package com.fenravel.thermoplus;

import java.io.File;

class CropChainSaveListener implements ImagePickerActivity.SaveListener {
    final ImagePickerActivity activity;

    CropChainSaveListener(final ImagePickerActivity activity) {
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
