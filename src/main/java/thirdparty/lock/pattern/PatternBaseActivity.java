package thirdparty.lock.pattern;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.R;

/**
 * Common screen of PatternDrawActivity and PatternCheckActivity: an action-bar holder, a custom
 * view holder, then the patternlock library's own layout (message, PatternView, a bar of two
 * buttons).
 */
public abstract class PatternBaseActivity extends FragmentActivity {

    /**
     * Where the button bar goes. Foot keeps it at the foot of the screen, under the pattern; None
     * hides it.
     */
    public enum FooterMode {
        Foot,
        None
    }

    private static final long CLEAR_PATTERN_DELAY_MILLI = 2000;

    /**
     * Empty and hidden after onCreate. A subclass makes it visible and inflates its own action bar
     * into it.
     */
    protected ViewGroup actionBarContainer;
    /**
     * Holds the view given to setCustomView, between the action bar and the message.
     */
    protected ViewGroup customViewContainer;
    protected TextView messageText;
    protected PatternView patternView;
    protected LinearLayout buttonContainer;
    protected Button leftButton;
    protected Button rightButton;

    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        actionBarContainer = new FrameLayout(this);
        actionBarContainer.setVisibility(View.GONE);
        root.addView(actionBarContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        customViewContainer = new FrameLayout(this);
        root.addView(customViewContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View patternLayout = getLayoutInflater().inflate(R.layout.pl_base_pattern_activity, root, false);
        root.addView(patternLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);

        messageText = (TextView) findViewById(R.id.pl_message_text);
        patternView = (PatternView) findViewById(R.id.pl_pattern);
        buttonContainer = (LinearLayout) findViewById(R.id.pl_button_container);
        leftButton = (Button) findViewById(R.id.pl_left_button);
        rightButton = (Button) findViewById(R.id.pl_right_button);
    }

    /**
     * Shows view (for example a "my number" row) above the message; null removes the current one.
     */
    protected void setCustomView(View view) {
        customViewContainer.removeAllViews();
        if (view != null) {
            customViewContainer.addView(view);
        }
    }

    protected void setFooterMode(FooterMode mode) {
        buttonContainer.setVisibility(mode == FooterMode.None ? View.GONE : View.VISIBLE);
    }

    protected void removeClearPatternRunnable() {
        patternView.removeCallbacks(clearPatternRunnable);
    }

    /**
     * Clears the pattern after two seconds, so a wrong drawing stays visible for a while.
     */
    protected void postClearPatternRunnable() {
        removeClearPatternRunnable();
        patternView.postDelayed(clearPatternRunnable, CLEAR_PATTERN_DELAY_MILLI);
    }
}
