/*
 * Handles messages on the looper of the thread that built the gallery: each message with what 0,
 * sent by the scroll thread, moves the gallery on one item by simulating a right D-pad press.
 */
package vc.android.widget.gallery;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class GalleryScrollHandler extends Handler
{
    final vcGallery gallery;

    GalleryScrollHandler(vcGallery gallery)
    {
        this.gallery = gallery;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);

        // Nothing is paged when no bitmaps are set or only one is.
        if (message.what != 0 || gallery.bitmaps == null || gallery.bitmaps.size() <= 1)
        {
            return;
        }

        // Sound effects are muted around the simulated key press, so auto-paging makes no click
        // sound.
        gallery.setSoundEffectsEnabled(false);
        gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        gallery.setSoundEffectsEnabled(true);
    }
}
