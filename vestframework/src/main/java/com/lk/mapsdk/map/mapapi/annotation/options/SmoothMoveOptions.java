/*
 * Holds the settings for a smooth-move animation: the marker icon to move, the polyline options
 * for its path, and the step length and step duration. Setters store a value and return this for
 * chaining, and getters return it unchanged. No values are checked.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;

public final class SmoothMoveOptions {

  public BitmapDescriptor markerIcon;
  /**
   * Remains null until setPolylineOptions is called, and the object is kept by reference.
   */
  public PolylineOptions polylineOptions;
  /**
   * Default step length is 2 and default step duration is 10.
   */
  public int animationStepLength = 2;
  public int animationStepDuration = 10;

  public int getAnimationStepDuration() {
    return this.animationStepDuration;
  }

  public int getAnimationStepLength() {
    return this.animationStepLength;
  }

  public BitmapDescriptor getMarkerIcon() {
    return this.markerIcon;
  }

  public PolylineOptions getPolylineOptions() {
    return this.polylineOptions;
  }

  /**
   * 设置平滑移动时每一次变化的过程中持续的时间。
   *
   * @param animationStepDuration 每一步的持续时间
   */
  public SmoothMoveOptions setAnimationStepDuration(int animationStepDuration) {
    // Zero or negative values are stored as given.
    this.animationStepDuration = animationStepDuration;
    return this;
  }

  /**
   * 设置平滑移动时每一次变化的过程中沿途径点移动的单位长度。
   *
   * @param animationStepLength 每一步的步长
   */
  public SmoothMoveOptions setAnimationStepLength(int animationStepLength) {
    this.animationStepLength = animationStepLength;
    return this;
  }

  /**
   * 设置平滑移动时，变化的小图标
   *
   * @param bitmapDescriptor 需要设置为 Marker 的 Icon 对象。
   */
  public SmoothMoveOptions setMarkerIcon(BitmapDescriptor bitmapDescriptor) {
    this.markerIcon = bitmapDescriptor;
    return this;
  }

  /**
   * 设置平滑移动时的折线
   *
   * @param polylineOptions polylineOptions
   */
  public SmoothMoveOptions setPolylineOptions(PolylineOptions polylineOptions) {
    this.polylineOptions = polylineOptions;
    return this;
  }

}
