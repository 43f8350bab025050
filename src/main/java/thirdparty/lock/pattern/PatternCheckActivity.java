package thirdparty.lock.pattern;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.R;

/**
 * Check-a-pattern screen: the user draws the pattern, isPatternCorrect decides. A correct pattern
 * calls onUnlockSuccess and the screen stays open; a wrong one shows getConfirmErrorText and calls
 * onWrongPattern, which counts the misses in wrongPatternCount. The left button is "forget"
 * (onForgetPattern), the right one "add/change" (onAddOrChangeAccount, shown only when
 * getAddChangeLabel gives a text).
 */
public abstract class PatternCheckActivity extends PatternBaseActivity
        implements PatternView.OnPatternListener {

    private static final String KEY_WRONG_PATTERN_COUNT = "wrongPatternCount";

    /**
     * Wrong drawings on this screen so far; onWrongPattern adds one.
     */
    protected int wrongPatternCount;

    protected abstract boolean isPatternCorrect(List<PatternView.Cell> pattern);

    protected abstract void onUnlockSuccess();

    protected void onWrongPattern() {
        ++wrongPatternCount;
    }

    /**
     * The forget button: finishes with RESULT_CANCELED.
     */
    protected void onForgetPattern() {
        setResult(RESULT_CANCELED);
        finish();
    }

    protected void onAddOrChangeAccount() {}

    /**
     * The message above the pattern before the first drawing.
     */
    protected String getUnlockLabel() {
        return getString(R.string.pl_draw_pattern_to_unlock);
    }

    protected String getConfirmErrorText() {
        return getString(R.string.pl_wrong_pattern);
    }

    /**
     * Text of the add/change button; null hides the button.
     */
    protected String getAddChangeLabel() {
        return null;
    }

    protected void setForgetLabel(String label) {
        leftButton.setText(label);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageText.setText(getUnlockLabel());
        patternView.setOnPatternListener(this);

        leftButton.setText(R.string.pl_forgot_pattern);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgetPattern();
            }
        });

        String addChangeLabel = getAddChangeLabel();
        if (addChangeLabel == null) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setText(addChangeLabel);
        }
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddOrChangeAccount();
            }
        });

        wrongPatternCount = savedInstanceState == null ? 0
                : savedInstanceState.getInt(KEY_WRONG_PATTERN_COUNT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_WRONG_PATTERN_COUNT, wrongPatternCount);
    }

    @Override
    public void onPatternStart() {
        removeClearPatternRunnable();
        patternView.setDisplayMode(PatternView.DisplayMode.Correct);
    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {}

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        if (isPatternCorrect(pattern)) {
            onUnlockSuccess();
        } else {
            messageText.setText(getConfirmErrorText());
            patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            postClearPatternRunnable();
            onWrongPattern();
        }
    }

    @Override
    public void onPatternCleared() {
        removeClearPatternRunnable();
    }
}
