/*
 * Holds the layout's views that have ids as typed fields. sViewsWithIds gives each id a slot,
 * mapBindings fills a three-slot array from the root view, and the constructor casts each slot.
 * The layout has no variables, so the lifecycle overrides do nothing.
 */
package com.welreno.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.welreno.im.R;

/**
 * The binding of layout im_calendar_dialog, as the data-binding compiler writes it: the views
 * with an id, found once. The layout binds no variables.
 */
public class ImCalendarDialogBinding extends ViewDataBinding {
    /**
     * Id-to-slot table; the constructor reads the same slots, 1 and 2, so the two must change
     * together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_top, 1);
        sViewsWithIds.put(R.id.calendar_view, 2);
    }

    public final android.widget.ImageView ivTop;
    public final com.welreno.im.ui.widget.ImCalendarView calendarView;

    private ImCalendarDialogBinding(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivTop = (android.widget.ImageView) bindings[1];
        this.calendarView = (com.welreno.im.ui.widget.ImCalendarView) bindings[2];
    }

    public static ImCalendarDialogBinding bind(View view, Object bindingComponent) {
        // 3 is the slot count, one more than the highest slot used. A view whose id is missing
        // leaves its field null.
        return new ImCalendarDialogBinding(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
