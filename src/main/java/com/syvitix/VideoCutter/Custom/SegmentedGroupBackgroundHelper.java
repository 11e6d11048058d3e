/*
 * Chooses corner radii and checked or unchecked background drawables for each button of a
 * SegmentedGroup, based on the button's place in the group. getRadii reads the child's index and
 * the group's child count. updateRadii maps these to one of six precomputed eight-value arrays:
 * single, middle, first or last, where first and last depend on orientation. The last count and
 * index are cached, so a repeated call for the same position returns the array chosen before.
 */
package com.syvitix.VideoCutter.Custom;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.VideoCutter.R;

class SegmentedGroupBackgroundHelper
{
    final SegmentedGroup group;
    private final int checkedResId;
    private final int uncheckedResId;
    private final float cornerRadius;
    private int childCount;
    private int childIndex;
    private float innerRadius;
    /**
     * Each array holds four x/y pairs, one per corner. firstHorizontal puts innerRadius on pairs 0
     * and 3, lastHorizontal on pairs 1 and 2, firstVertical on pairs 0 and 1, and lastVertical on
     * pairs 2 and 3. middle uses only cornerRadius and single uses only innerRadius.
     */
    private final float[] firstHorizontalRadii;
    private final float[] lastHorizontalRadii;
    private final float[] middleRadii;
    private final float[] singleRadii;
    private final float[] firstVerticalRadii;
    private final float[] lastVerticalRadii;
    private float[] radii;

    public SegmentedGroupBackgroundHelper(SegmentedGroup group, float innerCornerRadius)
    {
        this.group = group;
        checkedResId = R.drawable.radio_checked;
        uncheckedResId = R.drawable.radio_unchecked;
        // Converts 0.1dp to pixels for the current display density.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.1f, group.getResources().getDisplayMetrics());
        // A child count is never -1, so the first getRadii call always selects an array.
        childCount = -1;
        childIndex = -1;
        innerRadius = innerCornerRadius;
        firstHorizontalRadii = new float[]{innerRadius, innerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, innerRadius, innerRadius};
        lastHorizontalRadii = new float[]{cornerRadius, cornerRadius, innerRadius, innerRadius, innerRadius, innerRadius, cornerRadius, cornerRadius};
        middleRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        singleRadii = new float[]{innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius};
        firstVerticalRadii = new float[]{innerRadius, innerRadius, innerRadius, innerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        lastVerticalRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, innerRadius, innerRadius, innerRadius, innerRadius};
    }

    private void updateRadii(int childCount, int childIndex)
    {
        // The array is recomputed only when the count or index differs from the previous call.
        if(this.childCount != childCount || this.childIndex != childIndex)
        {
            this.childCount = childCount;
            this.childIndex = childIndex;
            // Order matters: a lone child is tested first, so count 1 with index 0 gets
            // singleRadii, not a first-segment array. Example: in a horizontal group of 3, index 0
            // gets firstHorizontalRadii, 1 gets middleRadii and 2 gets lastHorizontalRadii.
            if(this.childCount == 1)
            {
                this.radii = this.singleRadii;
            }
            else if(this.childIndex == 0)
            {
                // Any orientation but HORIZONTAL uses the vertical arrays.
                this.radii = this.group.getOrientation() == LinearLayout.HORIZONTAL?this.firstHorizontalRadii:this.firstVerticalRadii;
            }
            else if(this.childIndex == this.childCount - 1)
            {
                this.radii = this.group.getOrientation() == LinearLayout.HORIZONTAL?this.lastHorizontalRadii:this.lastVerticalRadii;
            }
            else
            {
                this.radii = this.middleRadii;
            }

        }
    }

    private int getChildIndex(View child)
    {
        return this.group.indexOfChild(child);
    }

    private int getChildCount()
    {
        return this.group.getChildCount();
    }

    public int getCheckedResId()
    {
        return this.checkedResId;
    }

    /**
     * The returned array is the helper's own field, so writing to it would also change the radii
     * returned by later calls.
     */
    public float[] getRadii(View child)
    {
        this.updateRadii(this.getChildCount(), this.getChildIndex(child));
        return this.radii;
    }

    public int getUncheckedResId()
    {
        return this.uncheckedResId;
    }

}
