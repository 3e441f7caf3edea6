/*
 * Concrete binding for the book detail layout. A static table maps view ids to slots in an
 * 18-entry array that mapBindings fills from the view tree, and the private constructor casts
 * those slots into the parent's fields. The only tracked state is the mDirtyFlags bitmask: bit 0
 * marks a change in the included card binding and bit 1 marks a full invalidation. invalidateAll,
 * onFieldChange and executeBindings set, report and clear these bits, and each one forwards its
 * work to the included card binding.
 */
package com.dalvorix.starcomic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvorix.starcomic.R;

public class ActivityBookDetailBindingImpl extends ActivityBookDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 18 slots hold the root at 0, the card view that holds the include at 1, the included
        // binding at 2, and the views with ids at 3 to 17. setIncludes records that slot 1
        // contains include_book_detail_card and that its binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"include_book_detail_card"},
            new int[] {2},
            new int[] {R.layout.include_book_detail_card});
        // Each id maps to a slot, and the slot must match the constructor's cast. For example,
        // R.id.back maps to 6, and bindings[6] becomes the back field. Changing one number without
        // the other would put the wrong view in a field or fail the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.img_background, 4);
        sViewsWithIds.put(R.id.title_content, 5);
        sViewsWithIds.put(R.id.back, 6);
        sViewsWithIds.put(R.id.book_like, 7);
        sViewsWithIds.put(R.id.book_like_ic, 8);
        sViewsWithIds.put(R.id.like_num, 9);
        sViewsWithIds.put(R.id.view_num, 10);
        sViewsWithIds.put(R.id.book_follow, 11);
        sViewsWithIds.put(R.id.book_follow_ic, 12);
        sViewsWithIds.put(R.id.chapter_more, 13);
        sViewsWithIds.put(R.id.chapter_list, 14);
        sViewsWithIds.put(R.id.comment_list, 15);
        sViewsWithIds.put(R.id.more_comment, 16);
        sViewsWithIds.put(R.id.book_list, 17);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView1;

    public ActivityBookDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the array before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityBookDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of tracked local fields. Field id 0 is the card, and onFieldChange
        // handles it.
        super(bindingComponent, root, 1
            , (com.dalvorix.module_component.widget.GlideImageView) bindings[6]
            , (com.dalvorix.starcomic.databinding.IncludeBookDetailCardBinding) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.dalvorix.module_component.widget.GlideImageView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[16]
            , (com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            );
        // Registers the card binding as a child of this one, so that the two bindings are linked.
        setContainedBinding(this.bookDetailCard);
        this.mboundView1 = (com.google.android.material.card.MaterialCardView) bindings[1];
        // Clears the tags on the bound views after mapping, leaving them free for other uses.
        this.mboundView1.setTag(null);
        this.pullRefresh.setTag(null);
        // Stores this binding on the root view, so that a later lookup on the same root can find
        // it.
        setRootTag(root);
        // Marks everything dirty, so the first pending-binding pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the full-invalidation bit. The card is invalidated directly on
                // the next line instead of through bit 0.
                mDirtyFlags = 0x2L;
        }
        bookDetailCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding has dirty bits or if the card does. For example,
            // after executeBindings has cleared the flags, a change in the card still makes this
            // return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bookDetailCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId without storing anything, because this binding declares
        // no variable setters.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that the included card observes with the same lifecycle as this
        // binding.
        bookDetailCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other id falls through and returns false, which means no
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeBookDetailCard((com.dalvorix.starcomic.databinding.IncludeBookDetailCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBookDetailCard(IncludeBookDetailCardBinding BookDetailCard, int fieldId) {
        switch (fieldId) {
            // 0 means every field of the included binding changed
            case 0: {
                synchronized(this) {
                        // Sets bit 0 (0x1L) and returns true so that a rebind is scheduled. A
                        // fieldId other than 0 returns false and leaves the flags unchanged.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the card's bindings are executed, so a change raised
            // during that execution sets the bits again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(bookDetailCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookDetailCard
        flag 1 (0x2L): null
    flag mapping end*/
}
