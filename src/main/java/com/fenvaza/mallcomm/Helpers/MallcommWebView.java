package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import im.delight.android.webview.AdvancedWebView;

/**
 * The web view of the app's web screens and plug-ins. It belongs to the WebViewHelper that drives
 * it, and reports key events that reach it before the soft keyboard (such as back while the
 * keyboard is open).
 */
public class MallcommWebView extends AdvancedWebView {

    public interface KeyPreImeListener {
        void onKeyPreIme(int keyCode, KeyEvent event);
    }

    private KeyPreImeListener keyPreImeListener;
    private WebViewHelper webViewHelper;

    public MallcommWebView(Context context) {
        super(context);
    }

    public MallcommWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MallcommWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyPreImeListener(KeyPreImeListener listener) {
        this.keyPreImeListener = listener;
    }

    public void setWebViewHelper(WebViewHelper helper) {
        this.webViewHelper = helper;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyPreImeListener != null) {
            keyPreImeListener.onKeyPreIme(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
