// Stand-in for the ad SDK's web screens (WebViewActivity, HqMWeb, HqRegisterWebActivity,
// HqLoginWebActivity), which are not served anywhere: one plain activity, declared in the manifest
// under the four names, that shows the page given in the "url" extra (blank when there is none).
package com.hq.adsdk.maindafa;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url != null ? url : "about:blank");
    }
}
