/*
 * Reads the chat-room URL reply. On success Gson turns the text into a ChatClientRSData with one
 * chatclienturl field, which goes to an IChatClientRSListener. On failure the code and message are
 * logged and passed on.
 */
package com.drateto.asia_pacifictg.conn;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log.LogUtils;

/**
 * 獲取聊天室網址的服務回應。
 */
public class Bean_ChatClient_RS extends BaseRS
{
    /**
     * 獲取聊天室網址回應支援類別
     */
    public interface IChatClientRSListener
    {
        /**
         * 連線成功的動作。
         */
        public void onChatClientSuccess(Bean_ChatClient_RS.ChatClientRSData rsdata);

        /**
         * 連線失敗的動作。
         */
        public void onChatClientFail(int errorCode, String errorMessage);
    }

    // 回應事件處理
    private final IChatClientRSListener listener;

    public Bean_ChatClient_RS(Context context, IChatClientRSListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onServiceFail(int errorCode, String errorMessage)
    {
        LogUtils.debug(TAG, String.format("%s , %s", errorCode, errorMessage));

        if (listener != null)
        {
            listener.onChatClientFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onServiceSuccess(String json)
    {
        GsonBuilder builder = new GsonBuilder();

        builder.disableHtmlEscaping();

        Gson gs = builder.create();

        // Stays null when json is null, so onChatClientSuccess may receive null rather than an
        // object with a null URL.
        Bean_ChatClient_RS.ChatClientRSData rsData = null;

        if (json != null)
        {
            // The key must be exactly chatclienturl: with {"chatclienturl":"u"} getChatclienturl
            // returns u, while a reply without that key yields a non-null object whose URL is
            // null. Malformed text makes fromJson throw before the listener runs.
            rsData = gs.fromJson(json, Bean_ChatClient_RS.ChatClientRSData.class);
        }

        if (listener != null)
        {
            listener.onChatClientSuccess(rsData);
        }
    }

    /**
     * 獲取聊天室網址成功的回應類別。
     *
     */
    public class ChatClientRSData
    {
        private String chatclienturl;

        public String getChatclienturl()
        {
            return chatclienturl;
        }

        public void setChatclienturl(String chatclienturl)
        {
            this.chatclienturl = chatclienturl;
        }
    }
}
