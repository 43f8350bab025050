/*
 * Plays a video from the URL in the arguments, in a VideoView with a media controller. It
 * remembers the playback position when the fragment pauses, then seeks back to it and plays again
 * on resume. Preparation and error events go to VideoPreparedListener and VideoErrorListener,
 * which receive this fragment. onCreate must run before onCreateView so that the URL is set when
 * it is given to the view.
 */
package com.mm.android.pushlibrary.ui;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mm.android.pushlibrary.LayoutIds;
import com.mm.android.pushlibrary.ViewIds;

/**
 * Push小助手 显示视讯
 */
public class MessageVideoViewFragment extends Fragment implements View.OnTouchListener {

    // ****** Tag ****************************************************************
    public final static String PAGE_TAG = "MessageVideoViewFragment";
    // ****************************************************************************

    //****** Bundle ***************************************************************
    public static final String MESSAGE_CONTENT_URL = "MESSAGE_CONTENT_URL";
    //****************************************************************************

    private Context ctx;

    private View topLayoutView;

    private VideoView mVideoView;
    /**
     * Position in milliseconds when last paused. It stays 0 until the first pause, so the first
     * resume plays from the start.
     */
    private int mTempStopPosition;
    private String mMessageContentURL = null;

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

        topLayoutView = LayoutInflater.from(ctx).inflate(LayoutIds.message_videoview_fragment, container, false);
        topLayoutView.setOnTouchListener(this);

        mVideoView = (VideoView) topLayoutView.findViewById(ViewIds.vv_msg_content);
        // Only sets the source; playback begins when onResume calls start.
        mVideoView.setVideoURI(Uri.parse(mMessageContentURL));

        // Gives the user play, pause and seek controls bound to this VideoView.
        MediaController mc = new MediaController(ctx);
        mVideoView.setMediaController(mc);
        mVideoView.requestFocus();

        mVideoView.setOnPreparedListener(new VideoPreparedListener(this));
        mVideoView.setOnErrorListener(new VideoErrorListener(this));

        return topLayoutView;
    }

    /**
     * 当去到另一个页面播影音停止播放, 回到页面会重头播放的问题
     */
    @Override
    public void onPause() {
        super.onPause();
        // The position is read before pausing so that onResume can continue from it.
        mTempStopPosition = mVideoView.getCurrentPosition();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume when no view was created. Otherwise the video starts
        // playing on every resume, including the first display.
        if (null != mVideoView) {
            mVideoView.seekTo(mTempStopPosition);
            mVideoView.start();
        }
    }

    //****** 此视图拦截所有点触事件 *******************
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch reaching the root, so it does not pass to views below in the
        // container.
        return true;
    }
    //************************************************
}
