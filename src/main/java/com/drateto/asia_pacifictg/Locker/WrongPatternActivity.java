/*
 * Screen shown after too many wrong patterns. It inflates the wrong_pattern layout and sets up the
 * action bar. It then finds the text and button views and fills them. The forget-pattern listener
 * is shared by the action bar and the button.
 */
package com.drateto.asia_pacifictg.Locker;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;

public class WrongPatternActivity extends ActivityBase {
  private TextView wrongPatternText;
  private Button forgetButton;

  /**
   * One listener instance serves both the action bar and the forget button, so both trigger the
   * same action.
   */
  View.OnClickListener forgetListener = new WrongPatternClickListener(this);

  private void findViews() {
    wrongPatternText = (TextView) findViewById(R.id.tv_wrong_pattern);
    forgetButton = (Button) findViewById(R.id.btn_wrong_pattern);
  }

  private void bindViews() {
    wrongPatternText.setText(R.string.pattern_wrong_content);
    forgetButton.setText(R.string.pattern_lock_btn_forget);
    forgetButton.setOnClickListener(forgetListener);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.wrong_pattern;
  }

  @Override
  protected void initViews() {
    // findViews must run before bindViews, because bindViews writes to the views that findViews
    // looks up.
    setActivity(this);
    setupActionBar(getString(R.string.login), forgetListener, null, true, false, false, null);
    findViews();
    bindViews();
  }
}
