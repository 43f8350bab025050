/*
 * Handles the result of one PH004 page request for the overview screen by merging the returned
 * messages into the list held statically as GCMOverviewQ3.messages and drawing them. The
 * overview's pageNumber decides the path. On the first page (0) an adapter is built and attached,
 * and footer, load-more, delete and check listeners are wired as the page size and category
 * require. On later pages the existing adapter is only notified. Errors on the first page clear
 * the list and show a no-data dialog, while errors on later pages show the error text. Each of the
 * three outcomes dismisses the progress indicator.
 */
package com.drateto.asia_pacifictg.GCM;

import android.view.View;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.swipe.PushMessageAdapter;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.RespPH004;
import com.mm.android.pushlibrary.data.RespPH004Messages;
import com.mm.android.pushlibrary.data.common.RespObject;

import app.log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Callback of the PH004 message list request.
 */
class MessageListCallback implements ConnectionRSListener{
    final GCMOverviewQ3 overview;
    /**
     * Compared with 1 on the first page to decide whether the overview's touch listener is added
     * to the list.
     */
    final int messageType;
    /**
     * Dereferenced with equalsIgnoreCase when a first page with messages arrives, so it must be
     * non-null by then.
     */
    final String category;
    MessageListCallback(GCMOverviewQ3 overview, int messageType, String category){
        this.overview = overview;
        this.messageType = messageType;
        this.category = category;
    }

    @Override
    public void onRSException(Exception e) {
        overview.dismissProgress();
        LogUtils.debug(overview.TAG,"PH004 onRSException errorMsg= " + e.toString());
        // A failed first load drops any cached messages along with the adapter; if there were
        // none, the footer and the list's views are cleared instead.
        if (overview.pageNumber == 0){
            if (GCMOverviewQ3.messages != null && GCMOverviewQ3.messages.size() > 0){
                overview.clearMessages();
                overview.itemAdapter = null;
            }else {
                overview.footerText.setVisibility(View.GONE);
                overview.recyclerView.removeAllViews();
            }


            DialogUtils.showSimpleDialog(overview, overview.getString(R.string.msg_title), overview.getString(R.string.msg_no_data));
        }else {
            // A later page failing keeps what is already shown and reports the exception text
            // through the overview's dialog listener.
            DialogUtils.showInfoDialog(overview,overview. getString(R.string.msg_title), e.toString(), overview.dialogClickListener);
        }
    }

    @Override
    public void onRSFail(RespObject respObject) {
        LogUtils.debug(overview.TAG,"PH004 onRSFail errorMsg= " + respObject.getRespHeader().getReturnMsg());

        // Same split as for exceptions, except that the no-data dialog is shown before the list is
        // cleared.
        if (overview.pageNumber == 0){
            DialogUtils.showSimpleDialog(overview, overview.getString(R.string.msg_title), overview.getString(R.string.msg_no_data));
            LogUtils.debug(overview.TAG,"PH004 onRSFail errorMsg= " + GCMOverviewQ3.messages);
            if (GCMOverviewQ3.messages != null && GCMOverviewQ3.messages.size() > 0){
                LogUtils.debug(overview.TAG,"PH004 onRSFail errorMsg= " + GCMOverviewQ3.messages.size());
                overview.clearMessages();
                overview.itemAdapter = null;
            }else {
                overview.footerText.setVisibility(View.GONE);
                overview.recyclerView.removeAllViews();
            }

        }else {
            DialogUtils.showInfoDialog(overview,overview. getString(R.string.msg_title), respObject.getRespHeader().getReturnMsg(), overview.dialogClickListener);
        }

        // Dismissed last here, after the dialog, whereas the exception path dismisses first.
        overview.dismissProgress();
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
        RespPH004 ph004 = respObject.getRespData(RespPH004.class);
        if(ph004 != null) {
            if(ph004.getMessages() != null && ph004.getMessages().length != 0) {
                // Appends to the shared list when it exists, so a second page of 10 after a first
                // page of 10 gives 20 entries. Otherwise the list is built as a copy in an
                // ArrayList, because Arrays.asList alone is fixed-size and later add calls would
                // throw.
                if(GCMOverviewQ3.messages != null ){
                    for (int f = 0; f < ph004.getMessages().length; f++){
                        GCMOverviewQ3.messages.add(ph004.getMessages()[f]);
                    }
                }else {
                    GCMOverviewQ3.messages = new ArrayList<RespPH004Messages>(Arrays.asList(ph004.getMessages()));
                }
                LogUtils.debug("@@!!!!!!doPh004 respData.getMessages()[0].getContentId()  "+ph004.getMessages()[0].getContentId());
                if (overview.pageNumber == 0 ){
                    // Only the first page builds and attaches an adapter; later pages rely on the
                    // existing one and just notify it.
                    overview.itemAdapter = new PushMessageAdapter(overview, GCMOverviewQ3.messages, overview);
                    overview.recyclerView.setAdapter(overview.itemAdapter);

                    LogUtils.debug("@@!!!!!!doPh004 Success  ,MASSAGE_TYPE= "+messageType);

                    if(messageType == 1) {
                        overview.recyclerView.addOnItemTouchListener(overview.adapter);
                    }
                    LogUtils.debug("@@!!!!!!!PH004  rsMessagesListData.size()= "+ GCMOverviewQ3.messages.size());

                    // a full page of 10 means more messages may follow
                    if(ph004.getMessages().length == 10) {
                        overview.itemAdapter.setFooterView(overview.footerView);
                        overview.itemAdapter.setFooterVisible(true);
                        overview.itemAdapter.setFooterListener(new OverviewLoadMoreClickListener(this));
                    }

                    if(category.equalsIgnoreCase("private")) {
                        // Only the private category gets delete and check listeners, and each of
                        // them is given this callback.
                        overview.itemAdapter.setDeleteListener(new OverviewDeleteClickListener(this));
                        overview.itemAdapter.setCheckListener(new OverviewCheckedChangeListener(this));
                    }

                }else {
                    overview.itemAdapter.notifyDataSetChanged();
                }
                // Example: a page of 7 hides the footer text, and a page of 10 shows it.
                if (ph004.getMessages().length < 10){
                    overview.footerText.setVisibility(View.GONE);
                }else {
                    overview.footerText.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty or missing message array hides the footer, and only the first page
                // shows the no-data dialog, so an empty later page ends paging without a dialog.
                overview.footerText.setVisibility(View.GONE);
                if (overview.pageNumber == 0){
                    DialogUtils.showSimpleDialog(overview, overview.getString(R.string.msg_title), overview.getString(R.string.msg_no_data));
                }
            }
        } else {
            // Response data that does not come back as RespPH004 is handled like an empty first
            // page, except that the footer is left as it was.
            if (overview.pageNumber == 0){
                DialogUtils.showSimpleDialog(overview, overview.getString(R.string.msg_title), overview.getString(R.string.msg_no_data));
            }
        }
        overview.dismissProgress();
    }
}
