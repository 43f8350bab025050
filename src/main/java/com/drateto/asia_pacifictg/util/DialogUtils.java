/*
 * Builds and shows the app's dialogs: alert builders with up to three optional buttons, auto-shown
 * OK or OK/Cancel message dialogs, a progress dialog, a full-screen loading overlay held in a
 * static field, and the call dialog whose buttons CallDialogClickListener handles. The confirm and
 * progress dialogs pass through configureDialog, which sets cancelability and installs
 * KeyBlockListener to swallow the search key. The simple and info helpers are thin layers that end
 * in showConfirmDialog.
 */
package com.drateto.asia_pacifictg.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aptg.gtapp.R;

public class DialogUtils {


    public static AlertDialog.Builder createAlertBuilder(Context context, String title, String content,
                                                         String positiveButtomText, DialogInterface.OnClickListener positiveButtonOnClick) {
        // Delegates with null negative and neutral labels, so only a positive button can appear.
        return createAlertBuilderWithNeutral(context, title, content,
                positiveButtomText, positiveButtonOnClick, null, null, null, null);
    }

    public static AlertDialog.Builder createAlertBuilderWithNegative(Context context, String title, String content,
                                                                     String positiveButtomText, DialogInterface.OnClickListener positiveButtonOnClick,
                                                                     String negativeButtomText, DialogInterface.OnClickListener negativeButtonOnClick) {
        return createAlertBuilderWithNeutral(context, title, content,
                positiveButtomText, positiveButtonOnClick, negativeButtomText, negativeButtonOnClick,
                null, null);
    }

    public static AlertDialog.Builder createAlertBuilderWithNeutral(Context context, String title, String content,
                                                                    String positiveButtomText, DialogInterface.OnClickListener positiveButtonOnClick,
                                                                    String negativeButtomText, DialogInterface.OnClickListener negativeButtonOnClick,
                                                                    String neutralButtomText, DialogInterface.OnClickListener neutralButtonOnClick) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(content);
        // A null or empty label skips that button, so its listener is ignored too.
        if (positiveButtomText != null && positiveButtomText.length() > 0) {
            alert.setPositiveButton(positiveButtomText, positiveButtonOnClick);
        }
        if (negativeButtomText != null && negativeButtomText.length() > 0) {
            alert.setNegativeButton(negativeButtomText, negativeButtonOnClick);
        }
        if (neutralButtomText != null && neutralButtomText.length() > 0) {
            alert.setNeutralButton(neutralButtomText, neutralButtonOnClick);
        }
        // Dialogs built here cannot be dismissed with the back key; a button must be used.
        alert.setCancelable(false);
        alert.create();

        // The builder is returned rather than the dialog made by create above, so callers still
        // call create or show on it.
        return alert;
    }

    /**
     * 設定是否可取消，並擋住搜尋鍵
     */
    public static <T extends Dialog> T configureDialog(T dialog, boolean cancelable) {
        // Cancelable false blocks back-key dismissal, and the key listener also consumes the first
        // press of the search key.
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(new KeyBlockListener());
        return dialog;
    }


    /**
     * 顯示訊息對話框
     */
    public static Dialog showSimpleDialog(final Context context, String title, String message) {
        // With no listener, the OK button simply closes the dialog.
        return showInfoDialog(context, title, message, null);
    }

    /**
     * 顯示訊息對話框
     */
    public static Dialog showInfoDialog(final Context context, String title, String message,
                                        DialogInterface.OnClickListener onClickListener) {
        return showConfirmDialog(context, title, message, onClickListener, false, null);
    }

    public static Dialog showConfirmDialog(final Context context, String title, String message,
                                           DialogInterface.OnClickListener onClickListener, boolean showCancelButton,
                                           DialogInterface.OnClickListener onCancelClickListener) {

        String buttonTextOk = context.getString(R.string.btn_text_ok);
        String buttonTextCancel = context.getString(R.string.btn_text_cancel);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The OK button is always added, and both labels come from resources rather than from the
        // caller.
        builder.setPositiveButton(buttonTextOk, onClickListener);
        if (showCancelButton) {
            builder.setNegativeButton(buttonTextCancel, onCancelClickListener);
        }
        Dialog dialog = builder.create();
        // Made non-cancelable before show, so the user must answer through a button.
        DialogUtils.configureDialog(dialog, false);
        dialog.show();

        return dialog;
    }

    /**
     * Holds only the dialog from the most recent showLoading call; dismissLoading acts on that
     * one.
     */
    public static Dialog loadingDialog;

    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        // Repeats the non-cancelable setting and adds the search-key block. The dialog is returned
        // unshown.
        DialogUtils.configureDialog(progressDialog, false);
        return progressDialog;
    }

    public static void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public static void showLoading(Context self, String message) {

        loadingDialog = new Dialog(self);
        loadingDialog.setContentView(R.layout.animation_view);
        // The window fills the screen and its background is made transparent below, so only the
        // animation_view layout is visible.
        loadingDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        TextView textview = (TextView) loadingDialog.findViewById(R.id.animation_view_tv);
        textview.setText(message);
        // Unlike the other dialogs here, the loading overlay can be closed with back or a touch
        // outside it.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.show();
    }


    public static void showCallDialog(final Context ctx, final String phone) {

        final Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.call_dialog);
        dialog.setTitle(ctx.getString(R.string.msg_normal_title));
        TextView tvDialog = (TextView) dialog.findViewById(R.id.tvDialog);
        final EditText etDialog = (EditText) dialog.findViewById(R.id.etDialog);
        tvDialog.setText(ctx.getString(R.string.msg_normal_content));

        // One listener serves both buttons and tells them apart by view id.
        final CallDialogClickListener ls = new CallDialogClickListener(phone, etDialog, ctx, dialog);

        Button btConfirm = (Button) dialog.findViewById(R.id.btConfirm);
        Button btCancel = (Button) dialog.findViewById(R.id.btCancel);

        btConfirm.setText(R.string.btn_text_ok);
        btCancel.setText(R.string.btn_text_cancel);

        btConfirm.setOnClickListener(ls);
        btCancel.setOnClickListener(ls);

        dialog.show();
    }


}
