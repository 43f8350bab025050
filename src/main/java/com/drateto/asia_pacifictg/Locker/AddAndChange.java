/*
 * Shows the phone numbers stored on the device in a spinner, with add, submit and cancel buttons.
 * initViews sets up the action bar, fills the view fields, then decodes the Base64 JSON map saved
 * under "allDomainKey" and lists its keys, preselecting the number saved under "domainKey". The
 * action bar and the three buttons share one click listener. Spinner changes go to a separate
 * listener, which is given this activity.
 */
package com.drateto.asia_pacifictg.Locker;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.google.gson.Gson;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import app.codec.Base64Util;
import app.log.LogUtils;

//新增換綁手機號
public class AddAndChange extends ActivityBase {
    protected final String tag = AddAndChange.class.getSimpleName();

    private TextView phoneNumberText;
    private Spinner phoneSpinner;

    private Button submitButton;
    private Button addButton;
    private Button cancelButton;

    String selectedDomainKey;

    /**
     * Map keys in iteration order, which is also the spinner's item order; stays null when nothing
     * is stored.
     */
    String[] domainKeys;

    /**
     * One instance serves the action bar and all three buttons, so it has to tell them apart by
     * the view clicked.
     */
    View.OnClickListener clickListener = new AddAndChangeClickListener(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.add_and_change;
    }

    @Override
    protected void initViews() {
        setActivity(this);
        setupActionBar(getString(R.string.pattern_lock_btn_add_change), clickListener, clickListener, true, true, false, null);
        AnalyticsHelper.sendScreenView(this, "16 新增&切換門號");
        UserBehaviorLogger.logUserBehavior(this, "16 新增&切換門號", "", "", "");
        // findViews must run first because bindViews and the spinner setup below both use the
        // fields it fills.
        findViews();
        bindViews();


        // The stored text is Base64; once decoded it is JSON for a string-to-string map whose keys
        // are the numbers.
        String mAllDomainKeyString = PrefsHelper.getString(this, "allDomainKey").trim();

        Gson gson = new Gson();
        Map<String,String> domainMap = new HashMap<>();


        // With nothing stored, the spinner keeps no adapter and gets no selection listener.
        if (!"".equals(mAllDomainKeyString) && mAllDomainKeyString != null && mAllDomainKeyString.length() > 0) {
            LogUtils.debug(tag,"@@!!!!!!!!!!!!!!!!AddAndChange  mAllDomainKeyString= "+ Base64Util.decode(mAllDomainKeyString));
            // Gson takes the generic type from the token, because a plain Map.class would not
            // carry the String type arguments.
            domainMap = gson.fromJson(Base64Util.decode(mAllDomainKeyString), new AddAndChangeMapToken(this).getType());
            int index = 0;
            domainKeys = new String[domainMap.size()];
            for (Map.Entry<String, String> entry : domainMap.entrySet()) {
                domainKeys[index] = entry.getKey();
                index = index + 1;
            }
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(
                            this,
                            R.layout.spinner_item,
                            domainKeys);

            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            phoneSpinner.setAdapter(adapter);

            // The current number is stored Base64-encoded too, so it is decoded before its
            // position among the spinner items is looked up.
            phoneSpinner.setSelection(adapter.getPosition(Base64Util
                    .decode(PrefsHelper.getString(this, "domainKey").trim())));

            phoneSpinner.setOnItemSelectedListener(new AddAndChangeSpinnerListener(this));
        }
    }

    private void findViews() {
        phoneNumberText = findViewById(R.id.tv_phonenumber);
        phoneSpinner = findViewById(R.id.sp_phonenumber);
        submitButton = findViewById(R.id.btn_submit_change);
        addButton = findViewById(R.id.btn_add_phone_no);
        cancelButton = findViewById(R.id.btn_cancel_change);
    }

    private void bindViews() {
        phoneNumberText.setText(getString(R.string.login_my_number_title));
        cancelButton.setText(R.string.btn_text_cancel);
        submitButton.setText(getString(R.string.login_btn_submit));
        addButton.setText(R.string.add_and_change_btn_add);
        cancelButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
    }


}
