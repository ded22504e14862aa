/*
 * Abstract AsyncTask holding an empty Marker type and a register method with an empty body.
 */
package profileupdate;

import android.os.AsyncTask;

public abstract class TaskHelper extends AsyncTask {

    public static abstract class Marker {
    }

    public static void register(Marker marker) {
    }

}
