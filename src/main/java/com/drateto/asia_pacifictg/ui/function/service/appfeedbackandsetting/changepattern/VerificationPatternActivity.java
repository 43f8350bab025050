/*
 * Checks the user's current pattern before letting it be changed. The drawn cells are hashed to a
 * SHA-1 string and compared with the value SettingPatternActivity stored under "PatternLock". A
 * match opens SettingPatternActivity in edit mode and closes this screen. Each wrong attempt saves
 * wrongCount, and the fifth sends the user to PatternWrongActivity; cancelling just finishes.
 */
package com.drateto.asia_pacifictg.ui.function.service.appfeedbackandsetting.changepattern;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ui.function.login.quicklogin.PatternWrongActivity;
import com.drateto.asia_pacifictg.ui.function.login.quicklogin.SettingPatternActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.zhanghai.patternlock.PatternUtils;
import me.zhanghai.patternlock.PatternView;
import me.zhanghai.patternlock.b_2;

import analytics.AnalyticsLogger;
import patternbase.BaseActivity;
import preference.PreferenceUtils;

public final class VerificationPatternActivity extends BaseActivity {

    public static final VerificationPatternCompanion companion = new VerificationPatternCompanion();
    private static final String logTag = VerificationPatternActivity.class.getSimpleName();

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class VerificationPatternCompanion {
        private VerificationPatternCompanion() {}

        public Intent createIntent(Context context) {
            return new Intent(context, VerificationPatternActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initialize();
    }

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        String patternStr = PatternUtils.patternToSha1String(pattern);
        // Comparing hash strings means the cells must match in the same order they were recorded.
        return Objects.equals(PreferenceUtils.get("PatternLock", ""), patternStr);
    }

    @Override
    protected void onConfirmed() {
        Context context = this;
        // Passing true makes SettingPatternActivity finish right after saving the new pattern;
        // finishing here drops this screen from the back stack.
        this.startActivity(SettingPatternActivity.companion.createIntent(context, true));
        this.finish();
    }

    @Override
    protected String getCancelText() {
        String string = this.getString(R.string.common_cancel);
        return string;
    }

    @Override
    protected String getErrorText() {
        String string = this.getString(R.string.pattern_lock_draw_error);
        return string;
    }

    @Override
    protected String getConfirmText() {
        String string = this.getString(R.string.verification_pattern_confirm);
        return string;
    }

    @Override
    protected void onCancel() {
        super.finish();
    }

    @Override
    protected void onWrongPattern() {
        super.onWrongPattern();
        // The count is written as a string under "WrongPattern" after every wrong attempt.
        PreferenceUtils.put("WrongPattern", String.valueOf(wrongCount));
        // Equality, not >=, so the redirect fires on exactly the fifth wrong attempt, and this
        // screen then closes.
        if (wrongCount == 5) {
            this.startActivity(PatternWrongActivity.companion.createIntent(this));
            finish();
        }
    }

    private void initialize() {
        AnalyticsLogger.instance.logEvent("23 \u4fee\u6539\u624b\u52e2");
        this.setupToolbar();
    }

    private void setupToolbar() {
        toolbarContainer.setVisibility(View.VISIBLE);
        View toolbar = this.getLayoutInflater().inflate(R.layout.include_toolbar, toolbarContainer);
        ((ImageView) toolbar.findViewById(R.id.imgBack)).setVisibility(View.INVISIBLE);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(R.string.fast_login_manager_edit_pattern);
        this.setPosition(b_2.d_2.Foot);
    }

}
