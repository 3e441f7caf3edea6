/*
 * Deletes a directory tree recursively, emptying each directory before deleting it.
 */
package util;

import java.io.File;

/**
 * File helpers.
 */
public class FileHelper {

    /** Deletes a directory with everything in it. */
    public static boolean deleteDir(File dir) {
        // listFiles returns null for a plain file or on an I/O error, so such a path goes straight
        // to delete.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        // The result covers only this directory: if any child could not be deleted, the directory
        // is not empty and this returns false.
        return dir.delete();
    }
}
