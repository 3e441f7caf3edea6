/*
 * Holds one step of a route leg: its intersections, driving side, coordinates, distance and
 * duration, next road name, bearings before and after the maneuver, maneuver and modifier strings,
 * and location. The eleven fields are parcelled in one fixed order that the Parcel constructor
 * repeats. The intersection list nests RouteInterSection parcels, which in turn nest their lanes.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;

import java.util.List;

/**
 * 路段步骤详情
 */
public final class RouteStep implements Parcelable {
  /**
   * 地图路线中交叉点
   */
  public List<RouteInterSection> interSections;
  /**
   * 驾驶方向
   */
  public String drivingSide;
  /**
   * 路段坐标串
   */
  public List<LatLng> geometryLatLngs;
  /**
   * 行进距离
   */
  public double stepDistance;
  /**
   * 行进时间
   */
  public double stepDuration;
  /**
   * 下一路段名称
   */
  public String stepRouteName;
  /**
   * 机动完成后的旅行方向
   */
  public int bearingAfter;
  /**
   * 机动开始前的方向
   */
  public int bearingBefore;
  /**
   * 转向或变更类型
   */
  public String maneuverType;
  /**
   * 下一路段起点
   */
  public LatLng location;
  /**
   * 转向或变更方位描述
   */
  public String modifierType;

  /**
   * Leaves the lists, strings and location null and the numbers 0.
   */
  public RouteStep() {
  }

  /**
   * 地图路线中所有的交叉点
   *
   * @return 地图路线中所有的交叉点
   */
  public List<RouteInterSection> getInterSections() {
    // Returns the stored list itself rather than a copy.
    return interSections;
  }

  /**
   * 驾驶方向
   *
   * @return 驾驶方向
   */
  public String getDrivingSide() {
    return drivingSide;
  }

  /**
   * 路段坐标串
   *
   * @return 路段坐标串
   */
  public List<LatLng> getGeometryLatLngs() {
    return geometryLatLngs;
  }

  /**
   * 行进距离
   *
   * @return 行进距离
   */
  public double getStepDistance() {
    return stepDistance;
  }

  /**
   * 行进时间
   *
   * @return 行进时间
   */
  public double getStepDuration() {
    return stepDuration;
  }

  /**
   * 下一路段的名称
   *
   * @return 下一路段的名称
   */
  public String getStepRouteName() {
    return stepRouteName;
  }

  /**
   * 机动完成后的旅行方向
   *
   * @return 机动完成后的旅行方向
   */
  public int getBearingAfter() {
    return bearingAfter;
  }

  /**
   * 机动开始前的方向
   *
   * @return 机动开始前的方向
   */
  public int getBearingBefore() {
    return bearingBefore;
  }

  /**
   * 转向或变更类型
   *
   * @return 转向或变更类型
   */
  public String getManeuverType() {
    // This is free text; nothing here checks it against the RouteConstants maneuver strings.
    return maneuverType;
  }

  /**
   * 下一路段起点
   *
   * @return 下一路段起点
   */
  public LatLng getLocation() {
    return location;
  }

  /**
   * 转向或变更方位描述
   *
   * @return 转向或变更方位描述
   */
  public String getModifierType() {
    return modifierType;
  }

  /**
   * Stores the value as given, with no range check on the bearing.
   */
  public void setBearingAfter(int bearingAfter) {
    this.bearingAfter = bearingAfter;
  }

  public void setBearingBefore(int bearingBefore) {
    this.bearingBefore = bearingBefore;
  }

  public void setDrivingSide(String drivingSide) {
    this.drivingSide = drivingSide;
  }

  public void setGeometryLatLngs(List<LatLng> geometryLatLngs) {
    this.geometryLatLngs = geometryLatLngs;
  }

  public void setInterSections(List<RouteInterSection> interSections) {
    this.interSections = interSections;
  }

  public void setLocation(LatLng location) {
    this.location = location;
  }

  public void setManeuverType(String maneuverType) {
    this.maneuverType = maneuverType;
  }

  public void setModifierType(String modifierType) {
    this.modifierType = modifierType;
  }

  public void setStepDistance(double stepDistance) {
    this.stepDistance = stepDistance;
  }

  public void setStepDuration(double stepDuration) {
    this.stepDuration = stepDuration;
  }

  public void setStepRouteName(String stepRouteName) {
    this.stepRouteName = stepRouteName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order is intersections, side, coordinates, two doubles, name, bearingAfter then
    // bearingBefore, maneuver, location, modifier. The constructor must read the same sequence, or
    // later fields come back shifted or misread.
    dest.writeTypedList(interSections);
    dest.writeString(drivingSide);
    dest.writeTypedList(geometryLatLngs);
    dest.writeDouble(stepDistance);
    dest.writeDouble(stepDuration);
    dest.writeString(stepRouteName);
    // bearingAfter comes before bearingBefore both here and on read, so swapping only one side
    // swaps the two bearings.
    dest.writeInt(bearingAfter);
    dest.writeInt(bearingBefore);
    dest.writeString(maneuverType);
    // writeParcelable records the class name ahead of the data and writes null when location is
    // null.
    dest.writeParcelable(location,flags);
    dest.writeString(modifierType);
  }

  public RouteStep(Parcel in) {
    // A null list written by writeTypedList comes back as null here.
    this.interSections = in.createTypedArrayList(RouteInterSection.CREATOR);
    this.drivingSide = in.readString();
    this.geometryLatLngs = in.createTypedArrayList(LatLng.CREATOR);
    this.stepDistance = in.readDouble();
    this.stepDuration = in.readDouble();
    this.stepRouteName = in.readString();
    this.bearingAfter = in.readInt();
    this.bearingBefore = in.readInt();
    this.maneuverType = in.readString();
    // The LatLng class loader lets readParcelable resolve the stored class name.
    this.location = in.readParcelable(LatLng.class.getClassLoader());
    this.modifierType = in.readString();
  }

  /**
   * Android finds this static CREATOR by name when unparcelling a RouteStep, and RouteLeg passes
   * RouteStep.CREATOR to rebuild its step list.
   */
  public static final Creator<RouteStep> CREATOR = new Creator<RouteStep>() {
    @Override
    public RouteStep createFromParcel(Parcel source) {
      return new RouteStep(source);
    }

    @Override
    public RouteStep[] newArray(int size) {
      return new RouteStep[size];
    }
  };
}
