/*
 * Click handler for the confirm and cancel buttons of a custom dialog that holds an ID input.
 * Confirm checks the entry, then either closes the dialog, shows loading and starts the recovery
 * request with the typed ID, or shows an error dialog. Cancel just closes the dialog.
 */
package com.drateto.asia_pacifictg;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.FilterHelper;

import java.util.Map;

class DialogIdConfirmClickListener implements View.OnClickListener {
  final ActivityBase owner;
  final EditText idInput;
  final Dialog dialog;
  final WebView webView;
  final Map params;

  DialogIdConfirmClickListener(ActivityBase owner, EditText idInput, Dialog dialog, WebView webView, Map params) {
    this.owner = owner;
    this.idInput = idInput;
    this.dialog = dialog;
    this.webView = webView;
    this.params = params;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btConfirm:
        // The length is checked on the raw text, spaces included, while isValidNationalId receives
        // the trimmed text, so padded input shrinks what the format check sees.
        if (this.idInput.getText().length() == 10 && FilterHelper.isValidNationalId(this.idInput.getText().toString().trim())) {
          this.dialog.dismiss();
          this.owner.showLoading();
          // The untrimmed text is sent here; it has already passed both checks.
          this.owner.requestRecovery(this.idInput.getText().toString(), this.webView, this.params);
          return;
        }
        // Invalid input shows the error and also closes the input dialog, so the user must reopen
        // it to try again.
        DialogUtils.showSimpleDialog(this.owner.activity, this.owner.getString(R.string.msg_normal_title), this.owner.getString(R.string.msg_idinput_fail));
        this.dialog.dismiss();
        return;
      case R.id.btCancel:
        this.dialog.dismiss();
        return;
      default:
        return;
    }
  }
}
