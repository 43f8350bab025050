/*
 * Opens a map app on a geo: query made of the raw address followed by the place name as a label in
 * parentheses. Only the label is escaped.
 */
package com.mm.android.pushlibrary.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MapLocationClickListener implements View.OnClickListener {
    final MessageContentPageFragment fragment;
    final String address;
    final String placeName;

    MapLocationClickListener(MessageContentPageFragment fragment, String address, String placeName) {
        this.fragment = fragment;
        this.address = address;
        this.placeName = placeName;
    }

    @Override
    public void onClick(View v) {
        // For example, address "Main St 5" and name "Café (A&B)" give geo:0,0?q=Main St 5(Café
        // %28A%26B%29).
        Uri mapUri = Uri.parse("geo:0,0?q=" + address + "(" + encodeLabel(placeName) + ")");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
        fragment.startActivity(mapIntent);
    }

    /** Escapes the characters that would end the query or the label; other text stays as it is. */
    private static String encodeLabel(String text) {
        // "%" is replaced first, so the %xx escapes added later are not escaped again.
        // String.valueOf turns a null name into the text "null".
        return String.valueOf(text).replace("%", "%25").replace("#", "%23").replace("&", "%26")
                .replace("+", "%2B").replace("(", "%28").replace(")", "%29");
    }
}
