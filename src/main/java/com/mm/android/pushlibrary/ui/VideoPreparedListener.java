/*
 * Starts playback as soon as the media player reports it is prepared, so the video plays without
 * any further action.
 */
package com.mm.android.pushlibrary.ui;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final MessageVideoViewFragment fragment;

    VideoPreparedListener(MessageVideoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
