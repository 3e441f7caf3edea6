/*
 * Base fragment that inflates the layout from getLayoutId and calls initData once the view exists.
 * While lazy loading is on, it turns visibility hints from the host into lazyLoad when shown and
 * onUserInvisible when hidden. With lazy loading off, the hint only reaches the base Fragment and
 * userVisible keeps its last value.
 */
package com.welreno.dynamic.trendList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseLazyFragment extends Fragment {

  /**
   * 是否启用懒加载，设置为false后，等同于原始Fragment的使用方式
   */
  protected boolean lazyLoadEnabled = true;

  /**
   * 显示状态，当用户可见时，为true，其余为false
   */
  protected boolean userVisible;

  /**
   * 当View创建完毕后，初始化数据
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initData(savedInstanceState);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(getLayoutId(), container, false);
  }

  public abstract int getLayoutId();

  /**
   * 初始化参数及数据
   */
  public abstract void initData(Bundle savedInstanceState);

  /**
   * 开启或禁用懒加载模式
   *
   * @param enabled 为true时，启用懒加载，false为普通加载模式
   */
  public BaseLazyFragment setLazyLoadEnabled(boolean enabled) {
    this.lazyLoadEnabled = enabled;
    // Returns this so the call can be chained after construction; it affects only hints that
    // arrive after it is called.
    return this;
  }

  /**
   * 懒加载实现
   */
  public abstract void lazyLoad();

  /**
   * 设置是否可以加载数据。子类覆写这个方法的时候不应该改变默认行为，默认行为是：当fragment 对用户可见的时候为true，不可见为false
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!lazyLoadEnabled) {
      return;
    }

    // Reads back the hint that the base class has just stored.
    if (this.getUserVisibleHint()) {
      // 可见
      userVisible = true;
      onUserVisible();
    } else {
      // 不可见
      userVisible = false;
      onUserInvisible();
    }
  }

  /**
   * 显示的时候的操作
   */
  protected void onUserVisible() {
    // Every visible hint calls lazyLoad, so a subclass that should load only once must guard
    // against repeat calls itself.
    lazyLoad();
  }

  /**
   * 不显示的时候的操作
   */
  protected void onUserInvisible() {
  }
}
