/*
 * Shows the URL from the arguments in a WebView with JavaScript disabled and zoom controls on, and
 * forwards the fragment's pause and resume to the WebView. onCreate reads the URL, so it must run
 * before onCreateView loads it.
 */
package com.mm.android.pushlibrary.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mm.android.pushlibrary.LayoutIds;
import com.mm.android.pushlibrary.ViewIds;

/**
 * Push小助手 显示网页
 */
public class MessageWebViewFragment extends Fragment implements View.OnTouchListener {

    // ****** Tag ****************************************************************
    public final static String PAGE_TAG = "MessageWebViewFragment";
    // ****************************************************************************

    //****** Bundle ***************************************************************
    public static final String MESSAGE_CONTENT_URL = "MESSAGE_CONTENT_URL";
    //****************************************************************************

    private Context ctx;

    private View topLayoutView;
    private String mMessageContentURL = null;
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMessageContentURL = getArguments().getString(MESSAGE_CONTENT_URL);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ctx = getActivity();

        topLayoutView = LayoutInflater.from(ctx).inflate(LayoutIds.message_webview_fragment, container, false);
        topLayoutView.setOnTouchListener(this);

        mWebView = (WebView) topLayoutView.findViewById(ViewIds.wv_msg_content);
        // Scripts in the loaded page are not run.
        mWebView.getSettings().setJavaScriptEnabled(false);
        // Enables pinch zoom through the WebView's built-in zoom support.
        mWebView.getSettings().setBuiltInZoomControls(true);
        // The WebViewClient set just after this keeps link navigation inside this WebView instead
        // of handing the URL to another app.
        mWebView.loadUrl(mMessageContentURL);

        // 设定WebView拦截到网址转跳的页面处理动作
        mWebView.setWebViewClient(new WebViewClient());

        return topLayoutView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's extra processing while the fragment is not in the foreground;
        // onResume restarts it.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    //****** 此视图拦截所有点触事件 *******************
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch reaching the root, so taps do not fall through to the message page
        // this one is added over.
        return true;
    }
    //************************************************


}
