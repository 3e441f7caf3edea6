/*
 * The page callbacks that ITrendsDetailPresenterImpl calls when each request ends. A detail load
 * calls showLoading, then either showLoaded with the trend, likes, adverts and onRefreshDone, or
 * onRefreshDone and showLoadFailure. Each page of comments arrives through onCommentsLoaded or
 * onCommentsLoadError. The submit, delete and report-reason callbacks get the caller's own
 * arguments back.
 */
package com.welreno.dynamic.trendsDetail;

import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlcommon.mvp.base.IView;
import com.welreno.dynamic.model.CommitReplyResult;
import com.welreno.dynamic.model.DynamicModel;
import com.welreno.dynamic.model.TrendComment;

import java.util.List;

/** The trend detail page as its presenter answers it. */
public interface CreateExamsRequest extends IView {
    void showLoading(String message);

    void showLoaded();

    void showLoadFailure();

    void showNetworkError();

    void onRefreshDone();

    void onTrendLoaded(DynamicModel.TrendDetail trendDetail);

    void onZanListLoaded(List<DynamicModel.ZanUser> zanUsers);

    void onAdsLoaded(List<DynamicModel.AdItem> ads);

    void onCommentsLoaded(List<TrendComment> trendComments);

    void onCommentsLoadError();

    /**
     * type is the mode given to commitReply (1 comment, 2 reply), comment is the sent text, and to
     * and toName are the caller's targetContent and hint.
     */
    void onSubmitSuccess(HttpResult<CommitReplyResult> result, int type, String comment, String to, String toName);

    /**
     * Called whatever the result's code is, so the page must read result.code itself.
     */
    void onDeleteResult(HttpResult<Object> result, int type, int position);

    void onReportReasonsLoaded(HttpResult result, int id, String content);

    /** The trend was liked (onZanSuccess) or the like taken back (onUnzanSuccess). */
    void onZanSuccess();

    void onUnzanSuccess();

    /** A comment's like: 1 liked, 2 taken back. */
    void onLikeResult(int state);

    void showFollowed();

    void showToast(String msg);

    void showMessage(String title, String message);

    void showWarningDialog(String content, String url);
}
