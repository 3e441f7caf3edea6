/* Part of the NIM UIKit stand-in (the NetEase IM UI kit is not served): the base the chat pages call, plain and working. */
package com.welreno.nimbase.common.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/** The base of the IM fragments: the container they are shown in and a lookup of their views. */
public abstract class TFragment extends Fragment {
    /**
     * 0 until setContainerId runs; UI.switchContent reads it to place the fragment.
     */
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        // getView() is null before the view is created and after it is destroyed. The cast is
        // unchecked, so a wrong type fails where the caller assigns the result.
        return (T) getView().findViewById(resId);
    }
}
