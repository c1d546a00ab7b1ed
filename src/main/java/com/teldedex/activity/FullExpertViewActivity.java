/*
 * Shows one expert-view entry full screen, from the extras ExpertViewAdapter sends: "title" for the
 * action bar, "type" and "imageUrl". Type "0" renders the HTML in a WebView, "1" loads the image
 * with Picasso, "2" plays the YouTube video id in a WebView; the unused view is hidden.
 */
package com.teldedex.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.teldedex.R;

public class FullExpertViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_expert_view);
        WebView webview = findViewById(R.id.webview);
        ImageView image = findViewById(R.id.image);

        String url = getIntent().getStringExtra("imageUrl");
        String type = getIntent().getStringExtra("type");

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(getIntent().getStringExtra("title"));
        }

        if ("0".equalsIgnoreCase(type)) {
            image.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            webview.loadData("<html><body>" + url + "</body></html>", "text/html; charset=utf-8", "utf-8");
        } else if ("1".equalsIgnoreCase(type)) {
            webview.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            Picasso.get().load(url).placeholder(R.drawable.place_holder).error(R.drawable.no_image).into(image);
        } else if ("2".equalsIgnoreCase(type)) {
            image.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            webview.getSettings().setJavaScriptEnabled(true);
            // Keeps navigation inside this WebView instead of handing it to a browser.
            webview.setWebViewClient(new WebViewClient());
            webview.loadUrl("https://www.youtube.com/embed/" + url);
        } else {
            image.setVisibility(View.GONE);
            webview.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
