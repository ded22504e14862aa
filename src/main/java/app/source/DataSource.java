package app.source;

import loading.LoadTask;

/**
 * Source that hands back a LoadTask rather than loaded data.
 */
public interface DataSource {
	LoadTask load();

	LoadTask load(boolean forceRefresh);
}
