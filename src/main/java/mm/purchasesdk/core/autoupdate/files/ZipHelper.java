/*
 * Builds ZIP archives. The only Java method, addToZip, walks a file tree below a base path and
 * writes each file as an entry named by its relative path. Listing, archive creation and entry
 * reading are native static methods.
 */
package mm.purchasesdk.core.autoupdate.files;

import com.bangcle.andjni.JniLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 制作压缩文件方法类<br/>
 */
public class ZipHelper {

    public final static String ZIP_FORMAT = "ZIP";

    // 注册本地方法
    static {
        JniLib.a(ZipHelper.class, 44);
    }

    public static native void IiiiiiiiiI_3(String dirPath, String zipPath) throws Exception;

    /**
     * 将 baseDir + relativePath 文件加入到 ZipOutputStream
     *
     * @param basePath  根路径
     * @param relPath   相对路径
     * @param zos       ZipOutputStream
     */
    private static void addToZip(String basePath, String relPath, ZipOutputStream zos) throws Exception {
        // A null stream makes the call a no-op, including for every child below it.
        if (zos == null) {
            return;
        }
        // The path is plain concatenation, so basePath must end with a separator or relPath must
        // start with one.
        File file = new File(basePath + relPath);
        if (file.isFile()) {
            // The entry name is the relative path, so the archive holds paths relative to
            // basePath, not absolute ones.
            ZipEntry ze = new ZipEntry(relPath);
            FileInputStream in = new FileInputStream(file);
            try {
                // The entry must be opened before any bytes are written; closeEntry ends it before
                // the next entry starts.
                zos.putNextEntry(ze);
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }
                zos.closeEntry();
            } finally {
                in.close();
            }
        } else {
            // If the path is neither a file nor a readable directory, list() gives null and the
            // length check throws.
            String list[] = file.list();
            // 如果是一个空的文件加
            if (list.length <= 0) {
                // A trailing separator on the entry name marks an empty directory, so the folder
                // still exists after extraction.
                ZipEntry ze = new ZipEntry(relPath + File.separator);
                zos.putNextEntry(ze);
                zos.closeEntry();
            }
            // 压缩文件
            for (int i = 0; i < list.length; i++) {
                // Example: basePath "/data/" and relPath "res" containing "a.png" give the entry
                // "res" + separator + "a.png".
                addToZip(basePath, relPath + File.separator + list[i], zos);
            }
        }
    }

    public static native List<File> IiiiiiiiiI(String dirPath, boolean zipFormat, boolean isFull) throws Exception;

    public static native void IiiiiiiiiI_2(String dirPath);

    public static native String IiiiiiiiiI(String filePath);

    public static native InputStream IiiiiiiiiI(String zipPath, String entryName) throws Exception;

    public static native boolean IiiiiiiiiI_4(String zipPath, String entryName);
}
