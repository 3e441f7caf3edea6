/*
 * Holds one intersection along a route step: bearing and entry arrays, its position, road class
 * strings, a lane list and two turning index ints. It parcels these seven fields in a fixed order,
 * which the Parcel constructor reads back in exactly the same order, with lanes nested as
 * RouteLane parcels.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;

import java.util.List;

/**
 * 地图路线中的所有交叉点
 */
public final class RouteInterSection implements Parcelable {
  /**
   * 方位角
   */
  public int[] bearings;
  /**
   * 每个路口拥有的道路数
   */
  public boolean[] entries;
  /**
   * 地图交叉点位置
   */
  public LatLng location;
  /**
   * 道路类型
   */
  public String[] routeClasses;
  /**
   * 车道信息列表
   */
  public List<RouteLane> routeLanes;
  /**
   * 上一路段规划路线中上一点的位置在转向指示中的索引位置
   */
  public int turningBeforeIndex;
  /**
   * 下一路段规划路线中上一点的位置在转向指示中的索引位置
   */
  public int turningAfterIndex;

  /**
   * Leaves the arrays, list and location null and both indices 0; such an object still parcels,
   * because each write call below accepts null.
   */
  public RouteInterSection() {
  }

  /**
   * 方位角
   *
   * @return 方位角
   */
  public int[] getBearings() {
    // Returns the stored array itself, so edits made through it change this object.
    return bearings;
  }

  /**
   * 每个路口拥有的道路数
   *
   * @return 每个路口拥有的道路数
   */
  public boolean[] getEntries() {
    return entries;
  }

  /**
   * 地图交叉点位置
   *
   * @return 地图交叉点位置
   */
  public LatLng getLocation() {
    return location;
  }

  /**
   * 道路类型
   *
   * @return 道路类型
   */
  public String[] getRouteClasses() {
    return routeClasses;
  }

  /**
   * 车道信息列表
   *
   * @return 车道信息列表
   */
  public List<RouteLane> getRouteLanes() {
    return routeLanes;
  }

  /**
   * 下一路段规划路线中上一点的位置在转向指示中的索引位置
   *
   * @return 下一路段规划路线中上一点的位置在转向指示中的索引位置
   */
  public int getTurningAfterIndex() {
    return turningAfterIndex;
  }

  /**
   * 上一路段规划路线中上一点的位置在转向指示中的索引位置
   *
   * @return 上一路段规划路线中上一点的位置在转向指示中的索引位置
   */
  public int getTurningBeforeIndex() {
    return turningBeforeIndex;
  }

  public void setBearings(int[] bearings) {
    this.bearings = bearings;
  }

  public void setEntries(boolean[] entries) {
    this.entries = entries;
  }

  public void setLocation(LatLng location) {
    this.location = location;
  }

  public void setRouteClasses(String[] routeClasses) {
    this.routeClasses = routeClasses;
  }

  public void setRouteLanes(List<RouteLane> routeLanes) {
    this.routeLanes = routeLanes;
  }

  public void setTurningAfterIndex(int turningAfterIndex) {
    this.turningAfterIndex = turningAfterIndex;
  }

  public void setTurningBeforeIndex(int turningBeforeIndex) {
    this.turningBeforeIndex = turningBeforeIndex;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each array writer puts a length first, -1 for null, and the matching create*Array call
    // restores null from it.
    dest.writeIntArray(bearings);
    dest.writeBooleanArray(entries);
    // writeParcelable stores the class name before the contents, so readParcelable needs LatLng's
    // class loader to find the class again.
    dest.writeParcelable(location,flags);
    dest.writeStringArray(routeClasses);
    dest.writeTypedList(routeLanes);
    // turningBeforeIndex is written before turningAfterIndex; swapping only one side would
    // silently swap the two values on read.
    dest.writeInt(turningBeforeIndex);
    dest.writeInt(turningAfterIndex);
  }

  public RouteInterSection(Parcel in) {
    this.bearings = in.createIntArray();
    this.entries = in.createBooleanArray();
    this.location = in.readParcelable(LatLng.class.getClassLoader());
    this.routeClasses = in.createStringArray();
    this.routeLanes = in.createTypedArrayList(RouteLane.CREATOR);
    this.turningBeforeIndex = in.readInt();
    this.turningAfterIndex = in.readInt();
  }

  public static final Creator<RouteInterSection> CREATOR = new Creator<RouteInterSection>() {
    @Override
    public RouteInterSection createFromParcel(Parcel source) {
      return new RouteInterSection(source);
    }

    @Override
    public RouteInterSection[] newArray(int size) {
      return new RouteInterSection[size];
    }
  };
}
