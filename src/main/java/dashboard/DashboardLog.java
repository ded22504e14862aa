/*
 * Forwards every dashboard tag and message unchanged to the shared Logger.
 */
package dashboard;

import com.fenvaza.mallcomm.Helpers.Logger;

public abstract class DashboardLog {
    public static void log(String tag, String message) {
				Logger.log(tag, message);
    }
}
