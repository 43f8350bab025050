/*
 * Terms page shown before a speed test, with disagree and agree buttons. Every button on the page,
 * including those in the action bar, goes to a single TermClickListener, which records the answer
 * and closes the page.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.view.View;
import android.widget.Button;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;

/**
 * 網路測速:條款頁
 *
 */
public class InternetSpeedTestTerm extends ActivityBase {
    protected String tag = InternetSpeedTestTerm.class.getSimpleName();

    private Button cancelButton;
    private Button submitButton;

    /**
     * Holds the same value that TermClickListener passes to setResult. Only the agree path sets
     * this code.
     */
    private final int resultCode = 142;

    private void initViews8() {
        cancelButton = (Button) findViewById(R.id.btn_speed_trem_cancel);
        submitButton = (Button) findViewById(R.id.btn_speed_trem_submit);
    }

    private void setupButtons() {
        cancelButton.setText(getString(R.string.btn_text_disagree));
        cancelButton.setOnClickListener(clickListener);
        submitButton.setText(getString(R.string.btn_text_agree));
        submitButton.setOnClickListener(clickListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.internet_speed_test_term;
    }

    @Override
    protected void initViews() {
        setActivity(this);

        setupActionBar(getString(R.string.home_speed_test),
                clickListener , clickListener, true, true,
                false, null);

        // The buttons have to be bound before setupButtons labels them and attaches the listener.
        initViews8();
        setupButtons();
    }

    View.OnClickListener clickListener = new TermClickListener(this);
}
