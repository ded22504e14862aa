/*
 * Looks up optional configuration resources by name, so a value can be read from whichever package
 * actually holds the app's resources. getResourcePackageName2 finds that package, and its result
 * is passed with a Resources object to the getters, which return null when the resource is absent.
 */
package app.analytics;

import android.content.Context;
import android.content.res.Resources;

import resources.ResourceIds;

public abstract class ResourceHelper {
	/**
	 * Gets the package that holds the app's resources, falling back to the application package.
	 */
	public static String getResourcePackageName2( Context context) {
		String resources = null;
		try {
			// Asks which package owns ResourceIds.anchor; if that id cannot be resolved, the
			// NotFoundException makes the method return the application's own package name
			// instead.
			resources = context.getResources().getResourcePackageName( ResourceIds.anchor);
		} catch ( Resources.NotFoundException e) {
			resources = context.getPackageName(); // fall back to the application package
		}
		return resources;
	}

	/**
	 * Gets the google_app_id string resource from the given resource package, or null if not available.
	 */
	public final static String getGoogleAppId( String packageName, Resources resources, String resourcePackageName) {
		String googleAppId = null;
		// getIdentifier returns 0 when no resource of that name and type exists in the package,
		// which is why 0 skips the read.
		int resId = resources.getIdentifier( "google_app_id", "string", resourcePackageName);
		if ( resId != 0) {
			try {
				googleAppId = resources.getString( resId);
			} catch ( Resources.NotFoundException e) {
				// ignore it, googleAppId will be null
			}
		}
		return googleAppId;
	}

	/**
	 * Gets the google_analytics_force_disable_updates bool resource, or null if not available.
	 */
	public final static Boolean getForceDisableUpdates( String packageName, Resources resources, String resourcePackageName) {
		// Boolean rather than boolean, so callers can tell an absent resource (null) from an
		// explicit false.
		Boolean forceDisableUpdates = null;
		int resId = resources.getIdentifier( "google_analytics_force_disable_updates", "bool", resourcePackageName);
		if ( resId != 0) {
			try {
				forceDisableUpdates = resources.getBoolean( resId);
			} catch ( Resources.NotFoundException e) {
				// ignore it, it will be null
			}
		}
		return forceDisableUpdates;
	}
}
