/*
 * Shows the confirmation after a signal report has been saved: a fixed success message and one
 * button, whose ReturnHomeListener handles the way back.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;

/**
 * 收訊報馬仔:回報完成頁
 */
public class SignalReturnResult extends ActivityBase {

    protected String tag = SignalReturnResult.class.getSimpleName();

    private TextView messageView;
    private Button returnHomeButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.signal_return_result;
    }

    @Override
    protected void initViews() {
        setActivity(this);
        // Only btn_return_home leads on; the action bar shows the title alone.
        setupActionBar(getString(R.string.home_signal_return),
                null, null, false, false,
                false, null);
        messageView = (TextView) findViewById(R.id.tv_signal_return_result);
        returnHomeButton = (Button) findViewById(R.id.btn_return_home);

        // Both texts are set from string resources rather than read from the intent, so the screen
        // looks the same whatever report led to it.
        messageView.setText(R.string.msg_signal_return_success);
        returnHomeButton.setText(R.string.btn_text_return_home);
        returnHomeButton.setOnClickListener(clickListener);
    }

    /**
     * Field initialisers run when the object is constructed, before initViews, so this listener
     * already exists when it is attached to the button.
     */
    View.OnClickListener clickListener = new ReturnHomeListener(this);
}
