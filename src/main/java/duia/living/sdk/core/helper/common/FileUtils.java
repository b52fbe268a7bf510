package duia.living.sdk.core.helper.common;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * File helpers of the living SDK. PHOENVIDEOPATH is the SDK's save folder (ends with a separator).
 */
public class FileUtils {
    public static String PHOENVIDEOPATH = "";

    /**
     * type 1 keeps the files on external app storage when there is one, otherwise internal.
     */
    public void initSavePath(Context context, int type) {
        File dir = type == 1 ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        PHOENVIDEOPATH = dir.getAbsolutePath() + File.separator;
    }

    /**
     * Whole file as text (UTF-8 when charsetName is empty); null when it cannot be read.
     */
    public static String readFile2String(File file, String charsetName) {
        if (file == null || !file.isFile()) return null;
        try {
            Charset cs = charsetName == null || charsetName.isEmpty() ? Charset.forName("UTF-8") : Charset.forName(charsetName);
            return new String(Files.readAllBytes(file.toPath()), cs);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * Writes the text to the file (appending or replacing); false when it cannot be written.
     */
    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        File file = new File(filePath);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (java.io.Writer w = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file, append), "UTF-8")) {
            w.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Unpacks the zip into the folder (entries leaving the folder are refused).
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File folder = new File(folderPath);
        folder.mkdirs();
        String root = folder.getCanonicalPath() + File.separator;
        try (java.util.zip.ZipInputStream zin = new java.util.zip.ZipInputStream(new java.io.FileInputStream(zipFile))) {
            java.util.zip.ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(folder, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (java.io.OutputStream os = new java.io.FileOutputStream(out)) {
                    int n;
                    while ((n = zin.read(buf)) != -1) os.write(buf, 0, n);
                }
            }
        }
    }
}
