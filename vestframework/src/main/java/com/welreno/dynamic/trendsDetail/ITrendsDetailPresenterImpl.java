/*
 * Each request builds a query or command, sends it through NetApiStore or AdService, and moves
 * thread work with applySchedulers. The outcome goes to the page through a CreateExamsRequest
 * callback, and a failure is most often a toast of the exception message. getTrendDetail must run
 * first, because it stores trendId and resets the comment cursor that loadComments reads. Comments
 * are paged by cursor, not by page number.
 */
package com.welreno.dynamic.trendsDetail;

import android.app.Activity;
import android.text.TextUtils;

import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlcommon.data.http.RxTransformers;
import com.obtenia.ydlcommon.mvp.base.SimplePresenter;
import com.obtenia.ydlnet.NetClient;
import com.welreno.dynamic.common.net.NetApiStore;
import com.welreno.dynamic.model.Command;
import com.welreno.dynamic.model.ZanResult;
import com.welreno.im.api.service.IImService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.AdService;
import io.reactivex.Observable;
import service.ServiceLocator;

/**
 * Loads a trend with its likes, adverts and comments (pages of 20, after the last one shown), and
 * sends what the reader does on it: comment or reply, like, follow, delete, report.
 */
public class ITrendsDetailPresenterImpl extends SimplePresenter<CreateExamsRequest> {
    /** The kinds of like requestWarmth sends: the trend's own, or a comment's. */
    private static final int ZAN_TREND = 2;

    /**
     * Set only by getTrendDetail. loadComments sends it, so comments asked for before a detail
     * load go out with 0.
     */
    private int trendId;
    /**
     * The comment cursor. "0" means start from the top; any other value is the id of the last
     * comment received. getTrendDetail resets it and each non-empty page moves it on.
     */
    private String lastCommentId = "0";

    private NetApiStore api() {
        return NetClient.Factory.create(NetApiStore.class);
    }

    /**
     * Turns the command object into a form map with mapObservable and hands that map to the given
     * endpoint call. The thread switch is applied to the whole chain, so callers only unwrap and
     * subscribe.
     */
    private <T> Observable<T> form(Object cmd, java.util.function.Function<Map<String, String>, Observable<T>> call) {
        return RxTransformers.mapObservable(cmd).flatMap(call::apply).compose(RxTransformers.applySchedulers());
    }

    public void getTrendDetail(int trendId) {
        this.trendId = trendId;
        // Reset before the request is sent, so a reload starts comments from the first page even
        // if the reload fails.
        this.lastCommentId = "0";
        mView.showLoading("");
        Map<String, String> query = new HashMap<>();
        query.put("askId", String.valueOf(trendId));
        api().fetchTrendsDetailInfo(query)
                .compose(RxTransformers.resultJavaData())
                .compose(RxTransformers.applySchedulers())
                .subscribe(model -> {
                    mView.showLoaded();
                    mView.onTrendLoaded(model.detail);
                    // Null lists from the server become empty lists, so these callbacks never get
                    // null.
                    mView.onZanListLoaded(model.zan_list == null ? new ArrayList<>() : model.zan_list);
                    mView.onAdsLoaded(model.ads == null ? new ArrayList<>() : model.ads);
                    mView.onRefreshDone();
                    loadComments("1");
                }, e -> {
                    mView.onRefreshDone();
                    mView.showLoadFailure();
                });
    }

    /** The next page of comments, after the last one loaded. */
    public void loadMoreComments(int pageIndex) {
        // The server only learns whether this is the first page. pageIndex 0 or 1 gives "1" with
        // cursor "0". pageIndex 3 gives "0" with lastCommentId, say "57", so the request continues
        // from comment 57.
        loadComments(pageIndex <= 1 ? "1" : "0");
    }

    private void loadComments(String firstPage) {
        Command.TrendsComments cmd = new Command.TrendsComments(String.valueOf(trendId), firstPage, "1".equals(firstPage) ? "0" : lastCommentId, "1");
        form(cmd, m -> api().fetchTrendsComments(m))
                .compose(RxTransformers.resultData())
                .subscribe(comments -> {
                    // An empty page leaves the cursor where it was, so the next request asks from
                    // the same place. The page still gets the empty list.
                    if (!comments.isEmpty()) {
                        lastCommentId = String.valueOf(comments.get(comments.size() - 1).getId());
                    }
                    mView.onCommentsLoaded(comments);
                }, e -> mView.onCommentsLoadError());
    }

    /** A comment on the trend (mode 1) or a reply to comment id (mode 2). */
    public void commitReply(int mode, String id, String content, String targetContent, String hint) {
        form(new Command.CommentOrReply(String.valueOf(mode), id, content), m -> api().commitOrReply(m))
                .subscribe(result -> {
                    // Only code 0 counts as success. Any other code shows the server's msg in a
                    // warning dialog that has no link.
                    if (result.code == 0) {
                        mView.onSubmitSuccess(result, mode, content, targetContent, hint);
                    } else {
                        mView.showWarningDialog(result.msg, null);
                    }
                }, e -> mView.showToast(e.getMessage()));
    }

    public void postZanTrend(int type, int id) {
        AdService.zanAction(new Command.ZanAction(String.valueOf(type), String.valueOf(id)))
                .compose(RxTransformers.resultData())
                .compose(RxTransformers.applySchedulers())
                .subscribe((ZanResult result) -> {
                    // Type 2 is the trend's own like, and any other type is taken as a comment's
                    // like. Status 1 means it is now liked and any other status means unliked:
                    // status 0 on a comment gives onLikeResult(2).
                    if (type == ZAN_TREND) {
                        if (result.status == 1) {
                            mView.onZanSuccess();
                        } else {
                            mView.onUnzanSuccess();
                        }
                    } else {
                        mView.onLikeResult(result.status == 1 ? 1 : 2);
                    }
                }, e -> mView.showToast(e.getMessage()));
    }

    public void postFocusTrend(String uid) {
        AdService.focus(new Command.FocusCmd(uid, "1"))
                .compose(RxTransformers.applySchedulers())
                .subscribe(result -> {
                    if (result.code == 0) {
                        mView.showFollowed();
                    } else {
                        mView.showToast(result.msg);
                    }
                }, e -> mView.showToast(e.getMessage()));
    }

    /** Deletes the trend or a comment (type: its kind; id: its id). */
    public void delete(int type, int id, int position) {
        form(new Command.TrendsReplyDel(type, id), m -> api().removeTrendsReply(m))
                .subscribe(result -> mView.onDeleteResult(result, type, position), e -> mView.showToast(e.getMessage()));
    }

    public void getReportReasons(int id, String content) {
        AdService.getReportReason(new Command.GetReportReason())
                .compose(RxTransformers.applySchedulers())
                .subscribe(result -> mView.onReportReasonsLoaded(result, id, content), e -> mView.showToast(e.getMessage()));
    }

    public void report(int trendId, int type, int reasonId, int id, String content) {
        AdService.reportWorry(new Command.ReportWorry(trendId, reasonId, id, content, type))
                .compose(RxTransformers.applySchedulers())
                .subscribe(result -> mView.showToast(result.code == 0 ? "举报成功" : result.msg), e -> mView.showToast(e.getMessage()));
    }

    /** Opens the chat with the commenting counsellor. */
    public void requestChatLink(Activity activity, String uid) {
        // A null or empty uid returns at once, so no session is started without a target.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        ServiceLocator.get(IImService.class).startP2PSession(activity, uid);
    }
}
