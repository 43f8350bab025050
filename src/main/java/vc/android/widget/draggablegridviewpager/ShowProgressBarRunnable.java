/*
 * Shows a progress bar. showAddDialog posts this 50 ms after it starts opening the add dialog, and
 * the dialog receives the same bar.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;
import android.widget.ProgressBar;

class ShowProgressBarRunnable implements Runnable {
    final vcDraggableGridViewPager pager;

    private final ProgressBar progressBar;

    ShowProgressBarRunnable(vcDraggableGridViewPager pager, ProgressBar progressBar) {
        this.pager = pager;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
