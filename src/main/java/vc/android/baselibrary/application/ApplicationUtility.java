/*
 * Hides the soft keyboard for an activity, using the focused view's window token when there is one
 * and the window's decor view token otherwise. Any exception along the way is logged, not thrown.
 */
package vc.android.baselibrary.application;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import vc.android.baselibrary.log.LoggerUtility;

public class ApplicationUtility {

	/**
	 * Hide keyboard Input method
	 * */
	public static void hideKeyboard(Activity activity) {

		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {

			// An inactive input method means there is no keyboard to hide, so the call returns
			// early.
			if (!imm.isActive()) {
				return;
			}
			if (null != activity.getCurrentFocus()
					&& activity.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} else {

				// With no focused view, the decor view supplies the token, and each null link in
				// that chain ends the call quietly.
				if (null == activity.getWindow()) {
					return;
				}
				if (null == activity.getWindow().getDecorView()) {
					return;
				}

				if (null == activity.getWindow().getDecorView()
						.getWindowToken()) {
					return;
				}

				imm.hideSoftInputFromWindow(activity.getWindow()
						.getDecorView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

		} catch (Exception ex) {

			LoggerUtility.logException(ex);
		}
	}
}
