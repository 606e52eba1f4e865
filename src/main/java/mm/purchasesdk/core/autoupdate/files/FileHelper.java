/*
 * Local file utilities. Java code copies a directory tree or one file through buffered streams,
 * and deletes a file or a whole directory bottom-up. Both copy methods first pass the Context to
 * the static native IiiiiiiiiI_2, then do their work. The remaining operations are native. Errors
 * in the copy methods are logged and swallowed, so callers see only a false result (copyDirectory)
 * or nothing (copyFile).
 */
package mm.purchasesdk.core.autoupdate.files;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.core.utils.StringUtil;
import mm.purchasesdk.ui.PurchaseViewManager;

/**
 * 文件操作方法类
 */
public class FileHelper {

    public static final String TAG = "FileHelper";
    /**
     * 根目录
     */
    public static final String ROOT_DIR = "aspirever";
    /**
     * 缓存目录
     */
    public static final String CACHE_DIR = "aspirever_cache";
    /**
     * 版本控制文件的名称
     */
    public static final String VERSION_CONFIG = "verconfig";

    /**
     * Static slot of FileHelper type; the constructor is private, so only code inside this class
     * can create an instance.
     */
    private static FileHelper instance;

    // 注册本地方法
    static {
        JniLib.a(FileHelper.class, 43);
    }

    /**
     * Static native factory returning a FileHelper; outside callers need it because the
     * constructor is private.
     */
    public static native FileHelper IiiiiiiiiI();

    private FileHelper() {
    }

    /**
     * 复制目录下所有的内容
     * <p/>
     * 从一个文件夹复制到另一个文件夹
     *
     * @param srcPath  源目录地址
     * @param descPath 目标目录地址
     */
    private boolean copyDirectory(Context context, String srcPath, String descPath) {
        boolean res = false;
        // Runs before any path handling, so it is called even when the copy later fails.
        IiiiiiiiiI_2(context);
        // If the last occurrence of the decoded string starts at the final character, the path is
        // cut just before that occurrence. The test uses PurchaseViewManager.decode, while the cut
        // uses StringUtil.decode.
        if (srcPath.lastIndexOf(PurchaseViewManager
                .decode("")) == srcPath.length() - 1) {
            srcPath = srcPath.substring(0, srcPath.lastIndexOf(StringUtil
                    .decode("")));
        }
        if (descPath.lastIndexOf(PurchaseViewManager
                .decode("")) == descPath.length() - 1) {
            descPath = descPath.substring(0, descPath.lastIndexOf(StringUtil
                    .decode("")));
        }

        try {
            (new File(descPath)).mkdirs(); //如果目标文件夹不存在则创建
            File entry = new File(srcPath);
            // list() returns null when srcPath is not a readable directory; the loop then throws,
            // the catch logs it, and the method returns false.
            String filePathArray[] = entry.list();// 获取文件列表
            for (int i = 0; i < filePathArray.length; i++) {
                File temp = new File(srcPath + File.separator
                        + filePathArray[i]); // 循环列表，如果文件和文件夹，则同样处理
                if (temp.isFile()) {
                    // The nested try/finally blocks close the output stream and then the input
                    // stream, even if a read or write throws.
                    FileInputStream input = new FileInputStream(temp);
                    try {
                        FileOutputStream output = new FileOutputStream(descPath + File.separator + temp.getName());
                        try {
                            // Copies in 5120-byte chunks; a 12000-byte file takes writes of 5120,
                            // 5120 and 1760.
                            byte[] buffer = new byte[5120];
                            int len = 0;
                            while ((len = input.read(buffer)) != -1) {
                                output.write(buffer, 0, len);
                            }
                            output.flush();
                        } finally {
                            output.close();
                        }
                    } finally {
                        input.close();
                    }
                } else if (temp.isDirectory()) {
                    //先创建该目录
                    copyDirectory(context, srcPath
                            + PurchaseViewManager.decode("") + filePathArray[i],
                            descPath + StringUtil.decode("") + filePathArray[i]);
                }
            }
            // Reached only when every entry at this level was handled without an exception.
            res = true;
        } catch (Exception e) {
            // The exception message is logged at debug level, and res stays false.
            Logger.logDebug(TAG, PurchaseViewManager.decode("") + e.getMessage());
        }
        return res;
    }

    /**
     * 复制文件
     *
     * @param context 上下文
     * @param src     源文件地址
     * @param dst     目标文件地址
     */
    private void copyFile(Context context, String src, String dst) {
        try {
            // Called before the existence check, so it runs even when the source is missing.
            IiiiiiiiiI_2(context);
            File s = new File(src);
            // A missing source returns quietly without creating dst.
            if (!s.exists())
                return;
            InputStream in = new FileInputStream(src);
            try {
                // The destination is opened only after the input opens, so a failed input open
                // leaves dst untouched.
                FileOutputStream out = new FileOutputStream(dst);
                try {
                    byte[] bytes = new byte[1024];
                    int bytesRead = 0;
                    int totalBytesRead = 0;

                    while ((bytesRead = in.read(bytes)) != -1) {
                        // Copies in 1024-byte chunks; the last chunk writes only the bytesRead
                        // actually filled.
                        out.write(bytes, 0, bytesRead);
                        totalBytesRead += bytesRead;
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Open, read and write failures all end here, so the caller cannot tell success from
            // failure.
            Logger.logDebug(TAG, PurchaseViewManager
                    .decode("") + e.getMessage());
        }
    }

    public static native String IiiiiiiiiI(Context context);

    public native String IIIiIIiiII(Context context);

    public native boolean IIIiIIiiII_3(Context context);

    public native void IIIiIIiiII_2(Context context);

    public native boolean IiiiiiiiiI_4(Context context);

    public native boolean IIIiIIiiII(Context context, String filePath);

    public native boolean IiiiiiiiiI(String filePath);

    public native boolean IiiiiiiiiI(Context context, String filePath);

    public native boolean IIIiIIiiII_4(Context context, String filePath, String containerPath) throws Exception;

    public native void IiiiiiiiiI_3(Context context, String sourFile, String targetFile);

    /**
     * 删除文件
     */
    private boolean deleteFile(String filePathFull) {
        boolean result = false;
        File file = new File(filePathFull);
        // Returns false for a missing path or a directory; only regular files are deleted.
        if (file != null && file.exists() && file.isFile()) {
            result = file.delete();
        }
        return result;
    }

    /**
     * 删除文件夹目录
     */
    public boolean deleteDirectory(String dirPathFull) {
        boolean result = false;
        // Appends a trailing separator before the directory checks.
        if (!dirPathFull.endsWith(File.separator)) {
            dirPathFull = dirPathFull + File.separator;
        }
        File dirFile = new File(dirPathFull);
        // A missing path or a non-directory returns false, and nothing is deleted.
        if (dirFile == null || !dirFile.exists() || !dirFile.isDirectory()) {
            return result;
        }
        // Starts true, so an empty directory skips the loop and goes straight to its own delete.
        result = true;
        //删除文件夹里的所有文件
        File[] files = dirFile.listFiles();
        // Children are removed first, recursing into subdirectories, because File.delete fails on
        // a non-empty directory.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                result = deleteFile(files[i].getAbsolutePath());
                if (!result) {
                    // Stops at the first failure; later children remain and the directory itself
                    // is kept.
                    break;
                }
            } else {
                result = deleteDirectory(files[i].getAbsolutePath());
                if (!result) {
                    break;
                }
            }
        }
        if (!result) {
            return result;
        }

        //删除当前目录
        result = dirFile.delete();
        return result;
    }

    public static native void IiiiiiiiiI_2(Context context);
}
