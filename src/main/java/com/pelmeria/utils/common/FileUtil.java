/*
 * File system helpers for searching, deleting, sizing and naming files, plus asset and free-space
 * checks. The delete family is recursive: delete removes children depth-first before their parent.
 * The InBackground variants first rename a directory out of the way and then run that same
 * recursive delete on a new thread. deleteContent and deleteContentInBackground clear a
 * directory's children but keep the directory itself, and getDirSize walks a tree using isSymlink
 * to skip links.
 */
package com.pelmeria.utils.common;

import android.content.Context;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

public final class FileUtil {

    private static final String LOG_TAG = "FileUtil";

    private FileUtil() {
    }

    /**
     * Depth-first search returning the first regular file with exactly this name; directories are
     * never matched by name, and null means not found.
     */
    public static File find(File root, String fileName) {

        // A missing path or a plain file throws here.
        if (!root.isDirectory()) {

            throw new IllegalArgumentException("Not a directory: "
                    + root.getAbsolutePath());
        }

        File[] children = root.listFiles();

        if (children != null) {

            for (File child : children) {

                if (child.isDirectory()) {

                    File found = find(child, fileName);

                    if (found != null) {

                        return found;
                    }
                }

                else {

                    if (child.getName().equals(fileName)) {

                        return child;
                    }
                }
            }
        }

        return null;
    }

    public static boolean deleteContent(File directory) {

        if (!directory.exists()) {
            return false;
        }

        // listFiles returns null on an I/O error, which is reported as failure.
        File[] files = directory.listFiles();
        if (files == null) {
            return false;
        }

        boolean succeed = true;
        for (File file : files) {
            // &= keeps going after a failure so every child is still attempted, and the result is
            // true only if each one succeeded.
            succeed &= delete(file);
        }

        return succeed;
    }

    public static boolean delete(File root) {

        return delete(root, null);
    }

    @Deprecated
    public static boolean deleteFast(File root) {

        return deleteInBackground(root);
    }

    /**
     * The filter decides only for plain files; directories are always attempted, and File.delete
     * fails on one that still holds files the filter kept. The result reflects root alone, since
     * the children's results are ignored.
     */
    public static boolean delete(File root, FileFilter filter) {

        boolean succeed = false;

        if (root.exists()) {

            if (root.isDirectory()) {

                File[] children = root.listFiles();

                if (children != null) {

                    for (File child : children) {

                        delete(child, filter);
                    }
                }

                succeed = root.delete();
            }

            else {

                if (filter != null) {

                    if (filter.accept(root)) {

                        succeed = root.delete();
                    }
                }

                else {

                    succeed = root.delete();
                }
            }
        }

        return succeed;
    }

    public static boolean deleteContentInBackground(File directory) {

        if (!directory.exists()) {
            return false;
        }

        File[] files = directory.listFiles();
        if (files == null) {
            return false;
        }

        boolean succeed = true;
        for (File file : files) {
            succeed &= deleteInBackground(file);
        }

        return succeed;
    }

    public static boolean deleteInBackground(File root) {

        return deleteInBackground(root, null);
    }

    public static boolean deleteInBackground(File root, final FileFilter filter) {

        boolean succeed = false;
        if (root.exists()) {
            if (root.isDirectory()) {

                // Renaming frees the original path at once (e.g. 'cache' becomes 'cache' followed
                // by the current millis), so a new directory can be made there while the old tree
                // is removed.
                File tmpPath = new File(root.getPath() + System.currentTimeMillis());
                // The result reports only whether the rename worked, not the later deletion.
                succeed = root.renameTo(tmpPath);

                if (succeed) {

                    final File tmpPath2 = tmpPath;
                    (new Thread() {
                        public void run() {
                            delete(tmpPath2, filter);
                        }
                    }).start();
                }
            }

            else {

                // Plain files are deleted synchronously.
                succeed = delete(root, filter);
            }
        }

        return succeed;
    }

    // prevent from characters causing problems on the filesystem
    public static String encodeAsFilename(final String in) {
        // a leading dot is escaped so the name does not become hidden

        final char separatorChar = File.separatorChar;

        // Only printable ASCII characters are kept, everything else is percent-encoded.
        final StringBuilder out = new StringBuilder(in.length());
        for (int i = 0, len = in.length(); i < len; ++i) {
            char c = in.charAt(i);
            boolean illegal = c < ' ' || c >= 127 || c == separatorChar;
            // '%' itself is escaped as well, so every '%' in the output starts an escape.
            if (!illegal && !(c == '.' && i == 0) && c != '%') {
                out.append(c);
            } else {
                out.append('%');
                // Pads to two hex digits: a tab (0x9) becomes '%09'; with '/' as separator, '.a/b'
                // becomes '%2ea%2fb'.
                if (c < 0x10) {
                    out.append('0');
                }
                out.append(Integer.toHexString(c));
            }
        }
        return out.toString();
    }

    public static boolean existsAsset(Context context, String assetPath) {

        int lastPathSeparator = assetPath.lastIndexOf("/");
        // Splits at the last '/': 'fonts/a.ttf' lists 'fonts' and looks for 'a.ttf'; with no
        // slash, or only a leading one, the asset root is listed.
        String path = lastPathSeparator < 1 ? "" : assetPath
                .substring(0, lastPathSeparator);
        String fileName = assetPath.substring(lastPathSeparator + 1);
        String[] files;

        try {
            files = context.getAssets().list(path);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            return false;
        }

        for (String file : files) {
            if (file.equals(fileName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Retrieve the number of available bytes on device storage.
     *
     * @param storagePath Path of a directory on a filesystem to check its available space.
     * @return Number of available bytes on passed path.
     */
    public static long getAvailableSpace(String storagePath) {

        long availableSpace = 0;

        try {

            StatFs statFs = new StatFs(storagePath);

            // Free bytes for the app are block size times available blocks; an invalid path is
            // logged and 0 is returned.
            availableSpace = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        } catch (IllegalArgumentException e) {
            Log.e(LOG_TAG, "Could not execute StatFS on path " + storagePath, e);
        }

        return availableSpace;
    }

    public static long getDirSize(File dir) {

        if (dir == null) {
            return 0;
        }

        if (dir.isFile()) {
            return dir.length();
        }

        try {
            // Links count as 0, so the walk does not follow them into other trees or loops.
            if (isSymlink(dir)) {
                return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        File[] subFiles = dir.listFiles();

        // Directories that cannot be listed contribute 0.
        if (subFiles == null) return 0;

        long total = 0;

        for (File file : subFiles) {

            total += getDirSize(file);
        }

        return total;
    }

    private static boolean isSymlink(File file) throws IOException {

        // Resolving the parent first means only a link in the last name component makes the
        // canonical and absolute paths differ.
        if (file.getParent() != null) {
            file = new File(file.getParentFile().getCanonicalFile(), file.getName());
        }

        return !file.getCanonicalFile().equals(file.getAbsoluteFile());
    }
}
