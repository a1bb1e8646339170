package net.midou.file;

import java.io.File;

/**
 * Stand-in for the file helpers of the net.midou utility library (not available). A virtual path is
 * relative to the library's own root folder: the system property "net.midou.file.root" if set, else
 * "midou" under java.io.tmpdir (the app's cache folder on Android).
 */
public final class __File {

    private __File() {
    }

    private static File root() {
        String root = System.getProperty("net.midou.file.root");
        if (root == null || root.length() == 0) {
            root = new File(System.getProperty("java.io.tmpdir"), "midou").getPath();
        }
        return new File(root);
    }

    public static String fromVirtualPathToAbsolutePath(String virtualPath) {
        File f = root();
        if (virtualPath != null && virtualPath.length() > 0) {
            f = new File(f, virtualPath);
        }
        return f.getAbsolutePath();
    }

    public static String fromVirtualPathToAbsolutePath(String virtualDirectory, String name) {
        File f = new File(fromVirtualPathToAbsolutePath(virtualDirectory));
        if (name != null && name.length() > 0) {
            f = new File(f, name);
        }
        return f.getAbsolutePath();
    }

    /** Removes the folder and everything in it; true when it is gone afterwards. */
    public static boolean removeDirectory(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        delete(dir);
        return !dir.exists();
    }

    private static void delete(File f) {
        File[] children = f.isDirectory() ? f.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        f.delete();
    }
}
