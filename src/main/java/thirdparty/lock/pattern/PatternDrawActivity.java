/*
 * Runs a two-pass pattern setup as a small state machine. Each Stage constant fixes the button
 * labels, whether the right button is enabled and whether the grid takes input. updateStage
 * applies all of that plus the message, and it is the only place stage is assigned.
 * onPatternDetected and the two buttons choose the next stage. The first valid drawing is kept in
 * pattern, and both it and the stage survive recreation through the saved Bundle.
 */
package thirdparty.lock.pattern;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.R;

/**
 * Draw-a-new-pattern screen: the user draws a pattern, continues, draws it again, and confirms.
 * On confirm the pattern goes to onPatternComplete; the screen stays open, so the subclass decides
 * when to finish. The left button redraws or cancels, the right one continues or confirms. Every
 * text comes from a protected getter; the defaults are the library's strings.
 */
public abstract class PatternDrawActivity extends PatternBaseActivity
        implements PatternView.OnPatternListener {

    /**
     * Bundle keys for the saved stage ordinal and the pattern in PatternUtils string form; the
     * pattern key is absent until a valid drawing exists.
     */
    private static final String KEY_STAGE = "stage";
    private static final String KEY_PATTERN = "pattern";

    private enum LeftButtonState {
        Cancel,
        Redraw
    }

    private enum RightButtonState {
        Continue,
        Confirm
    }

    /**
     * The stage is saved by ordinal, so reordering or inserting constants would restore a saved
     * state as a different stage. Only DrawValid and ConfirmCorrect enable the right button, and
     * they are also the only stages that block drawing.
     */
    private enum Stage {
        Draw(LeftButtonState.Cancel, RightButtonState.Continue, false, true),
        DrawTooShort(LeftButtonState.Redraw, RightButtonState.Continue, false, true),
        DrawValid(LeftButtonState.Redraw, RightButtonState.Continue, true, false),
        Confirm(LeftButtonState.Cancel, RightButtonState.Confirm, false, true),
        ConfirmWrong(LeftButtonState.Cancel, RightButtonState.Confirm, false, true),
        ConfirmCorrect(LeftButtonState.Cancel, RightButtonState.Confirm, true, false);

        final LeftButtonState leftButtonState;
        final RightButtonState rightButtonState;
        final boolean rightButtonEnabled;
        final boolean patternEnabled;

        Stage(LeftButtonState leftButtonState, RightButtonState rightButtonState,
              boolean rightButtonEnabled, boolean patternEnabled) {
            this.leftButtonState = leftButtonState;
            this.rightButtonState = rightButtonState;
            this.rightButtonEnabled = rightButtonEnabled;
            this.patternEnabled = patternEnabled;
        }
    }

    /**
     * Read once in onCreate from getPatternLength; getTooShortText formats it into its message.
     */
    private int minPatternSize;
    /**
     * A copy of the first valid drawing, which the second drawing is compared against; null before
     * one exists and again after Redraw.
     */
    private List<PatternView.Cell> pattern;
    private Stage stage;

    /**
     * Called with the pattern when the user confirms the second, matching drawing.
     */
    protected abstract void onPatternComplete(List<PatternView.Cell> pattern);

    protected String getDrawText() {
        return getString(R.string.pl_draw_pattern);
    }

    protected String getTooShortText() {
        return getString(R.string.pl_pattern_too_short, minPatternSize);
    }

    protected String getDrawValidText() {
        return getString(R.string.pl_pattern_recorded);
    }

    protected String getConfirmText() {
        return getString(R.string.pl_confirm_pattern);
    }

    protected String getConfirmErrorText() {
        return getString(R.string.pl_wrong_pattern);
    }

    protected String getConfirmCorrectText() {
        return getString(R.string.pl_pattern_confirmed);
    }

    protected String getRedrawText() {
        return getString(R.string.pl_redraw);
    }

    protected String getCancelText() {
        return getString(R.string.pl_cancel);
    }

    protected String getContinueText() {
        return getString(R.string.pl_continue);
    }

    protected String getOkText() {
        return getString(R.string.pl_confirm);
    }

    /**
     * The fewest dots a pattern must connect.
     */
    protected int getPatternLength() {
        return 4;
    }

    /**
     * The cancel button: finishes with RESULT_CANCELED.
     */
    protected void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before any updateStage call, since restoring into DrawTooShort formats this value
        // into the message.
        minPatternSize = getPatternLength();
        patternView.setOnPatternListener(this);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftButtonClicked();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClicked();
            }
        });

        if (savedInstanceState == null) {
            updateStage(Stage.Draw);
        } else {
            String patternString = savedInstanceState.getString(KEY_PATTERN);
            // No saved pattern means none was recorded yet, so the field stays null.
            if (patternString != null) {
                pattern = PatternUtils.stringToPattern(patternString);
            }
            // Goes through updateStage rather than only setting the field, so the message, buttons
            // and grid input match the restored stage.
            updateStage(Stage.values()[savedInstanceState.getInt(KEY_STAGE)]);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STAGE, stage.ordinal());
        if (pattern != null) {
            outState.putString(KEY_PATTERN, PatternUtils.patternToString(pattern));
        }
    }

    @Override
    public void onPatternStart() {
        removeClearPatternRunnable();
        patternView.setDisplayMode(PatternView.DisplayMode.Correct);
        // Both buttons stay disabled while a drawing is in progress; the next updateStage
        // re-enables the left one and sets the right one from the stage.
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {}

    @Override
    public void onPatternDetected(List<PatternView.Cell> newPattern) {
        switch (stage) {
            case Draw:
            case DrawTooShort:
                // With the default length of 4, a three-dot drawing gives DrawTooShort and a
                // four-dot one gives DrawValid.
                if (newPattern.size() < minPatternSize) {
                    updateStage(Stage.DrawTooShort);
                } else {
                    // Copied so later changes to the list passed in cannot alter the stored
                    // pattern.
                    pattern = new ArrayList<>(newPattern);
                    updateStage(Stage.DrawValid);
                }
                break;
            case Confirm:
            case ConfirmWrong:
                // List equality compares the cells one by one in order, so the same dots joined in
                // another order count as wrong.
                if (newPattern.equals(pattern)) {
                    updateStage(Stage.ConfirmCorrect);
                } else {
                    updateStage(Stage.ConfirmWrong);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPatternCleared() {
        removeClearPatternRunnable();
    }

    private void onLeftButtonClicked() {
        // Redraw appears only in DrawTooShort and DrawValid; it drops the stored pattern and
        // starts over. Every other stage shows Cancel.
        if (stage.leftButtonState == LeftButtonState.Redraw) {
            pattern = null;
            updateStage(Stage.Draw);
        } else {
            onCancel();
        }
    }

    private void onRightButtonClicked() {
        // Clicks in other stages do nothing, and the button is disabled there anyway. Confirm
        // leaves the stage at ConfirmCorrect, so a second click calls onPatternComplete again.
        if (stage == Stage.DrawValid) {
            updateStage(Stage.Confirm);
        } else if (stage == Stage.ConfirmCorrect) {
            onPatternComplete(pattern);
        }
    }

    private void updateStage(Stage newStage) {
        stage = newStage;
        switch (stage) {
            case Draw:
                messageText.setText(getDrawText());
                break;
            case DrawTooShort:
                messageText.setText(getTooShortText());
                break;
            case DrawValid:
                messageText.setText(getDrawValidText());
                break;
            case Confirm:
                messageText.setText(getConfirmText());
                break;
            case ConfirmWrong:
                messageText.setText(getConfirmErrorText());
                break;
            case ConfirmCorrect:
                messageText.setText(getConfirmCorrectText());
                break;
        }
        leftButton.setText(stage.leftButtonState == LeftButtonState.Redraw ? getRedrawText() : getCancelText());
        leftButton.setEnabled(true);
        rightButton.setText(stage.rightButtonState == RightButtonState.Continue ? getContinueText() : getOkText());
        rightButton.setEnabled(stage.rightButtonEnabled);
        // Turning input off in DrawValid and ConfirmCorrect keeps the accepted drawing on screen
        // until a button is pressed.
        patternView.setInputEnabled(stage.patternEnabled);

        switch (stage) {
            case Draw:
            case Confirm:
                // Draw and Confirm begin on an empty grid.
                patternView.clearPattern();
                break;
            case DrawTooShort:
            case ConfirmWrong:
                // A rejected drawing stays shown in wrong mode for two seconds, then the delayed
                // clear empties the grid.
                patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                postClearPatternRunnable();
                break;
            default:
                break;
        }
    }
}
