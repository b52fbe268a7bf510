/*
 * Supplies images for a WebView upload request. It shows a three-option picker, then starts the
 * camera (request code 50) or the gallery picker (60), or cancels. It holds the WebView's
 * ValueCallback objects so that cancelling can answer them with null. Camera and crop outputs use
 * file Uris before Lollipop and FileProvider content Uris from Lollipop on. Those Uris are kept in
 * public fields with getters, so the result can be found once the launched activity returns.
 * scaleBitmap and cropImage process an image after it has been received.
 */
package pay.support;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import pay.support.dialog.DialogEvents;
import pay.clientZfb.PayResources;

public class FileChooser {

    // webview设置上传到服务器照片用到的监听
    private ValueCallback<Uri> uploadCallback;
    /**
     * Either callback, or both, may be set; cancelCallbacks answers each non-null one with null.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;

    /**
     * cameraUri is always the file in tempDir. From Lollipop on, the camera instead writes to
     * captureUri, which points at image.png in the external cache dir, not at cameraUri's file.
     */
    public Uri cameraUri, captureUri;
    Activity activity;

    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    private final static File tempDir = new File(Environment.getExternalStorageDirectory().getPath() + "/h5test");

    PhotoPickerDialog dialog;     //照片选择器


    /**
     * Works in three passes: decode only the bounds, decode again with an integer sample size,
     * then scale to exactly the target size, ignoring aspect ratio. For example, 4000x3000 into
     * 800x600 gives ratios 5.0 and 5.0, so inSampleSize is 5; the decoder rounds that down to a
     * power of two, 4, giving 1000x750 before scaling to 800x600. An image that already fits
     * leaves inSampleSize at 0, which is treated as 1. A failed decode returns null.
     */
    public Bitmap scaleBitmap(String fileWithPath, int targetWidth, int targetHeight) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        //先只解码尺寸，按缩放比例计算采样率
        NBSBitmapFactoryInstrumentation.decodeFile(fileWithPath, bitmapOptions);
        int sourceX = bitmapOptions.outWidth;
        int sourceY = bitmapOptions.outHeight;
        float sentinel = 0.0f;
        float x = sentinel;
        float y = sentinel;
        if (sourceX > targetWidth || sourceY > targetHeight) {
            x = (float) sourceX / targetWidth;
            y = (float) sourceY / targetHeight;
        }
        bitmapOptions.inJustDecodeBounds = false;
        bitmapOptions.inSampleSize = (int) (Math.max(x, y));
        Bitmap decoded = NBSBitmapFactoryInstrumentation.decodeFile(fileWithPath, bitmapOptions);
        // The local variable decoded still holds a strong reference, so get() returns that same
        // bitmap.
        Bitmap bitmap = new WeakReference<>(decoded).get();
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    /**
     * Appended to the crop output name; for example, index 2 gives temporary2.png, so different
     * indices keep separate crop files.
     */
    public int cropIndex = 0;                       //裁切编号


    /**
     * Creates an empty jpg in tempDir and records its Uri in cameraUri before choosing the camera
     * output target by API level.
     */
    public void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //检查临时目录
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        //保存照片
        File photoFile = new File(tempDir, createImageFileName());
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        cameraUri = Uri.fromFile(photoFile);


        // Before Lollipop, the camera writes straight to the tempDir file and is launched through
        // a chooser. From Lollipop on, it writes to captureUri and gets a read grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            activity.startActivityForResult(Intent.createChooser(takePictureIntent, "File Chooser"), 50);
        } else {
            File file = new File(activity.getExternalCacheDir(), imageFileName);
            takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //临时授权
            captureUri = FileProvider.getUriForFile(activity, "com.evdanix.duiaapp.fileprovider", file);

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            activity.startActivityForResult(takePictureIntent, 50);

        }

    }

    /**
     * Requests the front camera through the facing extra value 1 and a 5-second limit; the result
     * returns under request code 70.
     */
    public void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.5);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);
        activity.startActivityForResult(intent, 70);
    }


    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is a literal, so names look like IMG_yyyyMMdd_HHmmss.jpg. Two photos
        // taken in the same second get the same name, and the existing file is reused.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String filename = dateFormat.format(date) + ".jpg";
        return filename;
    }

    /**
     * Takes the photo at once only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted.
     * Otherwise it requests permissions under request code 1 and returns. The rationale branch
     * also asks for READ_EXTERNAL_STORAGE.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

    }

    /**
     * Name of the camera output file in the external cache dir from Lollipop on; tempFileName is
     * the prefix for crop output files.
     */
    public final String imageFileName = "image.png";
    public final String tempFileName = "temporary";


    /**
     * Reuses the existing dialog unless there is none or it has been released, in which case a new
     * one is built and wired. Cancel and the back key both answer the callbacks with null. Option
     * 0 checks permissions and then shoots, 1 opens the gallery, and 2 cancels.
     */
    public void showPickDialog() {
        if (dialog == null || dialog.isReleased()) {
            // PhotoPickerDialog applies this same style itself, whatever theme it is passed.
            dialog = new PhotoPickerDialog(activity, PayResources.StyleRes2.UIKit_Dialog_Fixed);
            dialog.setDialogListener(new DialogEvents.DialogListener() {
                @Override
                public void onShow(DialogEvents dialog) {
                }

                @Override
                public void onCancel(DialogEvents dialog) {
                    cancelCallbacks();
                }

                @Override
                public void onDismiss(DialogEvents dialog) {
                }
            });
            dialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Returning true consumes the back key after dismissing and cancelling
                        // here.
                        dialog.dismiss();
                        cancelCallbacks();
                        return true;
                    }
                    return false;
                }
            });
            dialog.setListener(new PhotoPickerDialog.OnOptionSelectListener() {
                @Override
                public void onOptionSelected(int type) {
                    if (type == 0) {
                        requestCameraPermission();
                    } else if (type == 1) {
                        pickImage();
                    } else if (type == 2) {
                        cancelCallbacks();
                    }

                }
            });
            dialog.show();
        } else {
            dialog.show();
        }
    }

    /**
     * Null tells the WebView that no file was chosen. The callbacks stay set afterwards, so a
     * second call reports null again.
     */
    public void cancelCallbacks() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
        }
        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(null);
        }
    }

    public FileChooser(Activity activity) {
        this.activity = activity;
    }

    private void pickImage() {
        // Limits the pick to images from external media, shown through a chooser, with result code
        // 60.
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 60);
    }

    public ValueCallback<Uri> getUploadCallback() {
        return uploadCallback;
    }

    public void setUploadCallback(ValueCallback<Uri> uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public ValueCallback<Uri[]> getUploadCallbackArray() {
        return uploadCallbackArray;
    }

    public void setUploadCallbackArray(ValueCallback<Uri[]> uploadCallbackArray) {
        this.uploadCallbackArray = uploadCallbackArray;
    }

    public Uri getCameraUri() {
        return cameraUri;
    }

    public int getCropIndex() {
        return cropIndex;
    }

    public void setCropIndex(int cropIndex) {
        this.cropIndex = cropIndex;
    }

    /**
     * The aspect ratio comes from outputX and outputY, but the output size is fixed at 320x320.
     * The output goes to temporary<cropIndex>.png, and cropUri is set before launch so getCropUri
     * returns it afterwards. If no activity handles this crop action, startActivityForResult
     * throws ActivityNotFoundException.
     */
    public void cropImage(Uri imageUri, int outputX, int outputY, int requestCode) {
        File cropFile = new File(activity.getExternalCacheDir(), tempFileName + cropIndex + ".png");
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropUri = FileProvider.getUriForFile(activity, "com.evdanix.duiaapp.fileprovider", cropFile);
        } else {
            cropUri = Uri.fromFile(cropFile);
        }
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

        activity.startActivityForResult(intent, requestCode);
    }

    public Uri getCropUri() {
        return cropUri;
    }

    public Uri cropUri;


    public Uri getCaptureUri() {
        return captureUri;
    }

    public final int permissionRequestCode = 5003;

}
