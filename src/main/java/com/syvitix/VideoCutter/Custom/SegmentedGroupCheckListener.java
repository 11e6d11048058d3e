/*
 * When the checked button changes, reverses the background transition on the new button's drawable
 * and on the previous one. It then records the new id and passes the event on to the group's own
 * listener, if one is set.
 */
package com.syvitix.VideoCutter.Custom;

import android.graphics.drawable.TransitionDrawable;
import android.widget.RadioGroup;

class SegmentedGroupCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final SegmentedGroup group;

    SegmentedGroupCheckListener(SegmentedGroup group)
    {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        group.transitionDrawables.get(checkedId).reverseTransition(200);

        // An id of 0 is treated as having no previous selection to revert.
        if (group.lastCheckedId != 0) {
            TransitionDrawable lastChecked = group.transitionDrawables.get(group.lastCheckedId);
            if (lastChecked != null) {
                lastChecked.reverseTransition(200);
            }
        }

        // This must be stored before the next change, so that change knows which drawable to
        // reverse.
        group.lastCheckedId = checkedId;

        if (group.checkedListener != null) {
            group.checkedListener.onCheckedChanged(radioGroup, checkedId);
        }
    }
}
