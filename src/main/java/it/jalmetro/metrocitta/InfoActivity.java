package it.jalmetro.metrocitta;

import android.os.Bundle;
import android.webkit.WebView;

import it.jalmetro.metrocitta.cc.AAActivity;

/**
 * Shows the page of the app's assets named by the intent's extra "filename".
 */
public class InfoActivity extends AAActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        setContentView(page);
        page.loadUrl("file:///android_asset/" + getIntent().getStringExtra("filename"));
    }
}
