/*
 * Finds the app's cache and data subdirectories, empties them, and measures them for display. The
 * cleaner and the stats helpers both work as builders: each call to deleteRecursively or addFiles
 * handles one directory and returns the same object. This lets the static factories chain several
 * directories into one result. CacheStats adds up file counts and byte sizes across all chained
 * directories, and formatSize turns a byte total into a label.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

public abstract class CacheDirs {

    public static class CacheCleaner {
        /**
         * Deletes everything under the given directory, depth first, so each subdirectory is
         * already empty when its own delete runs. The directory passed in is kept, and a plain
         * file passed in is left alone. Returns this so calls can be chained.
         */
        public CacheCleaner deleteRecursively(File fileOrDirectory) {
            if ( fileOrDirectory.isDirectory() ) {
                File[] files = fileOrDirectory.listFiles();

                for (int i = 0; i < files.length; ++i) {
                    if ( files[i].isDirectory() )
                        deleteRecursively(files[i]);

                    files[i].delete();
                }
            }

            return this;
        }
    }

    public static CacheCleaner imageCacheCleaner(Context context) {
        return new CacheCleaner().deleteRecursively(picassoCacheDir(context)).deleteRecursively(imageManagerCacheDir(context));
    }

    public static CacheCleaner documentsCleaner(Context context) {
        return new CacheCleaner().deleteRecursively(documentsDir(context));
    }

    public static CacheCleaner iconsCleaner(Context context) {
        return new CacheCleaner().deleteRecursively(iconsDir(context));
    }

    public static File databasesDir(Context context) {
        // Lives in the app's data directory beside the cache, not under getCacheDir like the other
        // directories here.
        return new File(androidx.core.content.ContextCompat.getDataDir(context), "databases");
    }

    public static File imageManagerCacheDir(Context context) { return new File(context.getCacheDir(), "image_manager_disk_cache"); }
    public static File picassoCacheDir(Context context) { return new File(context.getCacheDir(), "picasso-cache"); }
    public static File iconsDir(Context context) { return new File(context.getCacheDir(), "icons"); }
    public static File documentsDir(Context context) { return new File(context.getCacheDir(), "documents"); }

    public static String formatSize(Long sizeInBytes) {
        if (sizeInBytes <= 0)
            return "0";

        final String[] units = new String[]{"Bytes", "KB", "MB", "GB", "TB"};
        // Picks the 1024-based unit by counting whole powers of 1024. For 1536 bytes, the log base
        // 1024 is about 1.06, which truncates to 1, so the label is 1536 / 1024 = "1.5 KB". For
        // 500 bytes the power is 0, giving "500 Bytes". Zero and negative sizes return "0" early,
        // because their logarithm is undefined.
        int digitGroups = (int) (Math.log10(sizeInBytes) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(sizeInBytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    public static class CacheStats {
        long fileCount;
        long totalSize;

        public CacheStats addFiles(File file) {
            // listFiles returns null for a missing path or a non-directory, so such input adds
            // nothing. Only regular files are counted; directories are walked but not counted
            // themselves.
            File[] files = file.listFiles();
            if (files != null) {
                for (File fileOrDirectory  : files) {
                    if ( fileOrDirectory .isFile()) {
                        fileCount++;
                        totalSize += fileOrDirectory.length();
                    }
                    if (fileOrDirectory.isDirectory())
                        addFiles(fileOrDirectory);
                }
            }

            return this;
        }

        public String getCountLabel() {
            if (fileCount == 0)
                return fileCount + " Items";
            else
                return fileCount + " Items";
        }

        public String getSizeLabel() {
            // formatSize returns a bare "0" for zero, so an empty total reads "0 MB".
            if (totalSize == 0)
                return formatSize(totalSize) + " MB";
            else
                return formatSize(totalSize);
        }
    }

    public static CacheStats imageCacheStats(Context context) {
        return new CacheStats().addFiles(picassoCacheDir(context)).addFiles(imageManagerCacheDir(context));
    }

    public static CacheStats databasesStats(Context context) {
        return new CacheStats().addFiles(databasesDir(context)).addFiles(JsonFileStore.jsonDirectory());
    }

    public static CacheStats documentsStats(Context context) {
        return new CacheStats().addFiles(documentsDir(context));
    }

    public static CacheStats iconsStats(Context context) {
        return new CacheStats().addFiles(iconsDir(context));
    }

}
