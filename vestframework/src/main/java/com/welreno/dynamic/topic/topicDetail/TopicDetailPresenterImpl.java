/*
 * Presenter for a topic detail screen. It passes topic load requests to a TopicDetailModel, which
 * gets this presenter as its listener and the view as a second argument, and it hands results and
 * errors back to the attached view. API errors reach the view as message text. Other errors go to
 * AdService.handleError.
 */
package com.welreno.dynamic.topic.topicDetail;

import android.content.Context;

import com.obtenia.ydlcommon.mvp.base.SimplePresenter;
import com.welreno.dynamic.common.tool.ApiThrowable;
import com.welreno.dynamic.model.FocusResult;
import com.welreno.dynamic.model.TopicDetail;

import api.AdService;

public class TopicDetailPresenterImpl
    extends SimplePresenter<TopicDetailScreen>
    implements TopicDetailView, TopicDetailView.TopicDetailListener {

  private TopicDetailModel model;

  public TopicDetailPresenterImpl() {
    this.model = new TopicDetailModel(this);
  }

  @Override
  public void onError(Throwable error) {
    if (error instanceof ApiThrowable) {
      mView.onTopicMessage(error.getMessage());
    } else {
      // The cast requires the attached view to be a Context, such as an Activity.
      AdService.handleError((Context) mView, error);
    }
  }

  @Override
  public void onTopicDetailLoaded(TopicDetail result) {
    // The view may have detached before the response arrives; rendering is skipped then.
    if (mView != null) {
      mView.hideRefreshing();
      mView.hideLoading();
      mView.renderTopicDetail(result);
    }
  }

  /**
   * Shows loading and then calls fetchTopicDetail, while getTopicDetail calls loadTopicDetail with
   * the same arguments.
   */
  public void reloadTopicDetail(String topicId) {
    mView.showLoading("");
    model.fetchTopicDetail(topicId, mView);
  }

  @Override
  public void onRequestError(Throwable e) {
    // 加载错误时，显示提示界面
    mView.showNetworkError();
    if (e instanceof ApiThrowable) {
      mView.onTopicMessage(e.getMessage());
    } else {
      AdService.handleError((Context) mView, e);
    }
  }

  @Override
  public void getTopicDetail(String topicId) {
    mView.showLoading("");
    model.loadTopicDetail(topicId, mView);
  }

  @Override
  public void onTopicInfoLoaded(FocusResult result) {
    if (mView != null) {
      mView.hideRefreshing();
      mView.hideLoading();
      mView.onFocusResult(result);
    }
  }
}
