/*
 * Reports every playback error as handled by returning true, so the player does not go on to call
 * its completion listener. No other action is taken.
 */
package com.mm.android.pushlibrary.ui;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final MessageVideoViewFragment fragment;

    VideoErrorListener(MessageVideoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ///播放异常回调，返回 true 表示已处理
        return true;
    }
}
