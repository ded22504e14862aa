/*
 * Content list item that shows an image for its content in a WebImageView. The constructor gives
 * imageLiveData a binder lambda that calls onImageReady, which runs bindImage with the subclass's
 * scale type and whether the category is RSS. bindImage chooses a PDF icon, a small or large
 * thumbnail, an $icon$ icon or a placeholder, and any exception ends in the placeholder.
 */
package app.content;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.Helpers.IconFactory;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.PicassoHelper;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.WebImageView;

public class BadgeViewModel extends ItemSelectionHandler {

	public final androidx.lifecycle.MutableLiveData imageLiveData = new androidx.lifecycle.MutableLiveData();

	public BadgeViewModel(int layout, Category category, ContentItem contentItem) {
		super(layout, category, contentItem);
		imageLiveData.setValue((WebImageView.ImageLoader) (imgView) -> onImageReady(category, imgView));
	}

	private void onImageReady(Category category, WebImageView webImageView) {
		bindImage(webImageView, getScaleType(), category.isRssType());
	}

	private void showPlaceholder(AppCompatImageView iv, boolean rss) {
		// RSS items get an empty image; others get the thumbnail logo URL, or the default list
		// drawable when that URL is empty.
		if(rss) {
			iv.setImageResource(0);
		} else {
			final String url = MallHelper.getThumbnailLogoUrl();
			if(url != null && url.length() > 0) {
				PicassoHelper.getInstance().loadUrl(url).placeholder(R.drawable.default_list_item).into(iv);
			} else {
				PicassoHelper.getInstance().loadResource(R.drawable.default_list_item).into(iv);
			}
		}
	}

	private void loadImageOrPlaceholder(AppCompatImageView iv, boolean rss, String url) {
		if(url != null && url.length() > 0) {
			PicassoHelper.getInstance().loadUrl(url).into(iv);
		} else {
			showPlaceholder(iv, rss);
		}
	}

	private void bindImage(WebImageView webImageView, ImageView.ScaleType scaleType, boolean rss) {
		try {
			String url = content.getImage();
			webImageView.setAdjustViewBounds(false);
			if(scaleType != null) webImageView.setScaleType(scaleType);
			// A view carrying the 'small' attribute gets the small thumbnail, others the large
			// one.
			final boolean small = webImageView.hasAttribute("small");


			if(url.length() > 0) {
				// URLs ending in 'pdf', in any letter case, get the built-in PDF drawable instead
				// of an image download.
				if(url.toLowerCase().endsWith("pdf")) {
					PicassoHelper.getInstance().loadResource(R.drawable.list_item_pdf).into(webImageView);
				} else {

					loadImageOrPlaceholder(webImageView, rss, small ? content.getThumbnail() : content.getThumbnailLarge());
				}

			} else if(content.hasThumbnail()) {
				url = content.getThumbnail();
				if(url.startsWith("$icon$")) {
					// Drops the six-character $icon$ prefix and loads the rest as an icon tinted
					// black.
					IconFactory.loadIconInto(MallHelper.resolveImageUrl(url.substring(6)), webImageView, Color.BLACK);
				} else {
					loadImageOrPlaceholder(webImageView, rss, small ? content.getThumbnail() : content.getThumbnailLarge());
				}
			} else {
				showPlaceholder(webImageView, rss);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showPlaceholder(webImageView, rss);
		}
	}

	@Override
	public ImageView.ScaleType getScaleType() {
		// Null leaves the view's scale type untouched in bindImage; subclasses override this to
		// force one.
		return null;
	}

	public androidx.lifecycle.MutableLiveData getImageLiveData() {
		return imageLiveData;
	}

}
