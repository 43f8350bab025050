/*
 * Result screen shown after numbers are unbound. It titles the action bar, logs the screen view,
 * shows a fixed result message and offers one button back to the home screen. That button is
 * handled by DeleteNumberResultClickListener, and the Back key gets its own handling below.
 */
package com.drateto.asia_pacifictg.Locker;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;

public class DeleteNumberResult extends ActivityBase {
    private TextView resultText;
    private Button homeButton;

    /**
     * Only the home button uses this listener; the action bar gets none.
     */
    View.OnClickListener clickListener = new DeleteNumberResultClickListener(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.delete_phone_number_result;
    }

    @Override
    protected void initViews() {
        setActivity(this);

        // Passes null listeners to the action bar, unlike the other screens in this package, which
        // pass their click listener.
        setupActionBar(getString(R.string.delete_phone_number_result),
                null, null, false, false, false, null);
        AnalyticsHelper.sendScreenView(this,"291 刪除門號綁定結果");
        UserBehaviorLogger.logUserBehavior(this, "291 刪除門號綁定結果", "", "", "");
        findViews();
        bindViews();
    }

    private void findViews() {
        resultText = findViewById(R.id.tv_result_content);
        homeButton = findViewById(R.id.btn_return_home);
    }

    private void bindViews() {
        resultText.setText(R.string.delete_phone_number_result_content);
        homeButton.setText(R.string.signal_return_result_back_home);
        homeButton.setOnClickListener(clickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back restarts MainActivity and is consumed. Other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            restartMainActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
