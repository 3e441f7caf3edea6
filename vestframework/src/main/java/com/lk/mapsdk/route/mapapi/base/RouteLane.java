/*
 * Describes one lane by its possible turn indications and a validity flag, parcelled as a string
 * array followed by a single byte.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

public final class RouteLane implements Parcelable {
  /**
   * 车道可能的转向
   */
  public String[] indications;
  /**
   * 标示车道是否有效
   */
  public boolean valid;

  /**
   * indications starts null and valid starts false.
   */
  public RouteLane() {
  }

  /**
   * 车道可能的转向
   *
   * @return 车道可能的转向
   */
  public String[] getIndications() {
    return indications;
  }

  /**
   * 标示车道是否有效
   *
   * @return 标示车道是否有效
   */
  public boolean isValid() {
    return valid;
  }

  public void setIndications(String[] indications) {
    this.indications = indications;
  }

  public void setValid(boolean valid) {
    this.valid = valid;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeStringArray(indications);
    // The boolean travels as byte 1 or 0; reading treats any non-zero byte as true.
    dest.writeByte(valid ? (byte) 1 : (byte) 0);
  }

  public RouteLane(Parcel in) {
    // createStringArray returns null when a null array was written.
    this.indications = in.createStringArray();
    this.valid = in.readByte() != 0;
  }

  public static final Creator<RouteLane> CREATOR = new Creator<RouteLane>() {
    @Override
    public RouteLane createFromParcel(Parcel source) {
      return new RouteLane(source);
    }

    @Override
    public RouteLane[] newArray(int size) {
      return new RouteLane[size];
    }
  };
}
