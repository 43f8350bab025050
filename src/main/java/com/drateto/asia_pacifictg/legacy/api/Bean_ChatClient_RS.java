/*
 * Turns a chat-client service reply into a ChatClientRSData holding one URL and passes it to an
 * optional listener. Failures are logged under TAG and forwarded unchanged; success parses the
 * JSON body with Gson before the callback runs.
 */
package com.drateto.asia_pacifictg.legacy.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import util.LogUtils;

public class Bean_ChatClient_RS extends  BaseRS {
    private final IChatClientRSListener listener;

    public Bean_ChatClient_RS(Context context, IChatClientRSListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int returncode, String returnMsg) {
        LogUtils.log(TAG, returncode + " , " + returnMsg);
        if(listener!=null){
            listener.onChatClientFail(returncode, returnMsg);
        }
    }

    @Override
    public void onServiceSuccess(String response) {
        Gson gson = new GsonBuilder().c().create();
        ChatClientRSData data = null;
        // A null response skips parsing, so the listener receives null data rather than an object;
        // malformed JSON throws from fromJson before the listener is reached.
        if (response != null){
            data = gson.fromJson(response, ChatClientRSData.class);
        }

        if(listener!=null){
            listener.onChatClientSuccess(data);
        }

    }

    public interface IChatClientRSListener  {
        void onChatClientFail(int returncode, String returnMsg);
        void onChatClientSuccess(ChatClientRSData data);

    }

    public class ChatClientRSData {
        private String chatclienturl;

        public String getChatclienturl() {
            return chatclienturl;
        }

        public void setChatclienturl(String url) {
            this.chatclienturl = url;
        }
    }
}
