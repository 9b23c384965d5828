/*
 * Shows a web page chosen by a WebViewType ordinal from the launching intent, with a progress bar
 * tracking the load. onActivityCreated checks connectivity first and closes the activity when
 * offline. Otherwise initWebView resolves the type, finds the views, runs the onWebViewSetup hook
 * and configures the WebView. The WebView loads the type's link last, so both clients are
 * installed before the page starts. The page client shows the bar on start, hides it on finish,
 * and shows a toast then closes the activity on a load error.
 */
package com.pelveren.healthcocoplus.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.WebViewType;

import unnamed.AppConstants;
import unnamed.CommonUtils;

public class WebViewFragment extends PelveRenFragment {

    public WebViewType webViewType;
    public WebView webView;
    public ProgressBar progressBar;

    public void initWebView() {
        // A missing extra gives ordinal 0, the first WebViewType; a value outside values() throws
        // ArrayIndexOutOfBoundsException.
        int value = activity.getIntent().getIntExtra("intentData", 0);
        webViewType = WebViewType.values()[value];
        if (webViewType != null) {
            findViews();
            onWebViewSetup();
            configureWebView();
        }
    }

    public final void configureWebView() {
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageViewClient());
        webView.loadUrl(webViewType.getWebLink());
    }

    /**
     * Empty hook called after findViews and before configureWebView; it is not final, so a
     * subclass can adjust the views before the page loads.
     */
    public void onWebViewSetup() {
    }

    public void findViews() {
        webView = (WebView) rootView.findViewById(R.id.webView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.checkNetworkStatus(activity);
        // The shared isOnline flag is read straight after checkNetworkStatus runs.
        if (AppConstants.isOnline) {
            initWebView();
        } else
            activity.finish();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;

    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is applied to the bar as is.
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    public class PageViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            CommonUtils.showToast(activity, R.string.page_no_loaded);
            activity.finish();
        }
    }
}
