package com.drateto.asia_pacifictg.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 擋住系統按鈕事件
class KeyBlockListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Only the first press of the search key is consumed. Repeats and all other keys, back
        // included, pass through.
        if ((keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0)) {
            return true; // Block event
        } else {
            return false; // Pass on to be processed as normal
        }
    }

}
