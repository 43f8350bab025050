/*
 * Base for pattern-drawing screens built on `PatternDrawActivity`. It supplies every prompt and
 * button label from string resources and reports 4 from `getPatternLength`. Like the other guarded
 * bases, `onCreate` redirects to `Welcome` when `sessionState` is -1 and otherwise calls
 * `onContentReady`.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;
import android.os.Bundle;

import com.aptg.gtapp.R;

import thirdparty.lock.pattern.PatternDrawActivity;

public abstract class PatternLockBaseActivity extends PatternDrawActivity {

    /**
     * Sole value returned by `getPatternLength`, so changing it changes the length the drawing
     * base class is told to use.
     */
    private final int minPatternLength = 4;

    protected abstract void onContentReady();

    /**
     * `CLEAR_TOP` returns to an existing `Welcome` in the task, and this screen then finishes.
     */
    protected void redirectToWelcome() {
        Intent welcome = new Intent(this, Welcome.class);
        welcome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(welcome);

        finish();
    }

    @Override
    protected String getDrawText() {
        return getString(R.string.pattern_lock_draw);
    }

    @Override
    protected String getConfirmText() {
        return getString(R.string.pattern_lock_draw_confirm);
    }

    @Override
    protected String getRedrawText() {
        return getString(R.string.pattern_lock_btn_redraw);
    }

    @Override
    protected String getContinueText() {
        return getString(R.string.pattern_lock_btn_continue);
    }

    @Override
    protected String getTooShortText() {
        return getString(R.string.pattern_lock_draw_too_shor);
    }

    @Override
    protected String getDrawValidText() {
        return getString(R.string.pattern_lock_draw_valid);
    }

    @Override protected String getConfirmErrorText() {
        return getString(R.string.pattern_lock_draw_confirm_error);
    }

    @Override
    protected String getConfirmCorrectText() {
        return getString(R.string.pattern_lock_draw_confirm_correct);
    }

    @Override
    protected int getPatternLength() {
        return minPatternLength;
    }

    @Override
    protected String getOkText() {return getString(R.string.btn_text_ok);}

    @Override
    protected String getCancelText() {return getString(R.string.btn_text_cancel);}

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
