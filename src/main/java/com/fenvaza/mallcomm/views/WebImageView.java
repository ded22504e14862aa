/*
 * Image view that loads a URL through the Picasso helper, can overlay a tint, and can force its
 * measured size to a ratio parsed from a string. XML attributes set the ratio, tint, URL and a
 * free-form attributes string, and the tint is read before the URL so the first load already uses
 * it. Callers can also set the URL directly or hand over an ImageLoader, which is called back with
 * the view when attached. onMeasure relies on heightBased and aspectRatioFactor, which
 * setAspectRatio keeps in step with aspectRatio.
 */
package com.fenvaza.mallcomm.views;

import app.res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.fenvaza.mallcomm.Helpers.PicassoHelper;

public class WebImageView extends MallcommImageView
{
    /**
     * Callback given the view so outside code can choose what to load into it.
     */
    public interface ImageLoader
    {
        public void load (WebImageView view);
    }

    private ImageLoader imageLoader;
    private String  imageUrl;
    /**
     * 0 means no tint, so a fully transparent colour can't be used as a tint.
     */
    private int     tintColor = 0;
    /**
     * Null disables the ratio in onMeasure; it is also reset to null when parsing fails.
     */
    private String  aspectRatio = null;
    private boolean heightBased = true;
    private float   aspectRatioFactor = 1.0f;
    /**
     * Raw text checked by hasAttribute; null is reported as an empty string.
     */
    private String  attributesString = null;

    public WebImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.WebImageView);

            if (a.hasValue(0)) {
                setAspectRatio(a.getString(0));
            }

            // Tint must be read before the URL attribute, because loadImage applies the filter at
            // the moment it starts loading.
            if (a.hasValue(2)) {
                this.tintColor = a.getColor(2, 0);
            }

            if (a.hasValue(3)) {
                String imgUrl = a.getString(3);
                loadImage(imgUrl);
            }

            if (a.hasValue(1)) {
                this.attributesString = a.getString(1);
            }

            a.recycle();
        }
    }

    public static void applyImageLoader(WebImageView view, ImageLoader value){
        view.setImageLoader(value);
    }

    /**
     * Same as applyImageUrl.
     */
    public static void setImageUrl(WebImageView view, String value) { applyImageUrl(view, value); }

    public static void applyImageUrl(WebImageView view, String value){
        view.setImageUrl(value);
    }

    /**
     * Plain substring test, so with attributes "square,rounded" both "round" and "rounded" return
     * true.
     */
    public boolean hasAttribute(String value) {
        String attributes = getAttributesString();
        return attributes.contains(value);
    }

    public void loadImage(String imageUrl)
    {
        // When there is no tint an existing filter is removed, so a reused view doesn't keep an
        // earlier overlay.
        if (tintColor != 0)
            this.setColorFilter(tintColor, PorterDuff.Mode.OVERLAY);
        else if (getColorFilter() != null)
            this.setColorFilter(null);

        // The URL is stored even when empty or null, so getImageUrl reflects the last request.
        this.imageUrl = imageUrl;

        // An empty or null URL clears the image instead of loading.
        if (imageUrl != null && imageUrl.length() > 0) {
            PicassoHelper.getInstance().loadUrl(imageUrl).into(this);
        }
        else
            this.setImageDrawable(null);
    }

    public String getAttributesString() {
        return attributesString != null ? attributesString : "";
    }

    public ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Lets the base measure first, then replaces one side from the other. With "16:9" the factor
     * is 0.5625, so a measured width of 320 gives height 180.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(this.aspectRatio != null){
            if(heightBased){
                int width = getMeasuredWidth();
                setMeasuredDimension(width, (int)((float)width*aspectRatioFactor));
            } else {
                int height = getMeasuredHeight();
                setMeasuredDimension((int)((float)height*aspectRatioFactor), height);
            }
        }
    }

    /**
     * Format is "w:h", or "mode;w:h" where the mode decides which side is kept. For example
     * "width;3:4" keeps the height and sets width to 0.75 times it.
     */
    public void setAspectRatio(String aspRatio){
        this.aspectRatio = aspRatio;
        if(aspRatio != null){
            try {
                String[] aspectRatioSplit = aspRatio.split(";");
                // A single part always means height follows width; with two parts, the sheet is
                // width-based unless the first part contains "height" in any case.
                this.heightBased = aspectRatioSplit.length == 1 || aspectRatioSplit[0].toLowerCase().contains("height");
                String[] aspects = (aspectRatioSplit.length == 1 ? aspectRatioSplit[0] : aspectRatioSplit[1]).split(":");
                if(this.heightBased){
                    aspectRatioFactor = (Float.parseFloat(aspects[1]) / Float.parseFloat(aspects[0]));
                } else {
                    aspectRatioFactor = Float.parseFloat(aspects[0]) / Float.parseFloat(aspects[1]);
                }

                // Asks for a new measure so the ratio takes effect on a view already laid out.
                requestLayout();
            } catch (Exception e){
                e.printStackTrace();
                this.aspectRatio = null;
            }
        }
    }

    /**
     * The loader is called only when a different instance is set; setting the same one again does
     * nothing, and null just clears it.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        if (this.imageLoader != imageLoader) {
            this.imageLoader = imageLoader;
            if (imageLoader != null)
                imageLoader.load(this);
        }
    }

    public void setImageUrl(String imageUrl){
        this.loadImage(imageUrl);
    }


}
