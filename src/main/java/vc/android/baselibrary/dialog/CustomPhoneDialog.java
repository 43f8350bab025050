/*
 * Dialog subclass that sends setTitle into a held TextView field; its nested Builder class has no
 * members.
 */
package vc.android.baselibrary.dialog;

import android.app.Dialog;
import android.widget.TextView;

public class CustomPhoneDialog extends Dialog {

	private TextView titleView;

	public static class Builder {
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	protected CustomPhoneDialog() {
		super(null);
	}
}
