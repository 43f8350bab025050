package com.mm.android.pushlibrary.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.pushlibrary.DrawableIds;
import com.mm.android.pushlibrary.ViewIds;
import com.mm.android.pushlibrary.StringIds;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;

/**
 * Fills in the URL preview block. onPre() must run before onPos(preview, error), because only
 * onPre() looks up the views that the second call writes to.
 */
class UrlPreviewCallback implements LinkPreviewCallback {
    final MessageContentPageFragment fragment;
    LinearLayout previewLayout;
    TextView titleView;
    TextView contentView;
    ImageView imageView;

    UrlPreviewCallback(MessageContentPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPre() {
        previewLayout = (LinearLayout) fragment.topLayoutView.findViewById(ViewIds.layout_url_preview);
        previewLayout.setVisibility(View.VISIBLE);
        titleView = (TextView) fragment.topLayoutView.findViewById(ViewIds.tv_preview_title);
        contentView = (TextView) fragment.topLayoutView.findViewById(ViewIds.tv_preview_content);
        imageView = (ImageView) fragment.topLayoutView.findViewById(ViewIds.iv_preview_img);
        // The text stays centred while processing. It is reset to left only on success, so the
        // error text stays centred.
        contentView.setText(StringIds.preview_processing);
        contentView.setGravity(Gravity.CENTER);
    }

    @Override
    public void onPos(SourceContent preview, boolean error) {
        // Success needs both no error and a non-empty getFinalUrl(). Anything else shows the error
        // text.
        if (!error && !preview.getFinalUrl().equals("")) {
            imageView.setImageResource(DrawableIds.placeholder);
            titleView.setText(preview.getTitle());
            contentView.setText(preview.getDescription());
            contentView.setGravity(Gravity.LEFT);
            // Only the first image URL is used, and none is loaded when the list is null or empty.
            if (preview.getImages() != null && preview.getImages().size() > 0) {
                // load the preview image asynchronously
                fragment.new DownloadImageTask(imageView).execute((String) preview.getImages().get(0));
            }
        } else {
            contentView.setText(StringIds.preview_error);
        }
    }
}
