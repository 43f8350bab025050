/*
 * Base for pattern-confirmation screens built on `PatternCheckActivity`. `onCreate` sends the user
 * to `Welcome` when `sessionState` is -1, otherwise it calls `onContentReady`, and the confirm
 * error text comes from string resources.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;
import android.os.Bundle;

import com.aptg.gtapp.R;

import thirdparty.lock.pattern.PatternCheckActivity;

public abstract class PatternConfirmBaseActivity extends PatternCheckActivity {

    protected abstract void onContentReady();

    protected void redirectToWelcome() {
        Intent welcome = new Intent(this, Welcome.class);
        welcome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(welcome);

        finish();
    }

    @Override protected String getConfirmErrorText() {
        return getString(R.string.pattern_lock_draw_confirm_error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (MyApplication.sessionState == -1) {
            redirectToWelcome();
        }

        // The redirect's `finish()` makes `isFinishing()` true, so `onContentReady` runs only when
        // no redirect happened.
        if (!isFinishing())
            onContentReady();
    }
}
