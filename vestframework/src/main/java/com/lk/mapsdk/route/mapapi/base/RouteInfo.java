/*
 * Mutable holder for one planned route: total distance, duration, coordinate list and legs, sent
 * between Android components as a Parcelable whose write and read orders must match.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;

import java.util.List;

/**
 * 路线信息
 */
public final class RouteInfo implements Parcelable {
  /**
   * 距离
   */
  public double distance;
  /**
   * 时间
   */
  public double duration;
  /**
   * 线路坐标串
   */
  public List<LatLng> geometry;
  /**
   * 线路汇总信息集合
   */
  public List<RouteLeg> legs;

  /**
   * Leaves both lists null and both numbers 0.
   */
  public RouteInfo() {
  }

  /**
   * 距离
   *
   * @return 距离
   */
  public double getDistance() {
    return distance;
  }

  /**
   * 时间
   *
   * @return 时长
   */
  public double getDuration() {
    return duration;
  }

  /**
   * 线路坐标串
   *
   * @return 线路坐标串
   */
  public List<LatLng> getGeometry() {
    // Returns the stored list itself, not a copy.
    return geometry;
  }

  /**
   * 线路汇总信息集合
   *
   * @return 线路汇总信息集合
   */
  public List<RouteLeg> getLegs() {
    return legs;
  }

  public void setDistance(double distance) {
    this.distance = distance;
  }

  public void setDuration(double duration) {
    this.duration = duration;
  }

  public void setGeometry(List<LatLng> geometry) {
    this.geometry = geometry;
  }

  public void setLegs(List<RouteLeg> legs) {
    this.legs = legs;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order must match the Parcel constructor: two doubles, then the coordinate list, then
    // the legs.
    dest.writeDouble(distance);
    dest.writeDouble(duration);
    // writeTypedList records a null list as length -1, and createTypedArrayList turns that back
    // into null.
    dest.writeTypedList(geometry);
    dest.writeTypedList(legs);
  }

  public RouteInfo(Parcel in) {
    this.distance = in.readDouble();
    this.duration = in.readDouble();
    this.geometry = in.createTypedArrayList(LatLng.CREATOR);
    this.legs = in.createTypedArrayList(RouteLeg.CREATOR);
  }

  /**
   * Android finds this static CREATOR by name to rebuild a RouteInfo, or an array of them, from a
   * Parcel.
   */
  public static final Creator<RouteInfo> CREATOR = new Creator<RouteInfo>() {
    @Override
    public RouteInfo createFromParcel(Parcel source) {
      return new RouteInfo(source);
    }

    @Override
    public RouteInfo[] newArray(int size) {
      return new RouteInfo[size];
    }
  };
}
