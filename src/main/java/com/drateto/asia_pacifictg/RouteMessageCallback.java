/*
 * Handler callback that chooses the next screen from msg.what (0 to 3) and starts it. Cases 0, 1
 * and 3 share a gate in a fixed order. A stored "WrongPattern" of "5" leads to
 * WrongPatternActivity, and an empty "PatternLock" leads to Login. Otherwise AppConfig.hasNetwork
 * and unlockRequired choose between UnLockActivity and the target screen. Case 2 always opens
 * WebviewUtil. The PageRoot extra carries the case number, but not on every path, and other what
 * values start nothing.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drateto.asia_pacifictg.Locker.UnLockActivity;
import com.drateto.asia_pacifictg.Locker.WrongPatternActivity;
import com.drateto.asia_pacifictg.Login.Login;
import com.drateto.asia_pacifictg.SignalReturn.SignalReturn;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.PrefsHelper;

class RouteMessageCallback implements Handler.Callback {
  final MainActivity activity;

  RouteMessageCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {
    Intent CheckIntent;
    switch (msg.what) {
      case 0:
        // The "5" check runs first, so it overrides the pattern and network checks.
        if ("5".equals(PrefsHelper.getString(this.activity, "WrongPattern"))) {
          CheckIntent = new Intent(this.activity, WrongPatternActivity.class);
        } else if ("".equals(PrefsHelper.getString(this.activity, "PatternLock"))) {
          CheckIntent = new Intent(this.activity, Login.class);
        } else if (AppConfig.hasNetwork) {
          if (AppConfig.unlockRequired) {
            CheckIntent = new Intent(this.activity, UnLockActivity.class);
          } else {
            CheckIntent = new Intent(this.activity, WebviewUtil.class);
          }
        } else {
          // Without network, the unlock screen is used whatever unlockRequired says.
          CheckIntent = new Intent(this.activity, UnLockActivity.class);
        }
        // In case 0, PageRoot 0 is attached to whichever intent was chosen, WrongPatternActivity
        // and Login included.
        CheckIntent.putExtra("PageRoot", 0);
        break;
      case 1:
        if ("5".equals(PrefsHelper.getString(this.activity, "WrongPattern"))) {
          CheckIntent = new Intent(this.activity, WrongPatternActivity.class);
        } else if ("".equals(PrefsHelper.getString(this.activity, "PatternLock"))) {
          CheckIntent = new Intent(this.activity, Login.class);
        } else {
          if (AppConfig.hasNetwork) {
            if (AppConfig.unlockRequired) {
              CheckIntent = new Intent(this.activity, UnLockActivity.class);
            } else {
              CheckIntent = new Intent(this.activity, WebviewUtil.class);
            }
          } else {
            CheckIntent = new Intent(this.activity, UnLockActivity.class);
          }
          // Unlike case 0, PageRoot 1 is added only on the network paths; WrongPatternActivity and
          // Login get no extra.
          CheckIntent.putExtra("PageRoot", 1);
        }
        break;
      case 2:
        // This case has no pattern or network gate.
        CheckIntent = new Intent(this.activity, WebviewUtil.class);
        CheckIntent.putExtra("PageRoot", 2);
        break;
      case 3:
        if ("5".equals(PrefsHelper.getString(this.activity, "WrongPattern"))) {
          CheckIntent = new Intent(this.activity, WrongPatternActivity.class);
        } else if ("".equals(PrefsHelper.getString(this.activity, "PatternLock"))) {
          CheckIntent = new Intent(this.activity, Login.class);
        } else if (AppConfig.hasNetwork) {
          // With network and no unlock required, case 3 opens SignalReturn without PageRoot. Only
          // the unlock screen gets PageRoot 3.
          if (!AppConfig.unlockRequired) {
            CheckIntent = new Intent(this.activity, SignalReturn.class);
          } else {
            CheckIntent = new Intent(this.activity, UnLockActivity.class);
            CheckIntent.putExtra("PageRoot", 3);
          }
        } else {
          CheckIntent = new Intent(this.activity, UnLockActivity.class);
          CheckIntent.putExtra("PageRoot", 3);
        }
        break;
      default:
        // Unknown codes start nothing. Returning false lets the Handler's own handleMessage run.
        return false;
    }
    this.activity.startActivity(CheckIntent);
    // False is returned after a screen starts too, so the Handler's own handleMessage still runs.
    return false;
  }
}
