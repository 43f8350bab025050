/*
 * Builds and shows a modal loading dialog from shared layout resources, and dismisses dialogs
 * without letting failures escape. showLoadingDialog drives createLoadingDialog and climbs to
 * parent activities while creation returns null. createLoadingDialog uses dismissDialog to clean
 * up after a failed setup. Exceptions are reported through LoggerUtility and are not rethrown.
 */
package vc.android.baselibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vc.android.baselibrary.log.LoggerUtility;
import vc.android.framework.R;

public class DialogUtility {

	private static DialogInterface.OnClickListener dismissListener = new DismissDialogListener();
	private static DialogInterface.OnClickListener closeListener = new CloseDialogListener();

	/**
	 * Show and pop up a loading dialog, falling back to the parent activity
	 * when the dialog cannot be created.
	 * */
	public static Dialog showLoadingDialog(Activity activity, boolean isCancelable) {
		Dialog dialog = null;
		Activity currentActivity = activity;
		// The loop ends at the first non-null dialog or when no parent remains. For example, a
		// child activity whose setup throws gets a null result, so the call is retried on its
		// parent, and a top-level activity with no parent yields null.
		while ((null == dialog) && (null != currentActivity)) {
			dialog = createLoadingDialog(currentActivity, null, isCancelable);
			if (null == dialog) {
				currentActivity = currentActivity.getParent();
			}
		}
		return dialog;
	}

	/**
	 * Create loading progress dialog
	 * */
	private static Dialog createLoadingDialog(Object sender, String titleTag,
			boolean isCancelable) {
		if (null == sender) {
			return null;
		}
		Activity currentActivity = null;
		Dialog loadingDialog = null;

		// define parent activity for dialog.
		if (sender instanceof Activity) {
			currentActivity = (Activity) sender;
		} else if (sender instanceof Fragment) {
			currentActivity = ((Fragment) sender).getActivity();
		}

		currentActivity.getResources();
		// create dialog.
		loadingDialog = new Dialog(currentActivity, R.style.Phone_Dialog);

		// Only failures from here on are caught and turned into a null return; an exception from
		// the Dialog constructor above reaches the caller.
		try {
			// init layout inflater.
			LayoutInflater layoutInflater = (LayoutInflater) currentActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int dialogViewResId = R.layout.phone_mandatory_dialog;
			// Inflated without a parent, the layout's own root parameters are dropped, so
			// setContentView below supplies full-width, wrap-content sizing.
			View dialogView = layoutInflater.inflate(dialogViewResId, null);

			// set content view.
			loadingDialog.setContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set isCancelable.

			loadingDialog.setCancelable(isCancelable);
			// init mandatory dialog title.
			TextView mandatoryTitle = (TextView) dialogView
					.findViewById(R.id.mandatory_dialog_title);

			String defaultTitleTag = "";
			// decapsulate title, set default title from string resource.
			if (sender instanceof Activity) {
				currentActivity = (Activity) sender;
				defaultTitleTag = currentActivity
						.getString(R.string.progressbar_loading);
			} else if (sender instanceof Fragment) {
				currentActivity = ((Fragment) sender).getActivity();
				defaultTitleTag = currentActivity
						.getString(R.string.progressbar_loading);
			}
			// A null titleTag, which showLoadingDialog always passes, falls back to the loading
			// string resource.
			mandatoryTitle.setText(titleTag != null ? titleTag : defaultTitleTag);

			// init mandatory dialog message.
			TextView mandatoryMessage = (TextView) dialogView
					.findViewById(R.id.mandatory_dialog_message);
			mandatoryMessage.setVisibility(View.GONE);

			// init mandatory dialog content.
			LinearLayout mandatoryContentLayout = (LinearLayout) dialogView
					.findViewById(R.id.mandatory_dialog_content);
			// create progress and put progress into mandatory content layout.
			int progressResId = R.layout.phone_mandatory_progress_center;
			// With a non-null root, the progress layout is attached to the content layout and that
			// root is returned, so the lookup below searches inside it.
			View progressContentView = layoutInflater.inflate(progressResId,
					mandatoryContentLayout);
			// get progress view.
			View mProgress = progressContentView
					.findViewById(R.id.phone_mandatory_progress);
			mProgress.setVisibility(View.VISIBLE);

			// get positive and negative buttons.
			Button positiveButton = (Button) dialogView
					.findViewById(R.id.mandatory_dialog_positiveButton);
			// Both buttons are hidden, so the dialog closes only through code or, when cancelable,
			// by the user cancelling it.
			positiveButton.setVisibility(View.GONE);

			Button negativeButton = (Button) dialogView
					.findViewById(R.id.mandatory_dialog_negativeButton);
			negativeButton.setVisibility(View.GONE);

			// Showing happens inside the try, so a failure here also leads to dismissal and a null
			// result.
			loadingDialog.show();

		} catch (Exception ex) {
			LoggerUtility.logException(ex);
			dismissDialog(loadingDialog);
			return null;
		}
		return loadingDialog;
	}

	/**
	 * Dismiss the passed dialog.
	 * */
	public static void dismissDialog(Dialog progressDialog) {
		// Null is ignored and any exception from dismiss is logged, which lets the failure path
		// above call this on a half-built dialog.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception ex) {
			LoggerUtility.logException(ex);
		}
	}
}
