package app.items;

import android.view.View;

/**
 * A header row with a thumbnail: title, subtitle and detail texts, the thumbnail's URL, and what a
 * click on the title does.
 */
public interface HeaderItem {

    CharSequence getTitle();

    CharSequence getSubtitle();

    CharSequence getDetail();

    String getImageUrl();

    void onClick(View view);
}
