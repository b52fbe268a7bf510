/*
 * Reads the storage volume paths by calling StorageManager's getVolumePaths through reflection.
 * The constructor looks the method up once, and getVolumePaths invokes it on the stored manager.
 * Both steps need a non-null context, and reflection errors are printed, leaving a null method or
 * null result.
 */
package duia.duiaapp.login.core.util;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageVolumeHelper {
    private Context context;
    private Method volumePathsMethod;
    private StorageManager storageManager;

    public StorageVolumeHelper(Context context) {
        this.context = context;
        // With a null context both the manager and the method stay null.
        if (this.context != null){
            storageManager = (StorageManager)this.context.getSystemService(
                    Context.STORAGE_SERVICE);
            try {
                volumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

    }

    public String[] getVolumePaths(){
        String [] paths = null;
        try {
            // Only the three reflection exceptions are turned into a null result, and the array
            // comes back as the hidden method returns it.
            paths = (String[])volumePathsMethod.invoke(storageManager);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            paths = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            paths = null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            paths = null;
        }
        return paths;
    }

}
