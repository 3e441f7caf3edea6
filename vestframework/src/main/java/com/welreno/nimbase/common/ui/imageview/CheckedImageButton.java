/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.common.ui.imageview;

import android.content.Context;
import android.widget.ImageButton;

/** A tab button: its background and image tell whether it is the one checked. */
public class CheckedImageButton extends ImageButton {
    /**
     * Starts unchecked, with every resource id 0.
     */
    private boolean checked;
    private int normalBkResId;
    private int checkedBkResId;
    private int normalImageId;
    private int checkedImageId;

    public CheckedImageButton(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Picks from the stored pairs, so the four resource setters should run first; a background
        // id still at 0 clears the background.
        setBackgroundResource(checked ? checkedBkResId : normalBkResId);
        setImageResource(checked ? checkedImageId : normalImageId);
    }

    public void setNormalBkResId(int resId) {
        normalBkResId = resId;
        // Each setter applies its resource only when it matches the current state, so the setters
        // and setChecked can run in any order.
        if (!checked) setBackgroundResource(resId);
    }

    public void setCheckedBkResId(int resId) {
        checkedBkResId = resId;
        if (checked) setBackgroundResource(resId);
    }

    public void setNormalImageId(int resId) {
        normalImageId = resId;
        if (!checked) setImageResource(resId);
    }

    public void setCheckedImageId(int resId) {
        checkedImageId = resId;
        if (checked) setImageResource(resId);
    }

    public void setPaddingValue(int padding) {
        // The same padding on all four sides.
        setPadding(padding, padding, padding, padding);
    }
}
