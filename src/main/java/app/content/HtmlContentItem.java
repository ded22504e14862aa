/*
 * Content item that shows its page in an embedded web view instead of a preview or footer.
 * bindHtml picks the address: an event-list plugin category gets a URL built from the stream id,
 * an item with a ticket id gets a ticket-view API URL, and anything else uses the first http link
 * pulled out of the content HTML. loadHtml then configures the web view, toggles the progress bar
 * on page start and finish, and hands link navigation to WebViewHelper.
 */
package app.content;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.push.portfolio.PushData;

import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.Helpers.WebViewHelper;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.views.NoHorizontallScrollWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HtmlContentItem extends ItemModel {

    /**
     * LINK_PATTERN matches the first anchor element, case-insensitively; HREF_PATTERN then finds
     * its href value, whether double-quoted, single-quoted or bare.
     */
    final static Pattern LINK_PATTERN = Pattern.compile("(?i)<a([^>]+)>(.+?)</a>");
    final static Pattern HREF_PATTERN = Pattern.compile("\\s*(?i)href\\s*=\\s*(\"([^\"]*\")|'[^']*'|([^'\">\\s]+))");

    public HtmlContentItem(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

    @Override
    public boolean hasPreview() {
        return false;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void loadHtml(FrameLayout layout, String htmlContent) {
        ProgressBar progressBar = layout.findViewById(R.id.progress_bar);
        NoHorizontallScrollWebView webView = layout.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode fits the page to the view width; JavaScript and DOM
        // storage are enabled for the loaded pages.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.log(WebViewHelper.class.getSimpleName(), "on Page finished " + url);
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.log(WebViewHelper.class.getSimpleName(), "onPageStarted " + url);
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // The helper's boolean is returned as is: true means it handled the URL, false
                // lets the web view load it normally.
                return WebViewHelper.handleSpecialScheme(view, url);
            }

        });
        // The parameter is loaded as a URL, not as markup, so callers pass an address.
        webView.loadUrl(htmlContent);
    }


    public static String extractUrl(String text){
        try {
            Matcher matcher = LINK_PATTERN.matcher(text);
            if (matcher.find()){
                String urlLink = matcher.group();
                Matcher matcherUrl = HREF_PATTERN.matcher(urlLink);
                if (matcherUrl.find()){
                    String href = matcherUrl.group();
                    // An href that does not contain 'http' is not used, and the whole input text
                    // is returned unchanged.
                    if(!href.toLowerCase().contains("http") && !href.toLowerCase().contains("https")) return text;
                    int endIndex = href.indexOf("=") + 1;

                    // Takes everything after the first '=' and strips every quote, so href='X' and
                    // href="X" both give X.
                    String url = href.substring(endIndex).replaceAll("'", "").replaceAll("\"", "");
                    return url;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // No anchor, no href, or an exception all fall back to returning the original text.
        return text;
    }

    public static void bindHtml(FrameLayout layout, HtmlContentItem item) {
        if(item == null) return;
        ContentItem contentItem = item.content;
        Category category = CategoryManager.getInstance().getCategoryById(contentItem.getCategoryId());
        if(category != null && category.getType() == SegueType.segue_plugin_event_list) {
           JSONObject jsonObject = new JSONObject();
            try {
                // If putting the stream id fails, the JSON stays empty and the URL is still built
                // from it.
                jsonObject.put("streamid", item.content.value());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String postUrl = WebViewHelper.buildUrl(category, new PushData(jsonObject));
            loadHtml(layout, postUrl);
        } else if(contentItem.getTicketId() > 0) {
            MallHelper mallHelper = new MallHelper();
            // The ticket URL carries the country base URL and the ticket, category and analytics
            // ids as key=value pieces.
            String baseUrl = "baseURL=" + BiometricAuth.getInstance().getCurrentCountry().getBaseUrl();
            String ticketid = "ticketid=" + contentItem.getTicketId();
            String categoryid = "categoryid=" + contentItem.getCategoryId();
            String analyticsId = "analyticsid=" + contentItem.getAnalyticsId();
            String url = mallHelper.buildDefaultApiUrl("ticket-view/items", baseUrl, ticketid, categoryid, analyticsId);
            loadHtml(layout, url);
        } else {
            String url = extractUrl(contentItem.content);
            loadHtml(layout, url);
        }
    }

}
