/*
 * Reads the root paths of the storage volumes by calling StorageManager's getVolumePaths method
 * through reflection. The method is looked up once, in the constructor.
 */
package com.evdanix.tool_core.util;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageVolumes {
    private Context context;
    private StorageManager storageManager;
    private Method getVolumePathsMethod;
    /**
     * With a null context, or when the method does not exist, getVolumePathsMethod stays null.
     */
    public StorageVolumes(Context context) {
        super();
        this.context = context;
        if(this.context!=null){
            storageManager=(StorageManager) this.context.getSystemService(Context.STORAGE_SERVICE);
            try {
                getVolumePathsMethod=storageManager.getClass().getMethod("getVolumePaths");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Returns null when the method was not found or when the reflective call throws one of the
     * caught exceptions.
     */
    public String[] getVolumePaths(){
        String[] paths=null;
        if (getVolumePathsMethod == null) {
            return paths;
        }
        try {
            paths=(String[]) getVolumePathsMethod.invoke(storageManager);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return paths;
    }


}
