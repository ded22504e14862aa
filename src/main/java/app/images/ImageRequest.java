/*
 * Keeps one remote image on disk and in memory, keyed by name, and downloads it again when the
 * requested timestamp is newer than the one recorded for the last download. A request is built
 * with a name, url and timestamp, can be registered for lookup by name, and is loaded through the
 * lazy task from asLoader. Loading tries the in-memory cache, then the cached file, then the
 * network. download writes the file and records its timestamp in shared preferences, which later
 * loads compare against.
 */
package app.images;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fenvaza.mallcomm.MallcommApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import app.network.ApiResponse;
import tasks.LazyTask;
import api.PolicyResult;

public class ImageRequest {

    /**
     * Registered requests by name, filled by register and read by find.
     */
    private static final HashMap<String, ImageRequest> instances = new HashMap<>();
    /**
     * Decoded bitmaps, each with the timestamp recorded for it when it was read from disk.
     */
    private static final HashMap<String, CachedImage> entries = new HashMap<>();
    private static final SharedPreferences timestamps =
            MallcommApplication.getInstance().getSharedPreferences("RemoteImageTimeStamps", Context.MODE_PRIVATE);
    private final String name;
    private final String url;
    private final long   timestamp;

    public ImageRequest(final String name, final String url, final long timestamp) {
        this.name      = name;
        this.url       = url.trim();
        // A missing or non-positive timestamp becomes the current time in seconds. That is newer
        // than any recorded one, so such a request downloads whenever it has a url.
        this.timestamp = (timestamp <= 0) ? System.currentTimeMillis() / 1000 : timestamp;
    }

    private boolean download() {
        if (hasNoUrl()) {
            return false;
        }

        InputStream input = null;
        FileOutputStream output = null;

        try {
            input = ((URLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection())).getInputStream();
            output = new FileOutputStream(getFile());

            byte[] buffer = new byte[1024];
            int bytes_read;

            while ((bytes_read = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytes_read);
            }
            output.flush();

            // Recorded only after the whole body was written, so a failed download keeps the old
            // timestamp and the next load tries again.
            timestamps.edit().putLong(name, timestamp).apply();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static ImageRequest find(final String name) {
        return instances.get(name);
    }

    private File getFile() {
        final File cacheDir = new File(MallcommApplication.getInstance().getCacheDir(), "images");
        final File cacheFile = new File(cacheDir, name);
        // Creates the images directory on first use so the output stream can open the file.
        cacheFile.getParentFile().mkdirs();
        return cacheFile;
    }

    private ApiResponse load() {

        Bitmap bitmap = null;
        CachedImage cached = entries.get(name);
        if (cached != null) {
            bitmap = cached.getBitmap();
        }

        if (bitmap == null) {
            cached = loadCachedEntry();
            if (cached != null) {
                entries.put(name, cached);
                bitmap = cached.getBitmap();
            }
        }

        // cached is non-null whenever bitmap is, so the short-circuit never reads a null entry.
        // With 100 recorded and 200 requested, it downloads and re-reads; with 200 recorded and
        // 200 requested, it keeps the cached bitmap.
        if ((bitmap == null || cached.getTimestamp() < timestamp) && download()) {
            cached = loadCachedEntry();
            if (cached != null) {
                entries.put(name, cached);
                bitmap = cached.getBitmap();
            }
        }

        if (bitmap != null) {
            return PolicyResult.Success.response().withData(bitmap);
        }

        // Neither the caches nor the network produced a bitmap.
        return PolicyResult.Unknown.response();
    }

    private CachedImage loadCachedEntry () {
        try {
            final long timestamp = timestamps.getLong(name, 0);
            final File cachedFile = getFile();
            if (cachedFile.exists()) {
                // A file that does not decode still yields an entry with a null bitmap, which load
                // then treats as missing.
                return new CachedImage(timestamp, BitmapFactory.decodeFile(cachedFile.getAbsolutePath()));
            }
            // A timestamp recorded for a file that no longer exists is dropped, keeping the
            // preferences in step with the cache directory.
            if (timestamp > 0) {
                timestamps.edit().remove(name).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void register() {
        instances.put(name, this);
    }

    public LazyTask asLoader() {
        return new LazyTask(this::load);
    }

    public boolean hasNoUrl() {
        return url.isEmpty();
    }

    private static class CachedImage {
        private final long timestamp;
        private final Bitmap bitmap;

        public CachedImage(final long timestamp, final Bitmap bitmap) {
            this.timestamp = timestamp;
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public long getTimestamp () {
            return timestamp;
        }

    }

}
