/*
 * Renders an HTML fragment in a web view, wrapped in a page whose inline CSS sets fonts, heading
 * style and text colour from app resources and build flavour checks. The constructor applies an
 * HTML string from XML attributes, turns on JavaScript and DOM storage, and sends link navigation
 * through WebViewHelper.handleSpecialScheme. setHtmlContent cuts a full document down to its body,
 * builds the style block, stores the wrapped page in the html field and loads it with the asset
 * folder as base URL, so relative URLs such as the font files resolve there. If any step throws,
 * the raw input is loaded instead.
 */
package com.fenvaza.mallcomm.views;

import app.res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.WebViewHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public class WebContentView extends NoHorizontallScrollWebView
{
    private String  html;

    /**
     * Delegates with a defStyle of 0.
     */
    public WebContentView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public WebContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.WebContentView);

            // HTML given as the first styleable attribute is applied at construction; an attribute
            // that resolves to null is skipped.
            if (a.hasValue(0)) {
                String value = a.getString(0);
                if (value != null)
                    setHtmlContent(value);
            }

            // The TypedArray must be recycled once all values are read.
            a.recycle();
        }

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        // Returning true from shouldOverrideUrlLoading stops the WebView loading the URL itself,
        // so the helper's result decides whether navigation happens in the view.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return WebViewHelper.handleSpecialScheme(view, url);
            }
        });
    }

    /**
     * Static form of setHtmlContent that takes the target view as its first argument.
     */
    public static void applyHtml(WebContentView view, String value) {
        view.setHtmlContent(value);
    }

    /**
     * After a successful setHtmlContent this is the full wrapped page, not the text passed in; it
     * is null before any content is set.
     */
    public String getHtmlContent() {
        return this.html;
    }

    /**
     * Null input is ignored and the view keeps whatever it already shows.
     */
    public void setHtmlContent(String htmlContent) {
        if (htmlContent != null) {
            // Keep only the body and wrap it in a page styled with the app's fonts and colours
            try {
                // Only an exact lowercase "<html>" tag counts as a full document; "<html
                // lang=\"en\">" goes to the else branch and the whole string is embedded inside
                // the new body.
                if (htmlContent.contains("<html>")) {
                    // A document with "<html>" but no plain "<body>" tag is sent to the catch
                    // block, which loads the input unstyled.
                    int bodyStart = htmlContent.indexOf("<body>");
                    if (bodyStart < 0)
                        throw new IllegalArgumentException("No plain <body> tag");
                    // The 6 skips the length of "<body>"; if "</body>" is missing, indexOf returns
                    // -1, substring throws and the catch block loads the raw input.
                    this.html = htmlContent.substring(bodyStart + 6, htmlContent.indexOf("</body>"));
                }
                else
                    this.html = htmlContent;

                // These resource values are placed as-is into the url() of the two @font-face
                // rules, resolved against the asset base URL.
                String titleFontFile = MallcommApplication.getResourceString(R.string.mallcomm_html_title_font_file);
                String bodyFontFile  = MallcommApplication.getResourceString(R.string.mallcomm_html_body_font_file);
                String titleFontFace = "@font-face { font-family: 'AppFF title'; src: url('" + titleFontFile + "');}";
                String bodyFontFace  = "@font-face { font-family: 'AppFF body'; src: url('" + bodyFontFile + "');}";

                String headingFont;
                // The two flags pick one of four heading rules; for example header font true and
                // uppercase false gives 'AppFF title' with no text transform.
                boolean useUpperCase = MallcommApplication.getBoolean(R.bool.mallcomm_html_body_use_uppercase_headings);
                if (MallcommApplication.getBoolean(R.bool.mallcomm_html_body_use_header_font_on_headings))
                    headingFont = useUpperCase
                            ? "h1, h2, h3, h4, h5, h6, x-title {font-family:'AppFF title'; text-transform: uppercase;}"
                            : "h1, h2, h3, h4, h5, h6, x-title {font-family:'AppFF title';}";
                else
                    headingFont = useUpperCase
                            ? "h1, h2, h3, h4, h5, h6, x-title {font-family:'AppFF body'; text-transform: uppercase;}"
                            : "h1, h2, h3, h4, h5, h6, x-title {font-family:'AppFF body';}";


                // Body text colour depends on the app build
                String bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;}";
                // The first matching flavour sets the body text colour; if none matches, the rule
                // sets no colour and the page default applies.
                if(DeviceHelper.isDarkBlueTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#103A5B;}";
                } else if(DeviceHelper.isTaupeTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#8B847C;}";
                } else if(DeviceHelper.isFirstGreyTextFlavor() || DeviceHelper.isSecondGreyTextFlavor() || DeviceHelper.isThirdGreyTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#666666;}";
                } else if(DeviceHelper.isIndigoTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#150F4D;}";
                } else if(DeviceHelper.isNavyTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#252866}";
                } else if(DeviceHelper.isBlackTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#000000;}";
                } else if(DeviceHelper.isMidnightBlueTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#171547;}";
                } else if(DeviceHelper.isCharcoalTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#282827;}";
                } else if(DeviceHelper.isTranslucentSlateTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:rgba(31, 42, 68, 0.9);}";
                } else if(DeviceHelper.isDeepBlueTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#02025E;}";
                } else if(DeviceHelper.isDarkGreenTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#054024;}";
                } else if(DeviceHelper.isDarkGreyTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#4B4B4B;}";
                } else if(DeviceHelper.isForestGreenTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#004028;}";
                } else if(DeviceHelper.isNearBlackBlueTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#000031;}";
                } else if(DeviceHelper.isLilacTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#DCD3E0;}";
                } else if(DeviceHelper.isInkBlueTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#131F34;}";
                } else if(DeviceHelper.isSlateTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#2C3F4C;}";
                } else if(DeviceHelper.isPetrolBlueTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#0E4164;}";
                } else if(DeviceHelper.isSootTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#292828;}";
                } else if(DeviceHelper.isMediumGreyTextFlavor()){
                    bgPadColor = "html, body {padding:0; margin:0; background-color:transparent;" +
                            "color:#545454;}";
                }

                String bodyFont;
                // For example a body font file named English1766-Regular.ttf also fixes the size
                // at 14px with 125% line height.
                if (bodyFontFile.contains("English1766-Regular"))
                    bodyFont = "body{font-family:'AppFF body'; font-size:14px; line-height: 125%;}";
                else
                    bodyFont = "body{font-family:'AppFF body'}";

                // Checked after the English1766 test and replaces its result, so a file name
                // containing both substrings gets the AkkuratProTT rule.
                if (bodyFontFile.contains("AkkuratProTT"))
                    bodyFont = "body{font-family:'AppFF body'; line-height: 150%;}";


                // The style block is built in this order: font faces, headings, page colour, body
                // font. The result overwrites html, so getHtmlContent returns the wrapped page.
                this.html = "<html><head><style>" + titleFontFace + bodyFontFace + headingFont + bgPadColor + bodyFont + "</style></head>"
                        + "<body>" + this.html + "</body></html>";

                // With the page background also transparent, whatever is behind the view shows
                // through.
                this.setBackgroundColor(Color.TRANSPARENT);
                // The asset folder as base URL lets relative font file names load from the app's
                // assets.
                loadDataWithBaseURL("file:///android_asset/", this.html, "text/html", "UTF-8", null);
            }
            catch (Exception e) {
                // On failure the input is logged and then loaded unchanged with no base URL, so it
                // gets none of the styling above.
                MallcommApplication.logException(e);
                this.setBackgroundColor(Color.TRANSPARENT);
                loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
            }
        }
    }

}
