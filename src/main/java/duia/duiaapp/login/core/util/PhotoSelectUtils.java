/*
 * Drives a picture flow of two or three steps around one cache file. takePhoto and selectPhoto
 * start the camera or the gallery, and the caller must forward its onActivityResult to
 * handleActivityResult. For an album pick, that method first copies the chosen image into the
 * file. It then either launches a square crop or reports the file to the listener at once. Camera,
 * copy and crop all write the same avatar.jpg, so each new pick replaces the last one.
 */
package duia.duiaapp.login.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes an avatar picture with the camera or picks one from the album, crops it square when asked,
 * and hands the picture file to the listener.
 */
public class PhotoSelectUtils {
    /**
     * handleActivityResult matches these request codes, so they must not clash with the host
     * activity's own codes.
     */
    public static final int REQ_TAKE_PHOTO = 10101;
    public static final int REQ_SELECT_PHOTO = 10102;
    public static final int REQ_CROP = 10103;

    public interface PhotoSelectListener {
        void onFinish(File file, Uri uri);
    }

    private final Activity activity;
    private final PhotoSelectListener listener;
    private final boolean crop;
    private final File output;

    public PhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean crop) {
        this.activity = activity;
        this.listener = listener;
        this.crop = crop;
        // Prefers the external cache directory and falls back to the internal cache when none is
        // available.
        this.output = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "avatar.jpg");
    }

    private Uri outputUri() {
        // The content URI lets the camera and crop apps write the file. The authority must match a
        // provider declared as the package name plus .fileprovider.
        return MyFileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", output);
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri());
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result ends the flow without calling the listener.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQ_SELECT_PHOTO && data != null && data.getData() != null) {
            copy(data.getData());
            // A failed copy deletes the file, so this check stops a failed pick from going on to
            // crop or to the listener.
            if (output.exists()) {
                next();
            }
        } else if (requestCode == REQ_TAKE_PHOTO) {
            next();
        } else if (requestCode == REQ_CROP) {
            listener.onFinish(output, Uri.fromFile(output));
        }
    }

    private void next() {
        if (crop) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(outputUri(), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // When no app handles the crop action, the code falls through and reports the
            // uncropped picture.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, REQ_CROP);
                return;
            }
        }
        listener.onFinish(output, Uri.fromFile(output));
    }

    private void copy(Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(output)) {
            if (in == null) {
                throw new FileNotFoundException(String.valueOf(uri));
            }
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the partial file means handleActivityResult never passes half-written data
            // on.
            output.delete();
        }
    }
}
