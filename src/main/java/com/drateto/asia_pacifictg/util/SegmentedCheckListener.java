/*
 * Animates the segment backgrounds of a SegmentedGroup when its checked radio button changes, then
 * forwards the event to the group's own listener.
 */
package com.drateto.asia_pacifictg.util;

import android.graphics.drawable.TransitionDrawable;
import android.widget.RadioGroup;

class SegmentedCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SegmentedGroup group;

    SegmentedCheckListener(SegmentedGroup segmentedGroup) {
        this.group = segmentedGroup;
    }

    /**
     * Every checked id needs a TransitionDrawable in drawableMap; the newly checked one and the
     * previous one are each reversed over 200 ms, with a lastCheckedId of 0 meaning none was
     * checked before.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        ((TransitionDrawable) this.group.drawableMap.get(checkedId)).reverseTransition(200);
        if (this.group.lastCheckedId != 0) {
            TransitionDrawable prevDrawable = (TransitionDrawable) this.group.drawableMap.get(this.group.lastCheckedId);
            if (prevDrawable != null) {
                prevDrawable.reverseTransition(200);
            }
        }
        // Recorded before the forwarded callback runs, so the next change reverses this segment.
        this.group.lastCheckedId = checkedId;
        if (this.group.checkedChangeListener != null) {
            this.group.checkedChangeListener.onCheckedChanged(radioGroup, checkedId);
        }
    }
}
