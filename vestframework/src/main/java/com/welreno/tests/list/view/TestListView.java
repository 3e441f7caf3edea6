/*
 * Every method has an empty or forwarding default, so a page overrides only what it shows and a
 * presenter can call any of them. The forwarding defaults chain reports onto the page's own hooks:
 * showCoupons reaches showRedPacketTips, showErrorMessage goes through showMessage to showToast,
 * and onRequestError reaches onError.
 */
package com.welreno.tests.list.view;

import com.obtenia.ydlcommon.mvp.base.IView;
import com.welreno.tests.list.model.bean.TestsRedPacketBean;

import java.util.ArrayList;
import java.util.List;

import model.TestCategory;
import model.TestItem;
import model.TestListResponse;

/**
 * The test list pages as their presenters drive them; each page shows what it has of this (the
 * category list, the older list with its red-packet banner).
 */
public interface TestListView extends IView {
    default void showCategories(List<TestCategory> categories) {
    }

    /** The user's test red packets: the page's banner of them. */
    default void showCoupons(ArrayList<TestsRedPacketBean> coupons) {
        showRedPacketTips(coupons);
    }

    default void showRedPacketTips(ArrayList<TestsRedPacketBean> coupons) {
    }

    /**
     * A page that overrides only showToast still gets messages and error messages through this
     * chain.
     */
    default void showMessage(String message) {
        showToast(message);
    }

    default void showToast(String message) {
    }

    default void onError(Throwable error) {
    }

    default void hideLoading() {
    }

    default void showTestList(TestListResponse page, int pageNo) {
    }

    default void showErrorMessage(String message) {
        showMessage(message);
    }

    default void onRequestError(Throwable error) {
        onError(error);
    }
}
