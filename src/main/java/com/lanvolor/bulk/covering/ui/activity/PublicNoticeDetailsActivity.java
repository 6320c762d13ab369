/*
 * Shows a notice: the title and HTML body come from the Intent extras "title" and "textHtml", and
 * the body is rendered in a WebView behind a fixed style block and an image-resizing script. Links
 * tapped inside the page are not loaded in place; each one opens a separate web activity. The
 * header back button finishes this activity.
 */
package com.lanvolor.bulk.covering.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.ralvato.framework.base.RxSwipeBackActivity;
import com.velnevik.icolleague2.context.ICContext;

/**
 * 公告详情
 */

@Route(path = "/cover/public/notice/details")
public class PublicNoticeDetailsActivity extends RxSwipeBackActivity {


    private TextView tvTitle;
    private TextView tvBack;
    private WebView content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_notice_details);

        // initView must run first, because initData uses tvTitle and content, which initView
        // assigns.
        initView();
        initData();


    }

    private void initView() {

        tvTitle = (TextView) findViewById(R.id.header_bar_tv_title);
        tvBack = (TextView) findViewById(R.id.header_bar_tv_back);
        tvBack.setVisibility(View.VISIBLE);
        content = (WebView) findViewById(R.id.webView);
        content.getSettings().setJavaScriptEnabled(true);

        // Takes over link navigation, so the notice page itself never leaves the WebView.
        content.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Builds an Intent for a separate web screen with a fixed title and starts it for
                // the tapped URL.
                Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(PublicNoticeDetailsActivity.this, url, "详情");
                PublicNoticeDetailsActivity.this.startActivity(intent);
                // Returning true stops the WebView from loading the URL itself, so the notice
                // stays on screen.
                return true;
            }

        });


        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicNoticeDetailsActivity.this.finish();
            }
        });

    }


    private void initData() {

        String title = getIntent().getStringExtra("title");
        String textHtml = getIntent().getStringExtra("textHtml");

        tvTitle.setText(title);

        // The prefix sets the font size, line height and letter spacing, and gives tables
        // collapsed 1px borders. On page load, its script sets every img to full width, automatic
        // height and 18px vertical padding.
        String imgStyle = "<html> <head> <meta name=\"viewport\" content=\"initial-scale=1.0\" />" +
                "<style type=\"text/css\"> body {font-size:17px; word-wrap: break-word;line-height:20px; letter-spacing:1.5px}" +
                "table{ border-collapse:collapse; }" +
                "table td{border:#ddd solid 1px; padding:5px;}" +
                "</style> </head> <body><script type='text/javascript'>" +
                "window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){ $img[p].style.width = '100%'; $img[p].style.height ='auto'; $img[p].style.padding ='18px 0';}}" +
                "</script></body></html>";
        // The notice markup is appended after the prefix; if the extra is missing, Java string
        // concatenation appends the text "null".
        String html = imgStyle + textHtml;

        // A null base URL makes the page load as about:blank, so relative links and image paths in
        // the notice have no base to resolve against.
        content.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);


    }

}
