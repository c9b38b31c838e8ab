/*
 * Static file helpers for checking existence, making folders, writing, copying, deleting and
 * measuring size. Each reports failure through its return value (false, or -1 for a file size) and
 * prints caught IOExceptions instead of throwing them. Streams are closed with IoUtils.close in
 * finally blocks, so they are released on both success and failure.
 */
package com.dorredor.baseframe.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * True when the directory exists afterwards (already there, or made with its parents).
     */
    public static boolean createOrExistsDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // A plain file already at the path gives false; it is not replaced.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * Writes the bytes to the file, creating its folders; false when it could not be written.
     */
    public static boolean writeBytes(String path, byte[] bytes) {
        // The path is not checked for null, so a null path fails in the File constructor.
        File file = new File(path);
        File parent = file.getParentFile();
        // A null parent means a bare file name, with no folder to make.
        if (parent != null && !createOrExistsDir(parent.getAbsolutePath())) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // FileOutputStream replaces any earlier content of the file.
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.close(out);
        }
    }

    public static boolean copyFile(String fromPath, String toPath) {
        File target = new File(toPath);
        if (target.getParentFile() != null && !createOrExistsDir(target.getParent())) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(fromPath);
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at the end of the file, so an empty source gives an empty target.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.close(in, out);
        }
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted; only null or a failed delete gives false.
        return file != null && (!file.exists() || file.delete());
    }

    /**
     * Deletes the directory with everything in it; true when nothing of it is left.
     */
    public static boolean deleteDir(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        // listFiles returns null for a plain file, so the loop is skipped and only the file itself
        // is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Stops at the first child that cannot be deleted, leaving the rest in place, and
                // returns false.
                if (!deleteRecursively(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public static long getFileSize(String path) {
        File file = path == null ? null : new File(path);
        // Gives -1 for null, a missing path or a directory.
        return file != null && file.isFile() ? file.length() : -1;
    }

    /**
     * Total bytes of the files under the directory; 0 when it does not exist.
     */
    public static long getDirSize(String path) {
        return path == null ? 0 : sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        // A missing path is no file and lists no children, so it counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
