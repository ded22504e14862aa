package com.fenvaza.mallcomm.Helpers;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries objects that cannot travel inside a Bundle (a Category, a window Message, long post
 * data) from the code that builds a screen's arguments to the screen that reads them. An object is
 * kept here under a key; in a Bundle only a token naming the kept object is stored.
 */
public class Analytics {

    private static final Analytics instance = new Analytics();

    private final Map<String, Object> objects = new HashMap<>();
    private int nextToken = 0;

    public static Analytics getInstance() {
        return instance;
    }

    public synchronized void putObject(Object value, String key) {
        if (value != null) {
            objects.put(key, value);
        } else {
            objects.remove(key);
        }
    }

    public synchronized Object getObject(String key) {
        return objects.get(key);
    }

    /**
     * Keeps value and writes its token into bundle under key; a null value or bundle stores
     * nothing.
     */
    public synchronized void putInBundle(Object value, Bundle bundle, String key) {
        if (value != null && bundle != null) {
            String token = key + "#" + (nextToken++);
            objects.put(token, value);
            bundle.putString(key, token);
        }
    }

    public void putBundle(Object value, Bundle bundle, String key) {
        putInBundle(value, bundle, key);
    }

    /**
     * The object whose token bundle holds under key, or null.
     */
    public synchronized Object getFromBundle(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        String token = bundle.getString(key);
        return token != null ? objects.get(token) : null;
    }

    /**
     * Keeps the arguments a screen was opened with, under key, for whoever looks them up later.
     */
    public void trackBundle(Bundle bundle, String key) {
        putObject(bundle, key);
    }
}
