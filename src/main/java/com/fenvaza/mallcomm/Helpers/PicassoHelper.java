/*
 * Sets up the shared Picasso instance to download through an OkHttp client that has an interceptor
 * and a disk cache. It also tracks the current network type and two user switches that allow or
 * block image downloads on mobile data and on Wi-Fi. init must run first: it installs the client,
 * registers the network observer, and seeds the switches from SharedPreferences, persisting later
 * changes back. Each ImageRequestBuilder carries one image source. When an image is loaded into a
 * MallcommImageView, it combines the static flags to decide whether the request may use the
 * network or must come from the cache only.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.MallcommImageView;
import com.fenvaza.mallcomm.Helpers.FileLinkResolver.LinkCacheInterceptor;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import com.squareup.picasso.Callback;

public class PicassoHelper {
    private static LinkCacheInterceptor downloader;

    /**
     * The two DataOn flags mirror the user's switches, and the two Connected flags mirror the
     * active network. All four start false and are changed only by the observers that init
     * registers, so until init runs, every load is treated as having no connection.
     */
    private static boolean mobileDataOn;
    private static boolean wifiDataOn;
    private static boolean mobileDataConnected;
    private static boolean wifiConnected;

    /**
     * Switch values that bound settings can observe and change. Every change is saved to the
     * MediaPreferences file, and init restores the saved values from it.
     */
    public static androidx.lifecycle.MutableLiveData<Boolean> wifiDataSwitch = new androidx.lifecycle.MutableLiveData<>();
    public static androidx.lifecycle.MutableLiveData<Boolean> mobileDataSwitch = new androidx.lifecycle.MutableLiveData<>();
    /** The same LiveData as mobileDataSwitch and wifiDataSwitch, under the names the storage settings bind. */
    public static androidx.lifecycle.MutableLiveData<Boolean> primaryNetworkDataEnabled = mobileDataSwitch;
    public static androidx.lifecycle.MutableLiveData<Boolean> secondaryNetworkDataEnabled = wifiDataSwitch;

    static boolean isMobileDataConnected() {
        return mobileDataConnected;
    }

    static boolean isMobileDataOn() {
        return mobileDataOn;
    }

    static boolean isWifiConnected() {
        return wifiConnected;
    }

    static boolean isWifiDataOn() {
        return wifiDataOn;
    }

    public static PicassoHelper getInstance() {
        return instance;
    }

    /**
     * The instance holds no state of its own; all network and switch state is static and shared by
     * every caller.
     */
    private static final PicassoHelper instance = new PicassoHelper();

    /**
     * A null or disconnected state clears both connection flags. A connected state sets the
     * flag for its own type and clears the other flag. Types other than WIFI and
     * MobileData change nothing.
     */
    private static void onNetworkChanged(NetworkStateLiveData.NetworkState networkState) {
        if (networkState == null || !networkState.isConnected()) {
            mobileDataConnected = false;
            wifiConnected = false;
        } else {
            switch (networkState.type) {
                case WIFI:
                    wifiConnected = true;
                    mobileDataConnected = false;
                    break;
                case MobileData:
                    mobileDataConnected = true;
                    wifiConnected = false;
                    break;
            }
        }
    }

    private static void onMobileDataSwitchChanged(SharedPreferences preferences, Boolean isChecked) {
        // Boolean.TRUE.equals turns a null value into false, so a cleared switch counts as off and
        // is saved as false.
        mobileDataOn = Boolean.TRUE.equals(isChecked);
        preferences.edit().putBoolean("MobileDataSwitchOn", mobileDataOn).apply();
    }

    private static void onWifiSwitchChanged(SharedPreferences preferences, Boolean isChecked) {
        wifiDataOn = Boolean.TRUE.equals(isChecked);
        preferences.edit().putBoolean("WIFIDataSwitchOn", wifiDataOn).apply();
    }

    public static void init(Context context) {
        // This is the same directory as CacheDirs.picassoCacheDir, so the image cache cleaner and
        // the image cache stats act on this cache.
        File file = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        downloader = new LinkCacheInterceptor();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(downloader)
                .cache(new Cache(file, 50 * 1024 * 1024))
                .build();

        Picasso picasso = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .build();

        // The singleton may already have been set
        try {
            // If a Picasso singleton already exists, the call throws and the existing instance
            // stays in use, so Picasso.get() will not go through this client or its cache.
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException ignored) {}

        NetworkStateLiveData networkLiveData = new NetworkStateLiveData(MallcommApplication.getAppContext());
        // Registered without a lifecycle owner, so it stays active from now on and updates the
        // connection flags for every later network change.
        networkLiveData.observeForever(net -> onNetworkChanged((NetworkStateLiveData.NetworkState) net));

        SharedPreferences sharedPreferences = MallcommApplication.getAppContext().getSharedPreferences("MediaPreferences", Context.MODE_PRIVATE);
        // Both switches default to true when nothing is saved, so images load over any network
        // until the user turns one off. setValue must be called on the main thread.
        mobileDataSwitch.setValue(sharedPreferences.getBoolean("MobileDataSwitchOn", true));
        wifiDataSwitch.setValue(sharedPreferences.getBoolean("WIFIDataSwitchOn", true));

        androidx.lifecycle.Observer<Boolean> mdOb = on -> onMobileDataSwitchChanged(sharedPreferences, on);
        // observeForever immediately delivers the value set just above. That call sets
        // mobileDataOn and writes it back; without it, the flag would stay false until the switch
        // next changed.
        mobileDataSwitch.observeForever(mdOb);

        androidx.lifecycle.Observer<Boolean> wdOb = on -> onWifiSwitchChanged(sharedPreferences, on);
        wifiDataSwitch.observeForever(wdOb);
    }

    public void invalidate(Uri uri) {
        Picasso.get().invalidate(uri);
    }

    public ImageRequestBuilder loadResource(int resourceId) {
        return new ImageRequestBuilder(resourceId);
    }

    public ImageRequestBuilder loadUri(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder loadFile(File file) {
        return new ImageRequestBuilder(file);
    }

    public ImageRequestBuilder loadUrl(String url) { return new ImageRequestBuilder(url); }

    public static class ImageRequestBuilder {
        /**
         * remote is true for URL, Uri and file sources and false for resources. Only remote
         * requests are checked against the data switches.
         */
        boolean remote = true;
        String url;
        Uri uri;
        File file;
        int resourceId;
        int fallbackResource;
        Drawable placeholder;

        ImageRequestBuilder(String v_url) {
            url = v_url;
        }

        ImageRequestBuilder(Uri uri) {
            this.uri = uri;
        }

        ImageRequestBuilder(File file) {
            this.file = file;
        }

        ImageRequestBuilder(int resourceId) {
            remote = false;
            this.resourceId = resourceId;
        }

        /**
         * Uses the first source that is set: a non-empty URL, then a Uri, then a file, then a
         * non-zero resource id. If none is set, or if Picasso throws (the exception is logged), it
         * returns null and nothing is loaded.
         */
        com.squareup.picasso.RequestCreator createRequest() {
            try {
                if (url != null && !url.isEmpty())
                    return Picasso.get().load(url);
                if (uri != null)
                    return Picasso.get().load(uri);
                if (file != null)
                    return Picasso.get().load(file);
                if (resourceId != 0)
                    return Picasso.get().load(resourceId);
            } catch (Exception ex) {
                MallcommApplication.logException(ex);
            }
            return null;
        }

        public ImageRequestBuilder setFallbackResource(int resourceId) {
            fallbackResource = resourceId;
            return this;
        }

        public ImageRequestBuilder placeholder(Drawable placeholder) { return setPlaceholder(placeholder); }
        public ImageRequestBuilder placeholder(int resourceId) { return setPlaceholder(androidx.core.content.ContextCompat.getDrawable(MallcommApplication.getAppContext(), resourceId)); }

        public ImageRequestBuilder setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * Adds a default callback for MallcommImageView targets: a failure shows a retry control,
         * and a success hides it.
         */
        public void into(ImageView imageView) {

            into(imageView, new Callback() {

                private void loadLocal(MallcommImageView imageView, View view) {
                    // Clearing remote makes the retried load skip the offline check in the
                    // two-argument into, so the retry may use the network whatever the switch
                    // says.
                    remote = false;
                    into(imageView);
                }

                @Override
                public void onError(Exception exception) {
                    if (imageView instanceof MallcommImageView) {
                        MallcommImageView mallcommImageView = (MallcommImageView) imageView;
                        mallcommImageView.showRetry(view -> loadLocal(mallcommImageView, view));
                    }
                }

                @Override
                public void onSuccess() {
                    if (imageView instanceof MallcommImageView)
                        ((MallcommImageView)imageView).hideRetry();
                }
            });
        }

        public void into(ImageView imageView, Callback callback) {
            // Logs Picasso's cache and download statistics on every request.
            Logger.log("Picasso Stats", Picasso.get().getSnapshot().toString());
            NetworkPolicy bypass = null;
            // Load from cache only when loading over the current connection is switched off
            if (remote && (imageView instanceof MallcommImageView)) {
                // Mobile data is checked first. For example, on a mobile connection with the
                // mobile switch off, the policy is OFFLINE: only a cached copy can be shown, and a
                // cache miss ends in onError and the retry control. When no connection flag is
                // set, no policy is applied.
                if (isMobileDataConnected()) {
                    if (!isMobileDataOn())
                        bypass = NetworkPolicy.OFFLINE;
                }
                else if (isWifiConnected())
                    if (!isWifiDataOn())
                        bypass = NetworkPolicy.OFFLINE;
            }
            deliver(imageView, callback, bypass);
        }

        private void deliver(ImageView imageView, Callback callback, NetworkPolicy bypass) {
            // When createRequest returns null, the callback is never called, so the view gets
            // neither an error nor a success.
            com.squareup.picasso.RequestCreator si = createRequest();
            if (si != null) {
                if (bypass != null)
                    si.networkPolicy(bypass).into(imageView, callback);
                else
                    si.into(imageView, callback);
            }
        }
    }
}
