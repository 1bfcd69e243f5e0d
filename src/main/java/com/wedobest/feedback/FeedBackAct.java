package com.wedobest.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.act.BaseAct;

/**
 * A web page under its title: the offline page when one is given, else the online one. In
 * always-online mode the online privacy or terms address from the online parameters.
 */
public class FeedBackAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        String url;
        if (intent.getBooleanExtra("alwaysOnlineMode", false)) {
            boolean isPrivacyPage = intent.getBooleanExtra("isPrivacyPage", true);
            url = BaseActivityHelper.getOnlineConfigParams(isPrivacyPage ? "PrivacyPolicyUrl" : "TermsServiceUrl");
        } else {
            url = intent.getStringExtra("offlineUrl");
            if (TextUtils.isEmpty(url)) {
                url = intent.getStringExtra("onlineUrl");
            }
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
