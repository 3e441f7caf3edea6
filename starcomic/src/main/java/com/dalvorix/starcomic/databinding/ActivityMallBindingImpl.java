/*
 * Builds the concrete binding behind ActivityMallBinding from an inflated tree with a FrameLayout
 * root. mapBindings walks the tree once and fills seven slots, and the private constructor casts
 * slots 1 to 6 into the parent's view fields and then marks everything dirty. With no variables
 * and no observed fields, the rebind cycle has no views to update. invalidateAll sets bit 0 and
 * schedules executeBindings, which only clears the flags, and hasPendingBindings reports whether
 * that clear has happened yet.
 */
package com.dalvorix.starcomic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.starcomic.R;

/**
 * 7 slots: 0 is the root, and 1 to 6 are views found by id, with no includes.
 */
public class ActivityMallBindingImpl extends ActivityMallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video, 1);
        sViewsWithIds.put(R.id.probation_member_card, 2);
        sViewsWithIds.put(R.id.probation_member_btn, 3);
        sViewsWithIds.put(R.id.year_member_card, 4);
        sViewsWithIds.put(R.id.half_year_member_card, 5);
        sViewsWithIds.put(R.id.guide_hand, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityMallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor takes the mapped array, so the views exist before the parent
        // constructor is called; that constructor needs them as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. guide_hand was put at 6,
        // so bindings[6] comes first; a mismatch casts the wrong view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.VideoView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag after mapping; the binding is attached by setRootTag on the
        // next line instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings has not run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
