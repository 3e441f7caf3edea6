/*
 * Holds the views of the layout that have ids as typed final fields. sViewsWithIds gives each view
 * id a slot number, and mapBindings walks the root view and fills an array of ten slots. The
 * private constructor then casts each slot into its field. The layout has no variables, so the
 * lifecycle overrides do nothing and report no pending work.
 */
package com.welreno.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.welreno.home.R;

/**
 * The binding of layout home_course_item_view, as the data-binding compiler writes it: the views
 * with an id, found once. The layout binds no variables.
 */
public class HomeCourseItemViewBinding extends ViewDataBinding {
    /**
     * Keyed by view id, with the array slot that mapBindings puts that view in as the value. The
     * constructor reads the same slot numbers, so the two must change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.flow_tag, 1);
        sViewsWithIds.put(R.id.homeModuleCourseItemViewImg, 2);
        sViewsWithIds.put(R.id.homeModuleCourseItemViewTitle, 3);
        sViewsWithIds.put(R.id.tv_start_time, 4);
        sViewsWithIds.put(R.id.view_start_time_right, 5);
        sViewsWithIds.put(R.id.tv_total_sections, 6);
        sViewsWithIds.put(R.id.tv_apply_num, 7);
        sViewsWithIds.put(R.id.homeModuleCourseItemViewFreePrice, 8);
        sViewsWithIds.put(R.id.homeModuleCourseItemViewExpensePrice, 9);
    }

    public final android.widget.LinearLayout flowTag;
    public final android.widget.ImageView homeModuleCourseItemViewImg;
    public final android.widget.TextView homeModuleCourseItemViewTitle;
    public final android.widget.TextView tvStartTime;
    public final android.view.View viewStartTimeRight;
    public final android.widget.TextView tvTotalSections;
    public final android.widget.TextView tvApplyNum;
    public final android.widget.TextView homeModuleCourseItemViewFreePrice;
    public final android.widget.TextView homeModuleCourseItemViewExpensePrice;

    private HomeCourseItemViewBinding(Object bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0);
        // Each cast throws ClassCastException if the layout's view has a different type than the
        // field. A slot whose id is missing from the layout stays null.
        this.flowTag = (android.widget.LinearLayout) bindings[1];
        this.homeModuleCourseItemViewImg = (android.widget.ImageView) bindings[2];
        this.homeModuleCourseItemViewTitle = (android.widget.TextView) bindings[3];
        this.tvStartTime = (android.widget.TextView) bindings[4];
        this.viewStartTimeRight = (android.view.View) bindings[5];
        this.tvTotalSections = (android.widget.TextView) bindings[6];
        this.tvApplyNum = (android.widget.TextView) bindings[7];
        this.homeModuleCourseItemViewFreePrice = (android.widget.TextView) bindings[8];
        this.homeModuleCourseItemViewExpensePrice = (android.widget.TextView) bindings[9];
    }

    public static HomeCourseItemViewBinding bind(View view, Object bindingComponent) {
        // 10 is the slot count, one more than the highest slot used (9). Adding a view with an id
        // means raising it.
        return new HomeCourseItemViewBinding(bindingComponent, view, mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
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
        // Returns false for every id, which tells callers this layout has no such variable.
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
