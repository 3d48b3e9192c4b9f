/*
 * Shows the privacy policy page bundled in the app's assets inside a WebView built in code, which
 * is the whole content view; the up arrow and back both close the activity.
 */
package com.aldenex.keyboard.studio.chinese.keyboard.chineselangauge;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

public class WebViewClass extends androidx.appcompat.app.AppCompatActivity {
    public WebViewClass() {
    }

    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("Privacy Policy");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView webView = new WebView(this);
        webView.loadUrl("file:///android_asset/privacypolicy.html");
        this.setContentView(webView);
    }

    /**
     * The up arrow is sent to onBackPressed, which finishes the activity.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        this.onBackPressed();
        return true;
    }
}
