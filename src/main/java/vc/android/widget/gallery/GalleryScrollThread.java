/*
 * Loop body for gallery auto-paging. Each doWork pass sleeps for the interval and then sends
 * message 0 to the gallery's handler, which pages the view on its own thread. Both steps first
 * check that the gallery's thread field is set, alive and not interrupted.
 */
package vc.android.widget.gallery;

import vc.android.baselibrary.log.LoggerUtility;
import vc.android.baselibrary.thread.CancelableCirculatingThread;

class GalleryScrollThread extends CancelableCirculatingThread
{
    final vcGallery gallery;
    private final int intervalMillis;

    GalleryScrollThread(vcGallery gallery, int intervalMillis)
    {
        this.gallery = gallery;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void doWork()
    {
        super.doWork();

        try
        {
            if (gallery.thread != null && gallery.thread.isAlive() && !gallery.thread.isInterrupted())
            {
                // A zero or negative interval falls back to 6000 ms.
                Thread.sleep(intervalMillis <= 0 ? 6000 : intervalMillis);
            }

            // Checked again after the sleep, since the thread may have been interrupted or
            // replaced meanwhile.
            if (gallery.thread != null && gallery.thread.isAlive() && !gallery.thread.isInterrupted())
            {
                gallery.handler.sendEmptyMessage(0);
            }
        }
        catch (InterruptedException ie)
        {
            LoggerUtility.logMessage("vcGallery Exception：" + ie);
        }
        catch (Exception ex)
        {
            LoggerUtility.logException(ex);
        }
    }
}
