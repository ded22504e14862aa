package app.common;

import app.core.AppSettings;

/**
 * The target posted while a screen has no item of its own yet: it is no row or detail type, so
 * every handler's castTo gives null for it.
 */
public final class DefaultSettings implements AppSettings {

    private static final DefaultSettings INSTANCE = new DefaultSettings();

    private DefaultSettings() {
    }

    public static DefaultSettings get() {
        return INSTANCE;
    }
}
