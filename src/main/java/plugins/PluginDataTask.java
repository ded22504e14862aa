/*
 * Posts each unsynced form of a list to its own page, one at a time on the AsyncTask background
 * thread, over a connection from TlsConnectionFactory. Forms are changed in place: a 2xx answer
 * marks a form SYNCED and reads its close flag. Any other outcome marks it QUEUED and hands it to
 * PluginDataManager. The Boolean result only tells whether every attempt finished without an
 * exception, and onPostExecute passes the same list to the listener on the main thread in both
 * cases.
 */
package plugins;

import app.tls.TlsConnectionFactory;

import android.os.AsyncTask;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends plug-in forms to the plug-in server in the background: each form is posted to its page
 * as "item_id", "file_name" and "form_data". A form the server takes (a 2xx answer) is synced; an
 * answer {"close": true} asks for the plug-in to be closed. A form it could not deliver is queued
 * (PluginDataManager) for a later try.
 */
public class PluginDataTask extends AsyncTask<Void, Void, Boolean> {

    public interface Listener {
        void onSuccess(List<PluginData> resultData);

        void onFailure(List<PluginData> resultData);
    }

    private final List<PluginData> items;
    private final Listener listener;

    public PluginDataTask(List<PluginData> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * True when the server could be reached for every form.
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        boolean reached = true;
        for (PluginData item : items) {
            if (item.isSynced()) {
                continue;
            }
            try {
                submit(item);
            } catch (Exception e) {
                MallcommApplication.logException(e);
                reached = false;
            }
            // Covers both a thrown exception and a non-2xx answer; after a non-2xx answer reached
            // stays true. add ignores a form the queue already holds.
            if (!item.isSynced()) {
                item.state = PluginData.QUEUED;
                PluginDataManager.getInstance().add(item);
            }
        }
        return reached;
    }

    private static void submit(PluginData item) throws Exception {
        // Null fields are sent as empty values, and each value is URL-encoded as UTF-8 to match
        // the declared content type.
        String body = "item_id=" + encode(item.itemId) + "&file_name=" + encode(item.fileName)
                + "&form_data=" + encode(item.formData);
        HttpURLConnection connection = (HttpURLConnection) TlsConnectionFactory.getInstance().openConnection(new URL(item.url));
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                // Set before the body is read, so if reading the answer then throws, the form
                // stays SYNCED and is not queued, although reached turns false.
                item.state = PluginData.SYNCED;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        answer.write(buffer, 0, n);
                    }
                    item.close = JsonUtils.optBooleanOrFalse(JsonUtils.parseJsonObjectOrEmpty(answer.toString("UTF-8")), "close");
                }
            }
        } finally {
            // Runs whether or not the request throws, so the connection is released in every case.
            connection.disconnect();
        }
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value != null ? value : "", "UTF-8");
    }

    @Override
    protected void onPostExecute(Boolean reached) {
        if (listener == null) {
            return;
        }
        // Both branches receive the full list, synced forms included, and the listener decides
        // what to keep.
        if (reached) {
            listener.onSuccess(items);
        } else {
            listener.onFailure(items);
        }
    }
}
