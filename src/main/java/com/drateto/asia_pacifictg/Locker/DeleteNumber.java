/*
 * Screen for unbinding phone numbers other than the one logged in. bindViews decodes the current
 * number from "domainKey" and the full set from the Base64 JSON map in "allDomainKey". It lists
 * every other number in a checkbox list whose height is fitted to its rows, so the list does not
 * scroll inside the page. When the stored map has one entry or none, a no-number message is shown
 * and the delete button is hidden. Checkbox changes go to DeleteNumberCheckListener and the delete
 * button to DeleteNumberClickListener, and both are given this activity.
 */
package com.drateto.asia_pacifictg.Locker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.google.gson.Gson;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.swipe.CheckBoxAdapter;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.codec.Base64Util;
import app.log.LogUtils;

//刪除門號
public class DeleteNumber extends ActivityBase {
    protected final String tag = DeleteNumber.class.getSimpleName();

    private TextView loginPhoneTitle;
    private TextView loginPhoneValue;
    private TextView bindPhoneTitle;
    private TextView nonePhoneText;
    private TextView noteTitle;
    private TextView noteText;
    private ListView bindPhoneList;
    private Button deleteButton;
    /**
     * Starts empty and is never written in this class; it is package-private, so the listeners
     * built with this activity can reach it.
     */
    ArrayList<String> phoneList = new ArrayList<String>();
    /**
     * Replaced by the decoded map in bindViews when one is stored; otherwise it stays empty.
     */
    Map<String, String> domainMap = new HashMap<>();
    Gson gson = new Gson();

    /**
     * One listener is shared by the action bar buttons and the delete button.
     */
    View.OnClickListener clickListener = new DeleteNumberClickListener(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.delete_phone_number;
    }

    @Override
    protected void initViews() {
        setActivity(this);

        setupActionBar(getString(R.string.delete_phone_number), clickListener, clickListener, true, true, false, null);
        AnalyticsHelper.sendScreenView(this, "29 刪除門號綁定");
        UserBehaviorLogger.logUserBehavior(this, "29 刪除門號綁定", "", "", "");
        findViews();
        bindViews();
    }

    private void findViews() {
        loginPhoneTitle = findViewById(R.id.tv_login_phonenumber_title);
        loginPhoneValue = findViewById(R.id.tv_login_phonenumber_value);
        bindPhoneTitle = findViewById(R.id.tv_bind_phonenumber_title);
        nonePhoneText = findViewById(R.id.tv_none_phonenumber);
        noteTitle = findViewById(R.id.tv_note_title);
        noteText = findViewById(R.id.tv_note);
        bindPhoneList = findViewById(R.id.listview_bind_phonenumber);
        deleteButton = findViewById(R.id.btn_delete_phonenumber);
    }

    private void bindViews() {
        // Stored Base64-encoded; decoded once here and used both as the login number on screen and
        // as the number left out of the list.
        String currenyDomain = Base64Util.decode(PrefsHelper.getString(this, "domainKey").trim());

        loginPhoneTitle.setText(getString(R.string.delete_phone_number_login_phonenumber));
        loginPhoneValue.setText(currenyDomain);
        bindPhoneTitle.setText(getString(R.string.delete_phone_number_bind_phonenumber));
        nonePhoneText.setText(getString(R.string.delete_phone_number_none));
        noteTitle.setText(getString(R.string.delete_phone_number_note_title));
        noteText.setText(getString(R.string.delete_phone_number_note));
        deleteButton.setText(getString(R.string.delete_phone_number_btn_confirm));
        deleteButton.setOnClickListener(clickListener);

        String mAllDomainKeyString = PrefsHelper.getString(this, "allDomainKey").trim();

        // A stored value one character long or shorter counts as no bound numbers.
        if (!"".equals(mAllDomainKeyString) && mAllDomainKeyString != null && mAllDomainKeyString.length() > 1) {
            LogUtils.debug(tag, "@@!!!!!!!!!!!!!!!!  mAllDomainKeyString= " + Base64Util.decode(mAllDomainKeyString));
            domainMap = gson.fromJson(Base64Util.decode(mAllDomainKeyString), new DeleteNumberMapToken(this).getType());
            if (domainMap.size() > 1) {
                int index = 0;
                // The array has one slot less than the map, the slot that would hold the login
                // number; for example, a map of three numbers that includes the current one fills
                // domainKeys[0] and domainKeys[1].
                String[] domainKeys = new String[domainMap.size() - 1];
                for (Map.Entry<String, String> entry : domainMap.entrySet()) {
                    // The match ignores case; the entry that matches is skipped, and index does
                    // not advance for it.
                    if (!currenyDomain.equalsIgnoreCase(entry.getKey())) {
                        domainKeys[index] = entry.getKey();
                        index = index + 1;
                    }
                }
                CheckBoxAdapter checkBoxAdapter = new CheckBoxAdapter(this, domainKeys);
                bindPhoneList.setAdapter(checkBoxAdapter);
                // Called after setAdapter, because the fit reads the adapter to measure each row.
                fitListViewHeight(bindPhoneList);
                checkBoxAdapter.setCheckedListener(new DeleteNumberCheckListener(this));
                nonePhoneText.setVisibility(View.GONE);
            } else {
                nonePhoneText.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            nonePhoneText.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * 根據ListView中Item的高度 来重新设定ListView高度
     *
     * @param listView listView
     */
    public static void fitListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Starts from the list's top and bottom padding, then adds each row's measured height.
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh, with no recycled view, only so that it can be measured.
            View listViewItem = listAdapter.getView(i, null, listView);
            if (listViewItem instanceof ViewGroup) {
                // Row groups get WRAP_CONTENT layout params, so the measure call has layout params
                // to work from.
                listViewItem.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height.
            listViewItem.measure(0, 0);
            totalHeight = totalHeight + listViewItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Adds one divider between each pair of rows; for example, three 100 px rows, 10 px of
        // padding in all and a 2 px divider give 10 + 300 + 2 × 2 = 314.
        layoutParams.height =
                totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(layoutParams);
    }
}
