package com.dorterel.distribution.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorterel.distribution.R;
import com.dorterel.distribution.base.BaseActivity;
import com.dorterel.distribution.base.BasePresenter;
import com.dorterel.distribution.ui.widget.TitleBar;

/**
 * Shows the page at "url" under the title bar. The title is "title" when given, else the page's
 * own title. Without a url the page stays blank.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.web_view)
    WebView webView;
    private String url;
    private String title;

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            url = parms.getString("url");
            title = parms.getString("title");
        }
    }

    @Override
    public void initView(View view) {
        setTitleText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen instead of in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title)) {
                    setTitleText(pageTitle);
                }
            }
        });
    }

    /**
     * TitleBar takes its title from the layout only, so the text view inside it is set here.
     */
    private void setTitleText(String text) {
        ((TextView) titleBar.findViewById(R.id.titlebar_title)).setText(text);
    }

    @Override
    public void setListener() {
        titleBar.setTopBarClickListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
