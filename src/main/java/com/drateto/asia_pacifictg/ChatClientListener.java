package com.drateto.asia_pacifictg;

import android.content.Intent;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_ChatClient_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;

/**
 * Listener for the chat-client RS call. On success loads the chat URL into the
 * WebView; on failure navigates to the suspend-service screen (code {@code 9998}) or shows a
 * generic error dialog that finishes the activity.
 */
class ChatClientListener implements Bean_ChatClient_RS.IChatClientRSListener {
    final GTChat chat;

    ChatClientListener(GTChat chat) {
        this.chat = chat;
    }

    @Override
    public void onChatClientFail(int code, String message) {
        // Loading is dismissed before either branch, so it is closed even when the user is sent to
        // the suspend screen.
        chat.dismissProgress();
        if (code == 9998) {
            Intent intent = new Intent(chat, SuspendServiceAnnouncement.class);
            chat.startActivity(intent);
        } else {
            DialogUtils.showInfoDialog(chat, chat.getString(R.string.msg_normal_title), message,
                    new FinishOnFailListener(this));
        }
    }

    @Override
    public void onChatClientSuccess(Bean_ChatClient_RS.ChatClientRSData data) {
        // The chat URL is loaded first, then the loading indicator is closed.
        chat.webView.loadUrl(data.getChatclienturl());
        chat.dismissProgress();
    }
}
