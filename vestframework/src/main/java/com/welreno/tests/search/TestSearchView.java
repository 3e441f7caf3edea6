/*
 * Every method is a default, most of them empty, so each of the two pages overrides only its own
 * callbacks. The presenter's report methods at the end fan one call out to both pages' callbacks.
 * That lets the presenter report the same way to either page without knowing which one it drives.
 */
package com.welreno.tests.search;

import com.obtenia.ydlcommon.mvp.base.IView;

import java.util.List;

import bean.HotSearchKeyword;
import model.TestItem;
import model.TestListItem;

/**
 * The test search pages as TestSearchPresenter drives them: the search page (hot words and hot
 * tests) and the keyword page (the matches, by tab). Each page shows its part; the presenter's
 * reports go to whichever page it drives.
 */
public interface TestSearchView extends IView {
    // the search page
    default void showRefreshing() {
    }

    default void hideRefreshing() {
    }

    default void showMessage(String message) {
    }

    default void showTestList(List<TestItem> list, int total) {
    }

    default void showHotKeywords(List<HotSearchKeyword> keywords) {
    }

    default void showSearchResult(List<TestItem> list, int total) {
    }

    default void showHotList(List<TestItem> list) {
    }

    default void showEmptyView() {
    }

    default void hideEmptyView() {
    }

    // the keyword page
    default void startRefreshing() {
    }

    default void stopRefreshing() {
    }

    default void onTestListAppended(List<TestItem> list) {
    }

    default void onSearchResult(List<TestItem> list, int page) {
    }

    default void onSearchResultPage(List<TestItem> list, int page) {
    }

    default void onTestListLoaded(List<TestListItem> list) {
    }

    default void showToast(String message) {
    }

    // the presenter's reports
    default void showLoading() {
        // Calls the search page's hook and then the keyword page's, so whichever page is driven
        // reacts.
        showRefreshing();
        startRefreshing();
    }

    default void hideLoading() {
        hideRefreshing();
        stopRefreshing();
    }

    default void showContent() {
        // showContent and showEmpty only toggle the empty view; the results themselves arrive
        // through the list callbacks.
        hideEmptyView();
    }

    default void showEmpty() {
        showEmptyView();
    }

    default void showError(String message) {
        showMessage(message);
        // A page that overrides both showMessage and showToast shows the message twice.
        showToast(message);
    }

    /** The words people search by. */
    @SuppressWarnings("unchecked")
    default void setTopSearch(List<?> keywords) {
        // Unchecked cast. The elements are checked only when the page reads them as
        // HotSearchKeyword, so a list of another type fails there with ClassCastException, not
        // here.
        showHotKeywords((List<HotSearchKeyword>) keywords);
    }

    /** The hot tests. */
    default void setTabs(List<TestItem> list) {
        showHotList(list);
    }

    default void setTestList(List<TestItem> list, int page) {
        // setTestList reaches onSearchResult, while the combined search below reaches
        // onSearchResultPage.
        onSearchResult(list, page);
    }

    /** The matches of the combined search. */
    @SuppressWarnings("unchecked")
    default void setTestListComplex(List<?> list, int page) {
        // The same unchecked cast, with the elements read as TestItem.
        onSearchResultPage((List<TestItem>) list, page);
    }
}
