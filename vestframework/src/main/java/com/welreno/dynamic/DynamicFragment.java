/*
 * Fragment base class that runs its own onResume/onPause when its visibility changes, through
 * either the pager's user-visible hint or show/hide. It also owns one loading dialog, created on
 * demand in the child fragment manager and dismissed on detach. The activityCreated flag gates
 * only the hint-driven calls; show/hide events are forwarded without it.
 */
package com.welreno.dynamic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obtenia.ydlcommon.ui.LoadingDialogFragment;

public class DynamicFragment extends Fragment {
    protected LoadingDialogFragment loadingDialog;
    /**
     * Set once in onActivityCreated and never cleared; visibility hints that arrive before it are
     * not forwarded to onResume/onPause.
     */
    boolean activityCreated = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (activityCreated) {
                onResume();
            }
        } else {
            if (activityCreated) {
                onPause();
            }
        }
    }

    /**
     * An existing dialog is reused, so msg only takes effect when a new instance is built; the
     * isAdded check stops a second add, and showNow commits at once.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.Companion.newInstance(msg);
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.showNow(getChildFragmentManager(), null);
        }
    }

    /**
     * Clearing the field makes the next showLoadingDialog build a fresh dialog carrying its new
     * message.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissLoadingDialog();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }
}
