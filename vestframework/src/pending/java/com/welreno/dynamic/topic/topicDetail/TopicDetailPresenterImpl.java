package com.welreno.dynamic.topic.topicDetail;

import android.content.Context;

import com.obtenia.ydlcommon.mvp.base.SimplePresenter;
import com.welreno.dynamic.common.tool.ApiThrowable;
import com.welreno.dynamic.model.FocusResult;
import com.welreno.dynamic.model.TopicDetail;

import api.AdService;

/**
 * Forwards topic detail results and errors from the model to the attached screen.
 */
public class TopicDetailPresenterImpl
    extends SimplePresenter<TopicDetailScreen>
    implements TopicDetailView, TopicDetailView.TopicDetailListener {

  private TopicDetailModel model;

  public TopicDetailPresenterImpl() {
    this.model = new TopicDetailModel(this);
  }

  @Override
  public void onError(Throwable error) {
    // ApiThrowable messages are shown directly; any other error goes to AdService, which needs the
    // view cast to a Context, so the view must be a Context here.
    if (error instanceof ApiThrowable) {
      view.onMessage(error.getMessage());
    } else {
      AdService.handleError((Context) view, error);
    }
  }

  @Override
  public void onTopicDetailLoaded(TopicDetail result) {
    // The view may already be detached when a result arrives, so rendering is skipped when it is
    // null.
    if (view != null) {
      view.hideRefreshing();
      view.hideLoading();
      view.renderTopicDetail(result);
    }
  }

  public void reloadTopicDetail(String topicId) {
    view.showLoading("");
    model.fetchTopicDetail(topicId, view);
  }

  @Override
  public void onRequestError(Throwable e) {
    // 加载错误时，显示提示界面
    view.showNetworkError();
    if (e instanceof ApiThrowable) {
      view.onMessage(e.getMessage());
    } else {
      AdService.handleError((Context) view, e);
    }
  }

  @Override
  public void getTopicDetail(String topicId) {
    view.showLoading("");
    model.loadTopicDetail(topicId, view);
  }

  @Override
  public void onTopicInfoLoaded(FocusResult result) {
    if (view != null) {
      view.hideRefreshing();
      view.hideLoading();
      view.onFocusResult(result);
    }
  }
}
