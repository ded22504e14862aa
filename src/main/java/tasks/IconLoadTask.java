/*
 * Loads an icon bitmap for a URL through a disk cache in the app cache's "icons" directory,
 * downloading over the TLS connection factory only when the cached file is missing or empty. A
 * task instance loads and transforms the bitmap on a background thread through its callback. Then,
 * on the main thread, it stores the bitmap in IconFactory under the URL and passes it to onReady.
 * Any failure is reported and yields null, and then nothing is stored or delivered.
 */
package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fenvaza.mallcomm.Helpers.IconFactory;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;

import app.tls.TlsConnectionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class IconLoadTask extends AsyncTask<String, Integer, Bitmap> {
    private String url;
    private BitmapCallback callback;

    public static abstract class BitmapCallback {
        public abstract void onReady(Bitmap img);

        public Bitmap transform(Bitmap img) {
            return img;
        }
    }

    public static Bitmap loadBitmap(String urlStr) {
        try {
            String fileName = urlStr.replaceAll("/", "_");
            File dir = getIconCacheDir();
            dir.mkdirs();
            File iconFile = new File(dir, fileName);
            // Downloads when the file is absent or zero length. If the directory could not be
            // created, nothing is downloaded and the method returns null.
            if (!dir.exists() || !iconFile.exists() || iconFile.length() <= 0) {
                if (dir.exists()) {
                    URL url = new URL(urlStr);
                    Logger.log("ICON", url.toString());
                    byte[] buffer = new byte[1024];
                    int size = 0;
                    try (InputStream in = TlsConnectionFactory.getInstance().openConnection(url).getInputStream();
                         OutputStream out = new FileOutputStream(iconFile)) {
                        // Copies in 1024-byte chunks until read returns no more bytes.
                        while ((size = in.read(buffer)) > 0) {
                            out.write(buffer, 0, size);
                        }
                    } catch (Exception e) {
                        // A partly written file would count as cached, so it goes.
                        iconFile.delete();
                        throw e;
                    }
                }
            }
            if (iconFile.exists() && iconFile.canRead()) {
                // decodeFile returns null for a file it cannot decode, so a corrupt cached file
                // also gives null.
                Bitmap bmp = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                return bmp;
            }
        }
        catch (Exception e) {
            MallcommApplication.reportException(e);
        }
        return null;
    }

    public static File getIconCacheDir() {
        File dir = new File(MallcommApplication.getInstance().getCacheDir(), "icons");
        return dir;
    }

    public IconLoadTask(BitmapCallback callback) { this.callback = callback; }

    protected Bitmap decodeInBackground(String... urls) {
        // The URL is kept so onBitmapLoaded can use it as the IconFactory key.
        url = urls[0];
        Bitmap bmp = loadBitmap(url);
        if (bmp != null && callback != null) {
            bmp = callback.transform(bmp);
        }
        return bmp;
    }

    protected void onBitmapLoaded(Bitmap bmp) {
        if (bmp != null) {
            IconFactory.putIcon(url, bmp);
            if (callback != null) callback.onReady(bmp);
        }
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        return decodeInBackground(urls);
    }

    protected void onPostExecute(Bitmap results) {
        onBitmapLoaded(results);
    }

}
