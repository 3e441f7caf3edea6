/*
 * Holds one leg of a route: distance, duration, name, summary, an int route type and the list of
 * steps. writeToParcel and the Parcel constructor handle the six fields in the same order. The
 * steps are nested RouteStep parcels, so parcelling a leg also writes every step beneath it.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 线路汇总信息
 */
public final class RouteLeg implements Parcelable {
  /**
   * 距离
   */
  public double sectionDistance;
  /**
   * 时间
   */
  public double sectionDuration;
  /**
   * 分段名称
   */
  public String sectionName;
  /**
   * 总结
   */
  public String summary;
  /**
   * 线路类型
   */
  public int routeType;
  /**
   * 详细步信息列表
   */
  public List<RouteStep> routeSteps;

  /**
   * Numbers start at 0, and the strings and step list start as null.
   */
  public RouteLeg() {
  }

  /**
   * 距离
   *
   * @return 距离
   */
  public double getSectionDistance() {
    return sectionDistance;
  }

  /**
   * 时间
   *
   * @return 时间
   */
  public double getSectionDuration() {
    return sectionDuration;
  }

  /**
   * 分段名称
   *
   * @return 分段名称
   */
  public String getSectionName() {
    return sectionName;
  }

  /**
   * 总结
   *
   * @return 总结
   */
  public String getSummary() {
    return summary;
  }

  /**
   * 线路类型
   *
   * @return 线路类型
   */
  public int getRouteType() {
    // This is a raw int; the setter below does no range check.
    return routeType;
  }

  /**
   * 详细步信息列表
   *
   * @return 详细步信息列表
   */
  public List<RouteStep> getRouteSteps() {
    return routeSteps;
  }

  public void setRouteSteps(List<RouteStep> routeSteps) {
    this.routeSteps = routeSteps;
  }

  public void setRouteType(int routeType) {
    this.routeType = routeType;
  }

  public void setSectionDistance(double sectionDistance) {
    this.sectionDistance = sectionDistance;
  }

  public void setSectionDuration(double sectionDuration) {
    this.sectionDuration = sectionDuration;
  }

  public void setSectionName(String sectionName) {
    this.sectionName = sectionName;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This field order must match the constructor: two doubles, two strings, the int, then the
    // steps.
    dest.writeDouble(sectionDistance);
    dest.writeDouble(sectionDuration);
    // writeString accepts null, and readString returns it as null.
    dest.writeString(sectionName);
    dest.writeString(summary);
    dest.writeInt(routeType);
    dest.writeTypedList(routeSteps);
  }

  public RouteLeg(Parcel in) {
    this.sectionDistance = in.readDouble();
    this.sectionDuration = in.readDouble();
    this.sectionName = in.readString();
    this.summary = in.readString();
    this.routeType = in.readInt();
    // Passing RouteStep.CREATOR lets the list be rebuilt element by element in the order it was
    // written.
    this.routeSteps = in.createTypedArrayList(RouteStep.CREATOR);
  }

  public static final Creator<RouteLeg> CREATOR = new Creator<RouteLeg>() {
    @Override
    public RouteLeg createFromParcel(Parcel source) {
      return new RouteLeg(source);
    }

    @Override
    public RouteLeg[] newArray(int size) {
      return new RouteLeg[size];
    }
  };
}
