package com.yq.hlj.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

/**
 * Shows the web page of the extra "url" (e.g. the terms of use); the page title becomes the screen title.
 * A payment page (extra "orderId") returns OK with "isSuccess": whether the cashier led to an address with isSuccess=true.
 */
public class PublicWebViewActivity extends BaseActivity {
    private boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.public_web_view_layout);
        changeStatusBarColor();
        final TextView title = (TextView) findViewById(R.id.title_tv);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                paid = paid || pageUrl.contains("isSuccess=true");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void finish() {
        if (getIntent().hasExtra("orderId")) {
            setResult(RESULT_OK, new Intent().putExtra("isSuccess", paid));
        }
        super.finish();
    }
}
