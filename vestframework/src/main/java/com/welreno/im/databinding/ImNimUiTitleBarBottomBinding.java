package com.welreno.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.welreno.im.R;

/**
 * The binding of layout im_nim_ui_title_bar_bottom, as the data-binding compiler writes it: the views
 * with an id, found once. The layout binds no variables.
 */
public class ImNimUiTitleBarBottomBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_left_text, 1);
        sViewsWithIds.put(R.id.tv_center_title, 2);
        sViewsWithIds.put(R.id.tv_right_text, 3);
        sViewsWithIds.put(R.id.tv_bottom_title, 4);
        sViewsWithIds.put(R.id.title_tv_right_btn, 5);
        sViewsWithIds.put(R.id.card_status, 6);
        sViewsWithIds.put(R.id.user_status, 7);
    }

    public final android.widget.TextView tvLeftText;
    public final android.widget.TextView tvCenterTitle;
    public final android.widget.TextView tvRightText;
    public final android.widget.TextView tvBottomTitle;
    public final android.widget.ImageView titleTvRightBtn;
    public final androidx.cardview.widget.CardView cardStatus;
    public final android.widget.TextView userStatus;

    private ImNimUiTitleBarBottomBinding(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvLeftText = (android.widget.TextView) bindings[1];
        this.tvCenterTitle = (android.widget.TextView) bindings[2];
        this.tvRightText = (android.widget.TextView) bindings[3];
        this.tvBottomTitle = (android.widget.TextView) bindings[4];
        this.titleTvRightBtn = (android.widget.ImageView) bindings[5];
        this.cardStatus = (androidx.cardview.widget.CardView) bindings[6];
        this.userStatus = (android.widget.TextView) bindings[7];
    }

    public static ImNimUiTitleBarBottomBinding bind(View view, Object bindingComponent) {
        return new ImNimUiTitleBarBottomBinding(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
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
