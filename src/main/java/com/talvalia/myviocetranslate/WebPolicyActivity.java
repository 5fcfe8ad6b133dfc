/*
 * Uses a WebView as the whole content and loads the address from the "url" extra; the boolean
 * "privateRule" extra picks the title and falls back to the user agreement when absent.
 */
package com.talvalia.myviocetranslate;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the policy document at the "url" extra.
 */
public class WebPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getBooleanExtra("privateRule", false) ? "Privacy Policy" : "User Agreement");
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
