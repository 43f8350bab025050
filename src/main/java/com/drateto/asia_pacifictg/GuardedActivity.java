/*
 * Base activity that redirects to `Welcome` when `MyApplication.sessionState` is still -1, and
 * otherwise calls the subclass hook `onLoadContent` from `onCreate`. It also offers shared
 * helpers. `setupActionBar` configures the common action-bar title and buttons,
 * `restartMainActivity` brings `MainActivity` forward and finishes a given activity, and
 * `setActivity` stores a reference in the `activity` field.
 */
package com.drateto.asia_pacifictg;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aptg.gtapp.R;

public abstract class GuardedActivity extends FragmentActivity {
    Activity activity;

    /**
     * Built when the object is constructed, with this activity as its target.
     */
    public DialogInterface.OnClickListener dialogListener = new FinishOnClickListener(this);

    protected abstract void onLoadContent();

    /**
     * The current layout must already contain `layout_action_bar` with its title, left button,
     * right button and right text views; otherwise the lookups return null and the calls below
     * throw.
     */
    public void setupActionBar(String titleText,
                               View.OnClickListener leftBtnListener,
                               View.OnClickListener rightBtnListener,
                               boolean showLeftBtn,
                               boolean showRightBtn,
                               boolean showRightText,
                               View.OnClickListener rightTextListener) {
        RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.layout_action_bar);

        ((TextView) actionBar.findViewById(R.id.action_bar_title)).setText(titleText);

        Button leftBtn = (Button) actionBar.findViewById(R.id.action_bar_left_btn);
        Button rightBtn = (Button) actionBar.findViewById(R.id.action_bar_right_btn);
        TextView txtRightBtn = (TextView) actionBar.findViewById(R.id.action_bar_right_text);

        if (showLeftBtn) {
            leftBtn.setVisibility(View.VISIBLE);
        } else {
            // `INVISIBLE` keeps the left button's space in the layout, while the right button
            // below uses `GONE` and gives its space up.
            leftBtn.setVisibility(View.INVISIBLE);
        }

        if (showRightBtn) {
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            rightBtn.setVisibility(View.GONE);
        }

        // When false, the right text keeps whatever visibility the layout gave it. When true, its
        // label is always `btn_push_set`.
        if (showRightText) {
            txtRightBtn.setVisibility(View.VISIBLE);
            txtRightBtn.setText(R.string.btn_push_set);
            txtRightBtn.setOnClickListener(rightTextListener);
        }

        // A null listener leaves any listener already on the button unchanged.
        if (leftBtnListener != null) {
            leftBtn.setOnClickListener(leftBtnListener);
        }

        if (rightBtnListener != null) {
            rightBtn.setOnClickListener(rightBtnListener);
        }
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void restartMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // `REORDER_TO_FRONT` brings an existing `MainActivity` forward instead of stacking a new
        // copy. The activity passed in, not necessarily this one, is then finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.startActivity(intent);
        activity.finish();
    }

    protected void redirectToWelcome() {
        Intent intent = new Intent(this, Welcome.class);
        // `CLEAR_TOP` removes activities above an existing `Welcome` in the task, so the user
        // lands back on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 is the starting value in `MyApplication`, so any value other than -1 lets the screen
        // load normally.
        if (MyApplication.sessionState == -1) {
            redirectToWelcome();
        }

        // After a redirect, `finish()` makes `isFinishing()` true, so `onLoadContent` is skipped
        // and no screen content is built.
        if (!isFinishing())
            onLoadContent();
    }
}
