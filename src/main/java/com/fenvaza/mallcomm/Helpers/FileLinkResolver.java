/*
 * Resolves media-document links to their real file URLs and supplies an OkHttp interceptor that
 * rewrites matching requests. The interceptor checks its LRU cache and, on a miss, calls
 * newLoader; newLoader returns null for non-media URLs. Otherwise resolveLink runs the loader's
 * task, whose fetchLink asks the API for "&display=json" and stores a resolver carrying filename
 * and url as the response payload. Resolved links are cached under the original URL, and requests
 * that can't be resolved pass through unchanged.
 */
package com.fenvaza.mallcomm.Helpers;

import android.util.LruCache;

import com.fenvaza.mallcomm.MallcommApplication;

import java.io.IOException;

import api.PolicyResult;

import org.json.JSONObject;

public class FileLinkResolver {

    private String filename;
    private String url;

    static FileLinkResolver resolveLink(tasks.LazyTask<app.network.ApiResponse> task) {
        return extractLink(task);
    }

    static tasks.LazyTask<app.network.ApiResponse> newLoader(String url) {
        return createLoader(url);
    }

    /**
     * Returns the resolver only when the response succeeded and its payload is a FileLinkResolver;
     * any other outcome gives null.
     */
    private static FileLinkResolver extractLink(tasks.LazyTask<app.network.ApiResponse> task) {
        app.network.ApiResponse apiResponse = task.get();
        if (apiResponse.isSuccess() && apiResponse.getPayload() instanceof FileLinkResolver) {
            return (FileLinkResolver) apiResponse.getPayload();
        } else {
            return null;
        }
    }

    private static tasks.LazyTask<app.network.ApiResponse> createLoader(String url) {
        // Non-media URLs get no loader, which tells the interceptor to proceed unchanged.
        if (tasks.DocumentLoadTask.isMediaDocumentUrl(url)) {
            return new tasks.LazyTask<>(() -> fetchLink(url));
        }

        return null;
    }

    private static app.network.ApiResponse fetchLink(String url) {
        try {
            // ask the api for the link details as json
            app.network.ApiResponse apiResponse = JsonUtils.callApi(url + "&display=json", true);
            if(apiResponse.isSuccess()) {
                JSONObject json = apiResponse.getJson();
                if (json != null) {
                    FileLinkResolver resolver = new FileLinkResolver();
                    // Attached as payload only when the body parsed as JSON; a success without
                    // JSON has no resolver payload, so extractLink returns null.
                    apiResponse.setPayload(resolver);

                    resolver.filename = JsonUtils.getString(json, "filename");
                    resolver.url = JsonUtils.getString(json, "url");
                }
            }

            return apiResponse;
        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
        // Exceptions are logged and turned into the Unknown policy response, which carries no
        // resolver payload.
        return PolicyResult.Unknown.toResponse();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Redirects requests for media document links to their resolved urls, caching the results.
     */
    static class LinkCacheInterceptor implements okhttp3.Interceptor {
        /**
         * Holds up to 100 resolved links, evicting the least recently used.
         */
        LruCache cache = new LruCache<String, FileLinkResolver>(100);

        @Override
        public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
            okhttp3.Request request = chain.request();
            String url = request.url().toString();
            // A cache hit skips the API lookup entirely.
            FileLinkResolver resolver = (FileLinkResolver)cache.get(url);
            if (resolver == null) {
                tasks.LazyTask<app.network.ApiResponse> loader = FileLinkResolver.newLoader(url);
                if (loader != null) {
                    resolver = FileLinkResolver.resolveLink(loader);
                }
            }
            if (resolver != null) {
                cache.put(url, resolver);

                okhttp3.Request redirectRequest = request.newBuilder()
                        .url(resolver.getUrl()) // Set URL.
                        .build();
                return chain.proceed(redirectRequest);
            }
            // Failed resolutions are not cached, so the same URL is tried again on its next
            // request.
            return chain.proceed(request);
        }
    }
}
