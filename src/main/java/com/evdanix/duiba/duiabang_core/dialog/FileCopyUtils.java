/*
 * Copies one regular file to another path in 1 KB chunks and reports success as a boolean.
 */
package com.evdanix.duiba.duiabang_core.dialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopyUtils {
    public static boolean copyFile(String sourceFileUri, String targetFileUri, boolean update) {
        boolean res = false;
        File sourceFile = new File(sourceFileUri);
        if (sourceFile.exists() && sourceFile.isFile()) {
            File targetFile = new File(targetFileUri);
            // An existing target is deleted only when update is true; otherwise the copy is
            // refused with false. A missing parent directory is created, and if that fails the
            // method returns false.
            if (targetFile.exists()) {
                if (update) {
                    new File(targetFileUri).delete();
                } else {
                    return false;
                }
            } else {
                if (!targetFile.getParentFile().exists()) {
                    if (!targetFile.getParentFile().mkdirs()) {
                        return false;
                    }
                }
            }
            FileInputStream temp = null;
            FileOutputStream fileout = null;
            try {
                temp = new FileInputStream(sourceFile);
                fileout = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = temp.read(buffer)) != -1) {
                    fileout.write(buffer, 0, length);
                }
                // Set only after the whole stream has been written. An IOException during open,
                // read or write is swallowed, which leaves the result false.
                res = true;
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                // Both streams are closed whether or not the copy succeeded. A failure while
                // closing is printed but does not change the returned value.
                try {
                    if (fileout != null) {
                        fileout.close();
                    }
                    if (temp != null) {
                        temp.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }
}
