/*
 * Fetches a PDF or image into the app's cache on a background thread, then opens it, shares it or
 * hands it to a callback. The static entry points build a task from a content item, or from a URL
 * plus a page id, and start it on the thread-pool executor. doInBackground works out the real
 * filename and download URL, finds or creates a Document record, downloads when needed and returns
 * the cached file. showDownloadedFile then runs on the UI thread and picks an action by file
 * extension, callback and mode. The progress dialog from onPreExecute can cancel the task, and
 * isCancelled is checked between the slow steps.
 */
package tasks;

import app.res.BaseActivity;

import app.content.ContentItem;

import app.tls.TlsConnectionFactory;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvaza.mallcomm.DataBaseWithORM.Document;
import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class DocumentLoadTask extends AsyncTask<Void, Void, File> {

    public enum DocumentMode {
        ShareDocument,
        OpenDocument
    }

    /**
     * documentId and sectionId are the lookup key for the stored Document; when both are 0 or
     * below, doInBackground copies url into fileName and uses that as the key instead.
     */
    int documentId = 0;
    int sectionId = 0;
    String fileName = null;
    DocumentMode mode;
    DocumentCallback callback = null;
    BaseActivity activity;
    String url;
    String title;

    static private String getFilename(String uri) {
        String filename = null;
        try {
            Logger.log("GetMyFileTask.GetFilename", uri);
            if (uri.contains("?")) {
                int index = uri.indexOf('?');
                uri = uri.substring(0, index);
                Logger.log("GetMyFileTask.GetFilename", uri);
            }
            int slash = uri.lastIndexOf('/');
            filename = uri.substring(slash + 1);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("GetMyFileTask.GetFilename", "Error");
        }
        return filename;

    }

    static public boolean isDocumentValid(ContentItem contentItem) {
        return checkValueOrToast(MallcommApplication.getContext(), contentItem.file);
    }

    /**
     * Null or empty values count as missing and return false. The centred toast is shown only when
     * a context is given, and any failure while showing it is printed rather than thrown.
     */
    static public boolean checkValueOrToast(Context context, String value) {
        if (value == null || value.length() == 0) {
            if (context != null) {
                try {
                    Toast toast = Toast.makeText(context, context.getString(R.string.document_noimpl), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Deletes only the direct entries of the documents cache folder. listFiles returns null when
     * the folder does not exist, so the loop is skipped in that case.
     */
    static public void clearDocumentCache() {
        File folder = new File(MallcommApplication.getContext().getCacheDir(), "documents");
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * Copies the response body into the file in 1024-byte chunks until read reports end of stream.
     * Connection and read errors propagate to the caller, but errors while closing either stream
     * are only printed.
     */
    private void downloadTo(String httpUrl, File file) throws IOException {
        Logger.log("GetMyFileTask", "downloading: " + httpUrl);
        InputStream input = null;
        FileOutputStream output = null;
        try {
            URL url = new URL(httpUrl);
            input = TlsConnectionFactory.getInstance().openConnection(url).getInputStream();
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            for (int count; (count = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, count);
            }
            output.flush();
        } finally {
            try {
                if (input != null) input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (output != null) output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each static starter creates a fresh task and runs it on THREAD_POOL_EXECUTOR, so several
     * loads can run in parallel rather than queueing behind other AsyncTasks.
     */
    static public void openDocument(BaseActivity activity, ContentItem item) {
        new DocumentLoadTask(activity, item, DocumentMode.OpenDocument)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    static public void openDocumentWithCallback(BaseActivity activity, ContentItem item, DocumentCallback callback) {
        new DocumentLoadTask(activity, item, DocumentMode.OpenDocument)
                .setCallback(callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    static public void openDocumentById(BaseActivity activity, String filename, int page) {
        new DocumentLoadTask(activity, filename, page, DocumentMode.OpenDocument)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    static public void openDocumentByIdWithCallback(BaseActivity activity, String filename, int page, DocumentCallback callback) {
        new DocumentLoadTask(activity, filename, page, DocumentMode.OpenDocument)
                .setCallback(callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Sharing is only offered through the URL-and-page form, and it has no callback variant.
     */
    static public void shareDocument(BaseActivity activity, String filename, int page) {
        new DocumentLoadTask(activity, filename, page, DocumentMode.ShareDocument)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public DocumentLoadTask(BaseActivity activity, ContentItem item, DocumentMode mode) {
        title = item.getTitle();
        this.activity = activity;
        sectionId = item.getSectionId();
        documentId = item.getDocumentId();
        url = item.getUrl();
        this.mode = mode;
    }

    /**
     * Here the page number becomes documentId while sectionId stays 0 and title stays null.
     */
    public DocumentLoadTask(BaseActivity activity, String url, int page, DocumentMode mode) {
        this.activity = activity;
        documentId = page;
        this.url = url;
        this.mode = mode;
    }

    /**
     * Resolves url as a name under cache/documents and rejects any name whose canonical path
     * leaves that folder, for example "../x", with IllegalArgumentException. It also creates the
     * parent folders, so callers can write to the returned file straight away.
     */
    static public File getDocumentFile(Context context, String url) {
        File folder = new File(context.getCacheDir(), "documents");
        File file = new File(folder, url);
        if (!isInsideFolder(folder, file)) {
            throw new IllegalArgumentException("Invalid document name: " + url);
        }
        file.getParentFile().mkdirs();
        Logger.log("GetMyFileTask", "getFile() " + file.toString());
        return file;
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator means the folder path itself, or a sibling such as
            // "documents2", fails the prefix test.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private File getFileFor(String url) {
        return getDocumentFile(activity, url);
    }

    /**
     * The match is case-insensitive and looks only at the ending, so "SCAN.JPEG" passes and
     * "a.pdf?x" does not. Null gives false.
     */
    static public boolean isSupportedFileName(String filename) {
        if (filename == null) return false;
        String filenameLower = filename.toLowerCase();
        return filenameLower.endsWith(".pdf") ||
                filenameLower.endsWith(".png") ||
                filenameLower.endsWith(".jpg") ||
                filenameLower.endsWith(".jpeg");
    }

    static public boolean isDocumentUrl(String filename) {
        return isMediaDocumentUrl(filename) || isPdfUrl(filename);
    }

    /**
     * "/media?" is matched case-sensitively on the original string, but the mt= type and the
     * extension are matched in lower case.
     */
    static public boolean isImageUrl(String filename) {
        if (filename == null || filename.length() <= 0) return false;
        String lowerName = filename.toLowerCase();
        return (filename.contains("/media?") && (lowerName.contains("mt=png") || lowerName.contains("mt=jpg") || lowerName.contains("mt=jpeg"))) ||
                lowerName.endsWith(".png") || lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg");
    }

    static public boolean isMediaDocumentUrl(String filename) {
        if (filename == null || filename.length() <= 0) return false;
        String lowerName = filename.toLowerCase();
        return filename.contains("/media?") && (lowerName.contains("mt=pdf") || lowerName.contains("mt=png") || lowerName.contains("mt=jpg") || lowerName.contains("mt=jpeg"));
    }

    /**
     * A URL containing ".pdf" counts unless it also contains "pdfviewer". In the media branch,
     * both "/media?" and "mt=pdf" are matched case-sensitively.
     */
    static public boolean isPdfUrl(String filename) {
        if (filename == null || filename.length() <= 0) return false;
        String lowerName = filename.toLowerCase();
        return (filename.contains("/media?") && filename.contains("mt=pdf")) ||
                (lowerName.contains(".pdf") && !lowerName.contains("pdfviewer"));
    }

    @Override
    protected File doInBackground(Void... v) {
        Logger.log("GetMyFileTask", "start");
        if (isCancelled()) return null;
        // Without ids, the url itself identifies the document
        if (documentId <= 0 && sectionId <= 0) {
            this.fileName = this.url;
        }
        // For each stored Document, deletes its cached file, then its folder if that is left
        // empty, and then the record itself. A failure on one document is reported and the loop
        // goes on to the next.
        List<Document> documents = Document.findAll();
        if (documents != null) {
            for (Document document : documents) {
                try {
                    File file = getFileFor(document.getFileName());
                    boolean r1 = file.delete();
                    Logger.log("GetMyFileTask", (r1) + " deleting " + file.toString());
                    File dir = file.getParentFile();
                    String[] listing = dir.list();
                    if (listing.length == 0) {
                        boolean r2 = dir.delete();
                        Logger.log("GetMyFileTask", (r2) + " deleting " + dir.toString());
                    }
                    document.delete();
                } catch (Exception e) {
                    MallcommApplication.reportException(e);
                }
            }
        }
        if (isCancelled()) return null;
        // The lookup happens after the loop above. A null result means a new record is created
        // further down.
        Document document = Document.find(documentId, sectionId, fileName);
        if (isCancelled()) return null;
        String filename = null;
        String url = this.url;
        // Media URLs are asked for JSON metadata, which gives the real filename and the direct
        // download URL. If the fetch fails, the filename falls back to the one stored on the
        // existing record.
        if (url.contains("/media?")) {
            url = url + "&display=json";
            try {
                JSONObject json = JsonUtils.fetchJson(url);
                if (json.has("results")) {
                    JSONObject results = json.getJSONObject("results");
                    filename = results.getString("filename");
                    url = results.getString("url");
                }
            } catch (Exception e) {
                if (document != null) {
                    // On failure, fall back to the filename already stored for this document
                    filename = document.getRemoteFilename();
                }
            }
        } else {
            filename = getFilename(url);
        }
        if (isCancelled()) return null;
        try {
            boolean shouldDownload = false;
            // Only supported extensions get this far; for any other filename, or a null one, the
            // method returns null, which shows the no-results path.
            if (filename != null && isSupportedFileName(filename)) {
                if (document != null) {
                    shouldDownload = document.updateIfChanged(filename, url);
                } else {
                    // The new record is saved first, then its path is set from the cache directory
                    // (lowercased), the section folder and the filename. The save at the end of
                    // the block stores that path.
                    document = new Document(filename, url, documentId, sectionId, fileName);
                    document.save();
                    String prefix = BiometricAuth.getInstance().getCacheDirectory().toString().toLowerCase();
                    String path = prefix + File.separatorChar + document.getSectionDir();
                    document.setPath(path + File.separatorChar + filename);
                    shouldDownload = true;
                }
                File file = getFileFor(document.getFileName());
                Logger.log("GetMyFileTask", "file: " + file.toString());
                // A file under 3000 bytes is downloaded again even when the record is unchanged. A
                // missing file has length 0, so it is always fetched.
                if (shouldDownload || file.length() < 3000) {
                    // A failed download is only printed. The record is still marked accessed and
                    // the file is returned, and showDownloadedFile checks whether it exists.
                    try {
                        downloadTo(url, file);
                        document.setFilenameAndUrl(filename, url);
                        document.markDownloaded();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                document.markAccessed();
                document.save();
                return file;
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        showDownloadedFile(file);
    }

    @Override
    protected void onPreExecute() {
        // The progress dialog is skipped only when a callback is set with enabled false.
        if (callback == null || callback.enabled) {
            activity.showCancelableProgress(activity.getString(R.string.general_working), new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancel(false) does not interrupt the running thread; the task stops at its
                    // next isCancelled check.
                    DocumentLoadTask.this.cancel(false);
                }
            });
        }
    }

    protected void showDownloadedFile(File file) {
        Logger.log("GetMyFileTask", "onPostExecute");
        // The dialog is dismissed before the cancel check, so it is closed on every path.
        activity.dismissProgress();
        if (isCancelled()) {
            return;
        }
        if (file != null && file.exists()) {
            Logger.log("GetMyFileTask", "File: " + file.toString());
            if (file.getName().endsWith(".pdf")) {
                try {
                    // The content URI from FileProvider, together with the read-permission flag,
                    // lets the viewer or share target read the private cache file.
                    Uri uri = FileProvider.getUriForFile(activity, "com.example.documents.provider", file);
                    Logger.log("GetMyFileTask4", Uri.fromFile(file).getPath());
                    // A callback takes priority over mode, so a task with a callback never shares
                    // or opens the file itself.
                    if (callback != null) {
                        callback.onPdfReady(uri, "application/pdf");
                    } else if (mode == DocumentMode.ShareDocument) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("application/pdf");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(shareIntent, "Share"));
                    } else if (mode == DocumentMode.OpenDocument) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Logger.log("GetMyFileTask4", "activity not found");
                    // Shown when no installed app can handle the PDF intent.
                    Toast.makeText(activity, activity.getString(R.string.document_pdf_app), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String url = "file://" + file.toString();
                if (callback != null) {
                    callback.onFileReady(url);
                } else {
                    Logger.log("GetMyFileTask", "empty callback");
                    openWebView("file://" + file.toString());
                }
            }
        } else {
            // A null file or a missing file is passed to the callback as null, or is shown as a
            // no-results toast.
            if (callback != null) {
                callback.onFileReady(null);
            } else {
                Toast toast = Toast.makeText(activity, activity.getString(R.string.document_no_results), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    public void openWebView(String url) {
        Logger.log("GetMyFileTask", "openWebView: " + url);
        WebViewActivity.startWithUrl(activity, url);
    }

    public DocumentLoadTask setCallback(DocumentCallback callback) {
        this.callback = callback;
        return this;
    }

    static public abstract class DocumentCallback {
        boolean enabled;

        public DocumentCallback(boolean enabled) {
            this.enabled = enabled;
        }

        abstract public void onPdfReady(Uri uri, String mimeType);
        abstract public void onFileReady(String url);
    }
}
