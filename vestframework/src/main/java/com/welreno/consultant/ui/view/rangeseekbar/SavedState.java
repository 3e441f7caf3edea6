/*
 * Carries a range seek bar's values, offsets and thumb index across view state save and restore.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, so any
 * new field must go in the same position in both.
 */
package com.welreno.consultant.ui.view.rangeseekbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class SavedState  extends View.BaseSavedState {
    public float startValue;
    public float endValue;
    public float startOffset;
    public int thumbIndex;
    public float stepOffset;
    public float endOffset;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * Reached only through CREATOR. super(in) must run first so the parent's saved state is read
     * before these fields.
     */
    private SavedState(Parcel in) {
        super(in);
        startValue = in.readFloat();
        endValue = in.readFloat();
        startOffset = in.readFloat();
        thumbIndex = in.readInt();
        stepOffset = in.readFloat();
        endOffset = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(startValue);
        out.writeFloat(endValue);
        out.writeFloat(startOffset);
        out.writeInt(thumbIndex);
        out.writeFloat(stepOffset);
        out.writeFloat(endOffset);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
