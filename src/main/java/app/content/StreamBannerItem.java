/*
 * Content item shown as a tappable full-width banner whose background image comes from the item's
 * attachment. bindImage is the entry point: it wires the click to openItem, then shows the
 * attachment from the cached file, or, if that file is not on disk, downloads it and loads the
 * returned path. Preview and footer are switched off for this item type.
 */
package app.content;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import tasks.DocumentLoadTask;

import com.fenvaza.mallcomm.Helpers.PicassoHelper;
import com.fenvaza.mallcomm.R;

import java.io.File;

public class StreamBannerItem extends ItemModel {

    public StreamBannerItem(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

    /**
     * The tapped view is ignored; any click opens the item itself.
     */
    private static void openAttachment(StreamBannerItem streamBannerItem, View v) {
        streamBannerItem.openItem();
    }

    @Override
    public boolean hasPreview() {
        return false;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    public static void bindImage(LinearLayout layout, StreamBannerItem item) {
        if (item != null) {
            AppCompatImageView imageView = layout.findViewById(R.id.background);
            imageView.setOnClickListener((e)-> StreamBannerItem.openAttachment(item, e));
            if (item.hasAttachment()) {
                // The current image is kept as the placeholder, so the view shows its previous
                // picture rather than a blank while the new one loads.
                Drawable drawable = imageView.getDrawable();
                imageView.setImageDrawable(null);
                File file = item.getCachedFile();

                // A cached file that no longer exists on disk falls through to a fresh download.
                if (file != null && file.exists()) {
                    PicassoHelper.getInstance().loadFile(file).placeholder(drawable).into(imageView);

                } else {

                    item.downloadFile(new DocumentLoadTask.DocumentCallback(false) {

                        @Override
                        public void onFileReady(String file) {
                            PicassoHelper.getInstance().loadUrl(file).placeholder(drawable).into(imageView);
                        }

                        @Override
                        public void onPdfReady(Uri uri, String title) {

                        }
                    });
                }
            }
        }
    }


}
