/*
 * Dialog button handler that starts SignalReturnConfirm with the SignalReturn screen as its
 * context, then dismisses the dialog. The SignalReturn screen itself is not finished.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 詢問啟動確認頁
 *
 */
class StartConfirmListener implements DialogInterface.OnClickListener {
        final SignalReturn returnScreen;

        StartConfirmListener(final SignalReturn returnScreen) {
            this.returnScreen = returnScreen;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(returnScreen, SignalReturnConfirm.class);
            returnScreen.startActivity(intent);
            dialog.dismiss();
        }
    }
