package com.drateto.asia_pacifictg.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A RadioGroup drawn as segmented tabs. Each RadioButton gets a TransitionDrawable background
 * (unchecked, checked) that SegmentedCheckListener fades when the checked button changes; the
 * listener set through setOnCheckedChangeListener is told afterwards.
 */
public class SegmentedGroup extends RadioGroup {
    private static final int TINT = Color.rgb(0, 150, 136);

    Map<Integer, TransitionDrawable> drawableMap = new HashMap<Integer, TransitionDrawable>();
    int lastCheckedId;
    RadioGroup.OnCheckedChangeListener checkedChangeListener;

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    /**
     * Gives every RadioButton child its two-state background. The button checked at that moment
     * starts on its checked layer. The fading listener is installed last, so a button checked
     * while the layout is inflated finds no missing drawable.
     */
    public void updateBackground() {
        drawableMap.clear();
        lastCheckedId = 0;
        ColorStateList textColors = new ColorStateList(
                new int[][] {{android.R.attr.state_checked}, {}}, new int[] {Color.WHITE, TINT});
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton button = (RadioButton) child;
            TransitionDrawable background = new TransitionDrawable(new Drawable[] {
                    segment(Color.WHITE), segment(TINT)});
            button.setBackground(background);
            button.setTextColor(textColors);
            drawableMap.put(button.getId(), background);
            if (button.isChecked()) {
                background.startTransition(0);
                lastCheckedId = button.getId();
            }
        }
        super.setOnCheckedChangeListener(new SegmentedCheckListener(this));
    }

    private Drawable segment(int fill) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fill);
        shape.setStroke(2, TINT);
        return shape;
    }
}
