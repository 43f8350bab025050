/*
 * Screen opened when a response carries code 9998. It shows a fixed announcement text and one
 * button whose label and listener are set at startup. It also overrides back handling with an
 * empty method, so the back button does not leave it.
 */
package com.drateto.asia_pacifictg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aptg.gtapp.R;

public class SuspendServiceAnnouncement extends ActivityBase {

    protected final String logTag = SuspendServiceAnnouncement.class
            .getSimpleName();
    private TextView titleView;
    private Button confirmButton;

    /**
     * The click listener is created with the activity when the object is constructed, before any
     * view exists.
     */
    View.OnClickListener buttonClickListener = new SuspendAnnouncementClickListener(this);

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_suspend_service_announcement);
        confirmButton = (Button) findViewById(R.id.btn_suspend_service_announcement);
    }

    private void setupContent() {
        titleView.setText(getString(R.string.suspend_service_announcement_content));
        confirmButton.setText(getString(R.string.suspend_service_announcement_btn));
        confirmButton.setOnClickListener(buttonClickListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.suspension_of_service_ann;
    }

    @Override
    protected void initViews() {
        setActivity(SuspendServiceAnnouncement.this);
        setupActionBar(getString(R.string.home_suspend_service_announcement), null, null,
                false, false, false, null);
        bindViews();
        // setupContent must run after bindViews, since it writes to titleView and confirmButton,
        // which stay null until they are found in the layout.
        setupContent();
    }

    // Back is disabled on this screen
    @Override
    public void onBackPressed() {
    }
}
