/*
 * Lets a subclass get an image from the camera, the ACTION_PICK gallery or the system photo
 * picker, optionally crop it, and receive it as a JPEG file through onImageFileReady.
 * openImagePicker shows a source popup, the chosen button requests permissions, and the permission
 * callbacks launch one of the launchers registered in onCreate. Pick and capture results go to
 * onPhotoTaken and photo-picker results go to onMediaSelected. Both either call cropImage, which
 * compresses a copy and launches a crop intent, or call saveUriAsync, which compresses into a new
 * file on application.executor. Listener objects carry each outcome back to handleImageFile, which
 * closes the loading dialog and drops the result once the shared cancelled flag is set.
 */
package com.fenravel.thermoplus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import ui.picker.LogDialog;

import app.util.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * + 通过相机、图库或系统照片选择器获取图片
 */
public abstract class ImagePickerActivity extends BasePermissionActivity {
    /**
     * Holds the current source popup so that each button can dismiss it; each showImagePopup call
     * replaces it.
     */
    private PopupWindow popupWindow;
    /**
     * Created on first use and then reused.
     */
    private LogDialog loadingDialog;

    private ActivityResultLauncher<Void> pickPhotoLauncher;
    private ActivityResultLauncher<Uri> takePhotoLauncher;
    /**
     * Its result is a Uri that goes to onCropResult.
     */
    private ActivityResultLauncher<Uri> cropLauncher;
    private ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    /**
     * Set in cropImageInBackground just before the crop launch. It is read by cropContract, by
     * onCropResult and, through getCropListener, by the CropChain save listeners.
     */
    private CropListener cropListener;

    /**
     * 是否被用户取消了
     */
    private boolean cancelled;

    /**
     * 拍照产生的原始的图片 Uri
     */
    private Uri cameraImageUri;

    /**
     * 使用相机
     */
    private boolean usingCamera;

    /**
     * 在启动裁剪工具前暂存要被裁剪的Uri到此处
     */
    private Uri pendingCropUri;


    /**
     * 存储权限回调，根据Android的版本选择获取图片的方式
     */
    private final PermissionCallback storagePermissionCallback = new PermissionCallback() {
        // A denied or other result is only logged, and no picker is launched.
        @Override
        public void onPermissionResult(int result) {
            AppLogger.debug(className, "storageCallback->onPermissionFailed:" + result);
        }

        @Override
        public void onPermissionGranted() {
            AppLogger.debug(className, "storageCallback->onPermissionSuccess:");
            // usingCamera is set by onCameraClick or onGalleryClick, so the same callback serves
            // both buttons.
            if (usingCamera) {
                // 拍照
                ActivityResultLauncher<Uri> launcher = takePhotoLauncher;
                // A new cache_ file Uri is kept in cameraImageUri, because on RESULT_OK
                // takePhotoContract returns that field and does not read the camera app's result
                // intent.
                Uri uri = cameraImageUri = createOutputUri(null);
                launcher.launch(uri);
            } else {
                // Only API 28 to 33 use ACTION_PICK. For example, API 30 goes to
                // pickPhotoLauncher, while API 26 or API 34 goes to the photo picker.
                if (!isBeforePie() && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // 仅在Android 9至Android 13上使用ACTION_PICK
                    pickPhotoLauncher.launch(null);
                } else {
                    // 使用系统照片选择器
                    pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                }
            }
        }
    };


    /**
     * 相机权限回调
     */
    private final PermissionCallback cameraPermissionCallback = new PermissionCallback() {
        @Override
        public void onPermissionResult(final int result) {
            // The camera result is only logged, so a denial ends the flow here.
            AppLogger.debug(className, "cameraCallback->onPermissionFailed:" + result);
        }

        @Override
        public void onPermissionGranted() {
            AppLogger.debug(className, "cameraCallback->onPermissionSuccess:");
            // The camera path needs both permissions; once storage is granted,
            // storagePermissionCallback starts the camera because usingCamera is true.
            requestMediaPermission(storagePermissionCallback);
        }
    };


    /**
     * 从Uri中解析出选择的图片的Uri
     */
    private final ActivityResultContract<Void, Uri> pickPhotoContract = new ActivityResultContract<Void, Uri>() {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @Nullable Void input) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // 授予目标应用对此Uri的临时写权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // 授予目标应用对此Uri的临时读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        }

        @Override
        public Uri parseResult(int result, @Nullable Intent intent) {
            AppLogger.debug(className, String.format(application.getLocale(), "selectPhotoContract: result code:%d", result));
            // A cancel sets cancelled and closes the dialog. The null result makes onPhotoTaken
            // return at once.
            if (result == Activity.RESULT_CANCELED) {
                cancelled = true;
                dismissLoadingDialogOnUiThread();
                return null;
            } else if (result == Activity.RESULT_OK && intent != null) {
                return intent.getData();
            }
            return null;
        }
    };

    private final ActivityResultContract<Uri, Uri> takePhotoContract = new ActivityResultContract<Uri, Uri>() {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Uri input) {
            // The input Uri is passed as EXTRA_OUTPUT, so the camera app writes the photo there.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 授予目标应用对此Uri的临时写权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // 授予目标应用对此Uri的临时读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 表示启动拍照后如果有图片输出，则将该图片保存至请求中指定的URI中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, input);
            return intent;
        }

        @Override
        public Uri parseResult(int result, @Nullable Intent intent) {
            AppLogger.debug(className, String.format(application.getLocale(), "takePhotoContract: result code:%d", result));
            if (result == Activity.RESULT_CANCELED) {
                cancelled = true;
                // handleImageFile(null) closes the loading dialog and then stops, because
                // cancelled is already set.
                handleImageFile(null);
                return null;
            } else if (result == Activity.RESULT_OK) {
                // cameraImageUri must be non-null here. After the activity is recreated it comes
                // from the state restored in onCreate.
                AppLogger.debug(className, String.format(application.getLocale(), "takePhotoContract: imageUriTemp:%s", cameraImageUri.getPath()));
                return cameraImageUri;
            }
            return null;
        }
    };


    /**
     * 裁剪
     */
    private final ActivityResultContract<Uri, Uri> cropContract = new ActivityResultContract<Uri, Uri>() {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Uri input) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The same Uri serves as data and as EXTRA_OUTPUT, so the crop tool writes its result
            // over the compressed copy it was given.
            intent.setDataAndType(input, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, input);
            intent.putExtra("crop", true);

            //输出格式设置
            intent.putExtra("aspectX", 140);
            // The aspect ratio 140:110 is about 1.273, and the output size 596x468 gives about
            // 1.274.
            intent.putExtra("aspectY", 110);
            intent.putExtra("outputX", 596);
            intent.putExtra("outputY", 468);
            return intent;
        }

        @Override
        public Uri parseResult(int result, @Nullable Intent intent) {
            AppLogger.debug(className, "cropContract->parseResult: result:" + result);
            // With no intent the listener is told of the cancel first; the returned null then
            // reaches onCropResult as well.
            if (intent == null) {
                cropListener.onCropCancelled();
                return null;
            }
            // This can itself be null if the crop tool sets no data, and onCropResult handles that
            // case.
            return intent.getData();
        }
    };

    private final ActivityResultCallback<Uri> cropResultHandler = this::onCropResult;
    /**
     * Both the ACTION_PICK and the camera launchers share this handler.
     */
    private final ActivityResultCallback<Uri> photoResultHandler = this::onPhotoTaken;

    /**
     * 供监听器调用：处理结果文件
     */
    static void handleTakenPhoto(ImagePickerActivity activity, File file) {
        // Called by the package's listener classes, usually on the executor thread, since
        // saveUriToFile reports its result there.
        activity.handleImageFile(file);
    }

    /**
     * 供监听器调用：在UI线程上关闭加载对话框
     */
    static void onPickCancelled(ImagePickerActivity activity) {
        activity.dismissLoadingDialogOnUiThread();
    }

    /**
     * 供监听器调用：获取当前的裁剪监听器
     */
    static CropListener getCropListener(ImagePickerActivity activity) {
        // This is null until cropImageInBackground has run.
        return activity.cropListener;
    }

    /**
     * 是否支持裁剪
     *
     * @return true 支持, false 不支持
     */
    public boolean isCropEnabled() {
        // When a subclass returns false, selected images skip cropping and go straight to
        // saveUriAsync.
        return true;
    }

    /**
     * When this returns false, btnExtra is hidden in the popup.
     */
    public boolean hasExtraOption() {
        return true;
    }

    /**
     * 选择Extra按钮的回调
     */
    public void onExtraOptionSelected() {

    }


    /**
     * 处理处理后的图片文件
     *
     * @param file 处理后的图片文件
     */
    public abstract void onImageFileReady(File file);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cameraImageUri is restored so that a capture result arriving after recreation still
        // finds its output Uri.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }

        // The AndroidX result API requires all launchers to be registered here, before the
        // activity is started.
        pickPhotoLauncher = registerForActivityResult(pickPhotoContract, photoResultHandler);
        takePhotoLauncher = registerForActivityResult(takePhotoContract, photoResultHandler);
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                this::onMediaSelected);
        cropLauncher = registerForActivityResult(cropContract, cropResultHandler);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is saved because the camera app may run while this activity is destroyed.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    /**
     * 显示选择图片来源的PopupWindow
     */
    public void showImagePopup() {

        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_pick_image, null, false);
        popupView.findViewById(R.id.btnCamera).setOnClickListener(this::onCameraClick);
        popupView.findViewById(R.id.btnGallery).setOnClickListener(this::onGalleryClick);

        if (hasExtraOption()) {
            popupView.findViewById(R.id.btnExtra).setOnClickListener(this::onExtraOptionClick);
        } else {
            popupView.findViewById(R.id.btnExtra).setVisibility(View.GONE);
        }
        
        popupView.findViewById(R.id.btnCancel).setOnClickListener(this::dismissPopup);
        // The popup is focusable (the last argument), so touches outside it dismiss it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        // The window is dimmed while the popup shows; onPopupDismissed sets the alpha back to 1.
        setWindowAlpha(0.5f);
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(this::onPopupDismissed);
    }

    /**
     * Popup被关闭时的回调
     */
    private void onPopupDismissed() {
        // This runs on every dismiss, whether from a button or an outside touch.
        setWindowAlpha(1f);
    }

    private void dismissPopup(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * 打开图片选择器
     */
    public void openImagePicker() {
        // This is the only place cancelled is reset. It is set by a cancelled pick or capture and
        // by cancelling the loading dialog, and every later step checks it.
        cancelled = false;
        showImagePopup();
    }


    /**
     * 选择图库
     *
     * @param v 选择按钮
     */
    private void onGalleryClick(View v) {
        usingCamera = false;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // The gallery path needs only the media permission.
        requestMediaPermission(storagePermissionCallback);
    }

    /**
     * 选择相机
     *
     * @param v 相机按钮
     */
    private void onCameraClick(View v) {
        usingCamera = true;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // The camera path goes on in cameraPermissionCallback, which then also asks for the media
        // permission.
        requestCameraPermission(cameraPermissionCallback);
    }

    private void onExtraOptionClick(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // A hook for subclasses; the default body does nothing.
        onExtraOptionSelected();
    }


    /**
     * 是否Android 9以下的版本
     *
     * @return true 是的, false 不是
     */
    private boolean isBeforePie() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }



    /**
     * 在UI线程上关闭加载对话框
     */
    private void dismissLoadingDialogOnUiThread() {
        // Result callbacks and listeners may run on the executor thread, so the dismiss is posted
        // to the UI thread.
        runOnUiThread(this::dismissLoadingDialog);
    }

    /**
     * 关闭加载对话框
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 裁剪处理过的图片结果的回调
     *
     * @param uri 裁剪结果的图片文件Uri
     */
    private void onCropResult(final Uri uri) {
        // A null result with no pendingCropUri counts as a failed crop. A null result with
        // pendingCropUri set saves that Uri, which is the source passed to cropImage, through
        // CropChainSaveListener. A non-null Uri is saved through CropChainCallbackSaveListener.
        // Either save then reports to cropListener.
        if (uri == null) {
            if (pendingCropUri == null) {
                //裁剪失败
                cropListener.onCropCancelled();
            } else {
                saveUriAsync(pendingCropUri, new CropChainSaveListener(this));
            }
        } else {
            // 视作裁剪成功
            saveUriAsync(uri, new CropChainCallbackSaveListener(this));
        }
    }

    /**
     * 处理拍摄或选取到的图片
     *
     * @param uri 拍摄或选取到的图片Uri
     */
    private void onPhotoTaken(Uri uri) {

        // A null Uri here means cancel or failure; parseResult has already done any cleanup.
        if (uri == null) {
            return;
        }

        AppLogger.debug(className, "photoCallback->onActivityResult:" + uri.getPath());
        if (isCropEnabled()) {
            // Cropping starts from the picked or captured Uri.
            cropImage(uri, new PhotoCropListener(this));
        } else {
            // 开启后台线程复制文件
            saveUriAsync(uri, new PhotoSaveListener(this));
        }
    }

    /**
     * 处理用户从系统照片选择器中选取的图片
     *
     * @param uri 所选择的图片的Uri
     */
    private void onMediaSelected(Uri uri) {
        if (uri != null) {
            AppLogger.debug("PhotoPicker", "Selected URI: " + uri);
            if (isCropEnabled()) {
                cropImage(uri, new MediaCropListener(this));
            } else {
                // 开启后台线程复制文件
                saveUriAsync(uri, new MediaSaveListener(this));
            }
        } else {
            // A dismissed photo picker is only logged; the loading dialog is not touched.
            AppLogger.debug("PhotoPicker", "No media selected");
        }
    }

    /**
     * 加载对话框被用户取消的回调
     *
     * @param dialog 被取消的对话框
     */
    private void onLoadingCancelled(DialogInterface dialog) {
        // This only sets the flag. Work already running continues, and its result is dropped in
        // handleImageFile.
        cancelled = true;
    }


    /**
     * 显示加载对话框
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LogDialog.newInstance(this, getString(R.string.com_wait), getString(R.string.scan_cancel), false, this::onLoadingCancelled);
        }

        // Because the dialog is reused, a second call while it is showing does nothing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 在UI线程上显示加载对话框
     */
    private void showLoadingDialogOnUiThread() {
        runOnUiThread(this::showLoadingDialog);
    }


    /**
     * 压缩图片并保存为文件
     *
     * @param source 要被压缩的图片
     * @param target 需要保存的目标
     */
    protected void compressUriToJpeg(Uri source, Uri target) throws IOException {
        // 转换文件格式并压缩
        InputStream imgStream = getContentResolver().openInputStream(source);
        // The whole image is decoded into memory before it is re-encoded.
        Bitmap bitmap = BitmapFactory.decodeStream(imgStream);

        if (imgStream != null) {
            imgStream.close();
        }

        // If decoding yields no bitmap, the caller gets an IOException and reports a failure.
        if (bitmap == null) {
            throw new IOException("compressUriToJpeg: bitmap is null");
        }

        // The target must be a file-scheme Uri, because its path is used directly as a filesystem
        // path.
        String path = target.getPath();

        if (path == null) {
            throw new IOException("convertToFileUri: path is null");
        }

        File file = new File(path);
        // The file is opened with append set to false, so an existing file is overwritten.
        FileOutputStream fout = new FileOutputStream(file, false);
        // The image is re-encoded as JPEG at quality 60 on a 0 to 100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fout);
        fout.flush();
        fout.close();
    }

    private void saveUriToFile(SaveListener listener, Uri sourceUri) {
        // The timestamp makes each result a new file; for example, a call at 1700000000000 ms
        // writes result_1700000000000.jpg.
        File resultFile = new File(filesDirPath, "result_" + System.currentTimeMillis() + ".jpg");
        Uri targetUri = Uri.fromFile(resultFile);
        if (targetUri == null) {
            listener.onSaveFailed(new NullPointerException("lastImageUri is null!"));
            return;
        }

        try {
            // Any IOException, from reading, decoding or writing, is passed to onSaveFailed
            // instead of being thrown.
            compressUriToJpeg(sourceUri, targetUri);
        } catch (IOException e) {
            listener.onSaveFailed(e);
            return;
        }

        // Runs on the executor thread, so listeners must post any UI work themselves.
        listener.onSaveSuccess(resultFile);
    }

    /**
     * 在后台线程中处理图片
     *
     * @param listener 处理结果的监听器
     * @param sourceUri 原始的图片Uri
     */
    private void saveUriAsync(final Uri sourceUri, final SaveListener listener) {
        // Once cancelled, no file is written; the failure callback closes the dialog or cancels
        // the crop chain.
        if (cancelled) {
            listener.onSaveFailed(new Exception("USER CANCEL"));
            return;
        }

        showLoadingDialogOnUiThread();
        // Compressing and writing run on application.executor, away from the caller.
        application.executor.execute(() -> saveUriToFile(listener, sourceUri));
    }


    /**
     * 为图片生成输出Uri
     *
     * @param outFile 指定该图片被保存的文件。如果为null，自动生成
     * @return 图片的Uri
     */
    private Uri createOutputUri(File outFile) {
        if (outFile == null) {
            // For example, a call at 1700000000000 ms produces cache_1700000000000.jpg in
            // photoDir.
            outFile = new File(photoDir, "cache_" + System.currentTimeMillis() + ".jpg");
        }

        Uri outUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the file is exposed through FileProvider with authority, since other
            // apps will write to it.
            outUri = FileProvider.getUriForFile(this.getApplicationContext(), authority, outFile);
        } else {
            // Android 7.0以下直接使用文件Uri
            outUri = Uri.fromFile(outFile);
        }

        return outUri;
    }

    private void handleImageFile(File file) {
        // The dialog is closed first, so it goes away even when the result is dropped.
        dismissLoadingDialogOnUiThread();

        // A result that arrives after a cancel is discarded.
        if (cancelled) {
            return;
        }

        // A null file, as from a cancelled capture, ends the flow silently.
        if (file == null) {
            return;
        }

        // 交给子类处理结果文件
        onImageFileReady(file);
    }


    protected void cropImage(Uri sourceUri, CropListener listener) {
        // If cancelled is already set, no crop is started and the listener is told at once.
        if (cancelled) {
            listener.onCropCancelled();
            return;
        }


        showLoadingDialogOnUiThread();

        // pendingCropUri is recorded before the background work starts, so onCropResult can fall
        // back to it.
        pendingCropUri = sourceUri;
        application.executor.execute(() -> cropImageInBackground(listener, sourceUri));
    }

    /**
     * 裁剪前的准备，压缩sourceUri图片并保存到新文件中，然后启动裁剪
     *
     * @param listener 处理结果监听器
     * @param sourceUri 资源图片的Uri
     */
    private void cropImageInBackground(final CropListener listener, Uri sourceUri) {
        // 为压缩的图片创建一个新的文件
        File resultFile = new File(photoDir, "crop_" + System.currentTimeMillis() + ".jpg");
        // The crop source is a compressed copy in photoDir, so the crop tool never writes over the
        // original image.
        Uri resultUri = Uri.fromFile(resultFile);

        if (resultUri == null) {
            //取消裁剪
            listener.onCropCancelled();
            return;
        }

        //开启裁剪Activity
        cropListener = listener;
        // cropListener has already been set just above, so the crop result handlers find it.
        try {
            compressUriToJpeg(sourceUri, resultUri);

            // A null path would break the File built on the next line, so the crop is cancelled
            // instead.
            if (resultUri.getPath() == null) {
                listener.onCropCancelled();
                return;
            }
            // The file Uri is turned into a content Uri on API 24 and later before it is handed to
            // the crop app.
            resultUri = createOutputUri(new File(resultUri.getPath()));
            cropLauncher.launch(resultUri);
        } catch (ActivityNotFoundException e) {
            AppLogger.debug(className, "No Activity found to crop picture!");
            // The Toast has to be shown on the UI thread, since this method runs on the executor.
            runOnUiThread(() -> Toast.makeText(this, " No Activity found to crop picture!", Toast.LENGTH_SHORT).show());
            listener.onCropCancelled();
        } catch (IOException e) {
            // A failed compress cancels the crop, and the cancel closes the loading dialog through
            // the listener.
            listener.onCropCancelled();
        }
    }

    /**
     * 处理图片文件的回调
     */
    public interface SaveListener {
        /**
         * 图片处理成功
         *
         * @param file 处理后的图片文件
         */
        void onSaveSuccess(File file);

        /**
         * 图片处理失败
         *
         * @param e 异常对象
         */
        void onSaveFailed(Throwable e);
    }

    /**
     * 裁剪处理过的图片的回调
     */
    public interface CropListener {
        /**
         * 图片处理成功
         *
         * @param file 处理后的图片文件
         */
        void onCropSuccess(File file);

        /**
         * 图片裁剪取消
         */
        void onCropCancelled();
    }
}
