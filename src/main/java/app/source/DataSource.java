package app.source;

import com.google.android.gms.tasks.Task;

/**
 * Source that hands back a Task rather than loaded data.
 */
public interface DataSource {
	Task load();

	Task load(boolean forceRefresh);
}
