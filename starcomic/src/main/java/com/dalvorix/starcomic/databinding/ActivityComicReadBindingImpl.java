/*
 * Concrete binding for activity_comic_read. mapBindings fills a 14-entry array, with the root
 * RelativeLayout at slot 0 and the thirteen views with ids at the slots set in sViewsWithIds. The
 * private constructor then casts those slots into the parent's fields in positional order. There
 * are no includes, variables or observed fields, so the dirty-flag handling is a single bit that
 * invalidateAll sets and executeBindings clears.
 */
package com.dalvorix.starcomic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.starcomic.R;

public class ActivityComicReadBindingImpl extends ActivityComicReadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        // The slot numbers must agree with the casts in the private constructor. For example,
        // R.id.seek_bar maps to 7, and bindings[7] becomes seekBar. A mismatch would assign the
        // wrong view or throw a ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.read_view, 1);
        sViewsWithIds.put(R.id.read_bar_top, 2);
        sViewsWithIds.put(R.id.arrow_back, 3);
        sViewsWithIds.put(R.id.read_title, 4);
        sViewsWithIds.put(R.id.read_bar_bottom, 5);
        sViewsWithIds.put(R.id.read_prev, 6);
        sViewsWithIds.put(R.id.seek_bar, 7);
        sViewsWithIds.put(R.id.read_next, 8);
        sViewsWithIds.put(R.id.read_chapter_button, 9);
        sViewsWithIds.put(R.id.read_auto, 10);
        sViewsWithIds.put(R.id.read_auto_title, 11);
        sViewsWithIds.put(R.id.read_aloud, 12);
        sViewsWithIds.put(R.id.read_setting, 13);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityComicReadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0 plus thirteen views with ids at 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityComicReadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are tracked. The casts then follow the parent constructor's
        // parameter order, not the slot order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.dalvorix.module_component.widget.ReadRecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[7]
            );
        // The root RelativeLayout is held privately only so that its tag can be cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this binding defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing, because no variable setters exist
        // here.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from expressions, so executing the bindings only resets the flags
            // to 0, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
