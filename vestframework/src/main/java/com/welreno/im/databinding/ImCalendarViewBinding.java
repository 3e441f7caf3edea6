/*
 * Holds the calendar layout's views that have ids as typed final fields: the date list, the three
 * period lists, the empty box and the hint. sViewsWithIds gives each id a slot, mapBindings fills
 * the array from the root, and the constructor casts each slot into its field. No variables are
 * bound, so the lifecycle overrides are empty.
 */
package com.welreno.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.welreno.im.R;

/**
 * The binding of layout im_calendar_view, as the data-binding compiler writes it: the views
 * with an id, found once. The layout binds no variables.
 */
public class ImCalendarViewBinding extends ViewDataBinding {
    /**
     * Id-to-slot table, which must stay in step with the constructor's indices 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_date, 1);
        sViewsWithIds.put(R.id.rv_morning, 2);
        sViewsWithIds.put(R.id.rv_afternoon, 3);
        sViewsWithIds.put(R.id.rv_night, 4);
        sViewsWithIds.put(R.id.ll_empty, 5);
        sViewsWithIds.put(R.id.hint_expert_set_time, 6);
    }

    public final androidx.recyclerview.widget.RecyclerView rvDate;
    public final androidx.recyclerview.widget.RecyclerView rvMorning;
    public final androidx.recyclerview.widget.RecyclerView rvAfternoon;
    public final androidx.recyclerview.widget.RecyclerView rvNight;
    public final android.widget.LinearLayout llEmpty;
    public final android.widget.TextView hintExpertSetTime;

    private ImCalendarViewBinding(Object bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // A cast throws ClassCastException if the layout's view has another type. A slot whose id
        // is absent stays null.
        this.rvDate = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.rvMorning = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.rvAfternoon = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.rvNight = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.llEmpty = (android.widget.LinearLayout) bindings[5];
        this.hintExpertSetTime = (android.widget.TextView) bindings[6];
    }

    public static ImCalendarViewBinding bind(View view, Object bindingComponent) {
        // 7 is the slot count, one more than the highest slot used (6). Adding a view with an id
        // means raising it.
        return new ImCalendarViewBinding(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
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
