/*
 * Collects the settings for one map marker: its position, icon, label text, draw order, overlap
 * and animation, plus info-window data and an arbitrary caller payload. Callers chain the with*
 * setters, each of which writes a public field and returns this, or they assign the fields
 * directly, and the getters read the same fields back. getOverlay then copies the position and
 * styling fields into a fresh Marker. position() or setGeometry() has to run before getOverlay, or
 * the Marker gets a null position.
 */
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.InfoWindow;
import com.lk.mapsdk.map.mapapi.annotation.Marker;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.annotationplug.Options;
import com.lk.mapsdk.map.platform.geojson.Point;

/**
 * Builder for one Marker. Fields are public, so a value written directly skips the checks and
 * normalisation done by the with* setters, such as the null icon check and the rotation wrap.
 */
public final class MarkerOptions extends Options {

  /**
   * Opaque caller payload, written by setExtendData and read by getExtendData; nothing in this
   * class inspects it.
   */
  public Object extendData;
  public boolean draggable = false;
  public int sortKey = 0;
  public float iconScale = 1.0F;
  /**
   * Holds [0, 360) only when written by withRotate; a direct assignment such as 400 reaches
   * setIconRotate as 400.
   */
  public float rotate = 0.0F;
  /**
   * Stored as floats but handed out as ints: getIconOffset and getOverlay truncate toward zero, so
   * a directly assigned 2.7 becomes 2. withIconOffset only ever writes whole numbers.
   */
  public float[] iconOffset = {0.0F, 0.0F};
  /**
   * Handed to the Marker as a plain string; withIconAnchor does no check, so an unknown anchor
   * name is stored as given.
   */
  public String iconAnchor = "center";
  /**
   * Null until withIcon is called; getOverlay then hands a null icon to the Marker, since only
   * withIcon rejects null.
   */
  public BitmapDescriptor icon;
  public float textSize = 12.0F;
  public float textRadialOffset = 0.0F;
  public String textField;
  public String textAnchor = "top";
  /**
   * Null by default; withTextFont stores the caller's array by reference and getTextFont returns
   * that same array, so edits on either side are shared.
   */
  public String[] textFont;
  public String animateType;
  public float textRotate = 0.0F;
  /**
   * Same float storage and int truncation as iconOffset; withTextOffset writes whole numbers only.
   */
  public float[] textOffset = {0.0F, 0.0F};
  /**
   * Kept within [0, 1] by withIconOpacity, which turns any out-of-range value into 1.0; a direct
   * assignment skips that.
   */
  public float iconOpacity = 1.0F;
  public float textOpacity = 1.0F;
  public String textTransform;
  public String textJustify;
  /**
   * textMaxWidth and textLetterSpacing have no initialiser, so they start at 0 and reach the
   * Marker as 0 unless set.
   */
  public float textMaxWidth;
  public float textLetterSpacing;
  /**
   * Text and its halo both default to black, while the icon color fields below start at 0.
   */
  public int textColor = Color.BLACK;
  public int textHaloColor = Color.BLACK;
  public float textHaloWidth;
  public float textHaloBlur;
  public int iconColor;
  public int iconHaloColor;
  public float iconHaloWidth;
  public float iconHaloBlur;
  public boolean rotationAlignment = true;
  public boolean allowOverlap = false;
  public boolean showInfoWindow = false;
  /**
   * Only source of the marker position; null until position() or setGeometry() is called.
   */
  public Point geometry;
  /**
   * Info-window icon, view and listeners may all stay null; the two offsets start at 0 when never
   * set.
   */
  public BitmapDescriptor infoWindowIcon;
  public InfoWindow.OnInfoWindowClickListener infoWindowClickListener;
  public InfoWindow.OnInfoWindowLongClickListener infoWindowLongClickListener;
  public View infoWindowView;
  public int infoWindowXOffset;
  public int infoWindowYOffset;

  /**
   * Converts the GeoJSON point, which is longitude first, back to a LatLng, which is latitude
   * first. Returns null rather than throwing when no position was set.
   */
  public LatLng getPosition() {
    return geometry == null ? null : new LatLng(geometry.latitude(), geometry.longitude());
  }

  /**
   * Unlike position(), accepts null, after which getPosition() returns null.
   */
  public void setGeometry(Point geometry) {
    this.geometry = geometry;
  }

  /**
   * Builds a new Marker on every call from the current field values.
   */
  @Override
  @SuppressLint("WrongConstant")
  public Marker getOverlay() {
    // Only position and styling go to the Marker. draggable, extendData, showInfoWindow and the
    // info-window fields are not passed here and stay readable only on this options object.
    Marker marker = new Marker();

    // May pass a null position if neither position() nor setGeometry() was called.
    marker.setPosition(this.getPosition());
    // Null when withIcon was never called and the field was not assigned.
    marker.setIcon(this.icon);
    marker.setSortKey(this.sortKey);

    marker.setIconAnchor(this.iconAnchor);
    marker.setIconScale(this.iconScale);
    marker.setIconColor(this.iconColor);
    marker.setIconHaloBlur(this.iconHaloBlur);
    marker.setIconHaloColor(this.iconHaloColor);
    marker.setIconHaloWidth(this.iconHaloWidth);
    marker.setIconOffset((int) this.iconOffset[0], (int) this.iconOffset[1]);
    marker.setIconOpacity(this.iconOpacity);
    marker.setIconRotate(this.rotate);

    marker.setTextField(this.textField);
    marker.setTextColor(this.textColor);
    marker.setTextAnchor(this.textAnchor);
    marker.setTextFont(this.textFont);
    marker.setTextHaloBlur(this.textHaloBlur);
    marker.setTextHaloColor(this.textHaloColor);
    marker.setTextHaloWidth(this.textHaloWidth);
    marker.setTextJustify(this.textJustify);
    marker.setTextLetterSpacing(this.textLetterSpacing);
    marker.setTextMaxWidth(this.textMaxWidth);
    // The cast truncates toward zero on both axes: a directly assigned {-1.5F, 2.9F} arrives as
    // (-1, 2).
    marker.setTextOffset((int) this.textOffset[0], (int) this.textOffset[1]);
    marker.setTextOpacity(this.textOpacity);
    marker.setTextRadialOffset(this.textRadialOffset);
    // textRotate is in [0, 360) only if withTextRotate wrote it.
    marker.setTextRotate(this.textRotate);
    marker.setTextSize(this.textSize);
    marker.setTextTransform(this.textTransform);

    marker.setRotationAlignment(this.rotationAlignment);

    marker.setAllowOverlap(this.allowOverlap);

    // animateType is null unless withAnimateType was called, and it is passed on without a check.
    marker.setAnimateType(animateType);
    return marker;
  }

  public boolean getAllowOverlap() {
    return this.allowOverlap;
  }

  /**
   * Reads animateType; the getter's name differs from the field and from withAnimateType.
   */
  public String getAnimType() {
    return this.animateType;
  }

  /**
   * Returns the info-window click listener, which getOverlay does not give to the Marker; it may
   * be null.
   */
  public InfoWindow.OnInfoWindowClickListener getClickListener() {
    return this.infoWindowClickListener;
  }

  public Object getExtendData() {
    return this.extendData;
  }

  /**
   * Returns this for chaining, unlike setGeometry, which returns void; null is accepted.
   */
  public MarkerOptions setExtendData(Object extendData) {
    this.extendData = extendData;
    return this;
  }

  public boolean getDraggable() {
    return this.draggable;
  }

  public BitmapDescriptor getIcon() {
    return this.icon;
  }

  public String getIconAnchor() {
    return this.iconAnchor;
  }

  public int getIconColor() {
    return this.iconColor;
  }

  public float getIconHaloBlur() {
    return this.iconHaloBlur;
  }

  public int getIconHaloColor() {
    return this.iconHaloColor;
  }

  public float getIconHaloWidth() {
    return this.iconHaloWidth;
  }

  public int[] getIconOffset() {
    // Builds a new int array on each call, so writing into the result leaves iconOffset unchanged.
    return new int[]{(int) this.iconOffset[0], (int) this.iconOffset[1]};
  }

  public float getIconOpacity() {
    return this.iconOpacity;
  }

  /**
   * Autoboxes the primitive field, so the result is never null.
   */
  public Float getIconScale() {
    return this.iconScale;
  }

  public BitmapDescriptor getInfoWindowIcon() {
    return this.infoWindowIcon;
  }

  public View getInfoWindowView() {
    return this.infoWindowView;
  }

  public int getInfoWindowXOffset() {
    return this.infoWindowXOffset;
  }

  public int getInfoWindowYOffset() {
    return this.infoWindowYOffset;
  }

  public InfoWindow.OnInfoWindowLongClickListener getLongClickListener() {
    return this.infoWindowLongClickListener;
  }

  public float getRotate() {
    return this.rotate;
  }

  public boolean getRotationAlignment() {
    return this.rotationAlignment;
  }

  public int getSortKey() {
    return this.sortKey;
  }

  public String getTextAnchor() {
    return this.textAnchor;
  }

  public int getTextColor() {
    return this.textColor;
  }

  public String getTextField() {
    return this.textField;
  }

  /**
   * Hands out the stored array itself, unlike getTextOffset, which copies.
   */
  public String[] getTextFont() {
    return this.textFont;
  }

  public float getTextHaloBlur() {
    return this.textHaloBlur;
  }

  public int getTextHaloColor() {
    return this.textHaloColor;
  }

  public float getTextHaloWidth() {
    return this.textHaloWidth;
  }

  public String getTextJustify() {
    return this.textJustify;
  }

  public float getTextLetterSpacing() {
    return this.textLetterSpacing;
  }

  public float getTextMaxWidth() {
    return this.textMaxWidth;
  }

  public int[] getTextOffset() {
    // Copies into a fresh int array like getIconOffset; -0.5 in the field comes back as 0.
    return new int[]{(int) this.textOffset[0], (int) this.textOffset[1]};
  }

  public float getTextOpacity() {
    return this.textOpacity;
  }

  public float getTextRadialOffset() {
    return this.textRadialOffset;
  }

  public float getTextRotate() {
    return this.textRotate;
  }

  public float getTextSize() {
    return this.textSize;
  }

  public String getTextTransform() {
    return this.textTransform;
  }

  public boolean isShowInfoWindow() {
    return this.showInfoWindow;
  }

  /**
   * Rejects null. Point.fromLngLat takes longitude first, so the argument order is swapped
   * relative to LatLng.
   */
  public MarkerOptions position(LatLng latLng) {
    if (latLng == null) {
      throw new IllegalArgumentException("LKMapSDKException: LatLng is null, please check");
    }
    this.geometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
    return this;
  }

  public MarkerOptions withAllowOverlap(boolean isAllowOverlap) {
    this.allowOverlap = isAllowOverlap;
    return this;
  }

  /**
   * No check on the value; passing null resets the field to its default.
   */
  public MarkerOptions withAnimateType(String animateType) {
    this.animateType = animateType;
    return this;
  }

  public MarkerOptions withDraggable(boolean draggable) {
    this.draggable = draggable;
    return this;
  }

  /**
   * A null icon is rejected here, whereas withInfoWindowIcon accepts null.
   */
  public MarkerOptions withIcon(BitmapDescriptor bitmapDescriptor) {
    if (bitmapDescriptor == null) {
      throw new IllegalArgumentException("LKMapSDKException: Marker icon is null, please check");
    }
    this.icon = bitmapDescriptor;
    return this;
  }

  public MarkerOptions withIconAnchor(String iconAnchor) {
    this.iconAnchor = iconAnchor;
    return this;
  }

  public MarkerOptions withIconColor(@ColorInt int iconColor) {
    this.iconColor = iconColor;
    return this;
  }

  public MarkerOptions withIconHaloBlur(float iconHaloBlur) {
    this.iconHaloBlur = iconHaloBlur;
    return this;
  }

  public MarkerOptions withIconHaloColor(@ColorInt int iconHaloColor) {
    this.iconHaloColor = iconHaloColor;
    return this;
  }

  public MarkerOptions withIconHaloWidth(float iconHaloWidth) {
    this.iconHaloWidth = iconHaloWidth;
    return this;
  }

  /**
   * Ints widen to float without loss; see iconOffset for the way back.
   */
  public MarkerOptions withIconOffset(int x, int y) {
    this.iconOffset = new float[]{x, y};
    return this;
  }

  public MarkerOptions withIconOpacity(float iconOpacity) {
    // Out-of-range values on either side become 1.0: 0.4 stays 0.4, while 1.5 and -0.2 both become
    // 1.0.
    this.iconOpacity = (iconOpacity < 0.0F) ? 1.0F : ((iconOpacity > 1.0F) ? 1.0F : iconOpacity);
    return this;
  }

  /**
   * No range check: 0 or a negative scale is kept as given.
   */
  public MarkerOptions withIconScale(float iconScale) {
    this.iconScale = iconScale;
    return this;
  }

  public MarkerOptions withInfoWindowClickListener(
      InfoWindow.OnInfoWindowClickListener infoWindowClickListener) {
    this.infoWindowClickListener = infoWindowClickListener;
    return this;
  }

  public MarkerOptions withInfoWindowIcon(BitmapDescriptor bitmapDescriptor) {
    this.infoWindowIcon = bitmapDescriptor;
    return this;
  }

  public MarkerOptions withInfoWindowLongClickListener(
      InfoWindow.OnInfoWindowLongClickListener infoWindowLongClickListener) {
    this.infoWindowLongClickListener = infoWindowLongClickListener;
    return this;
  }

  /**
   * The View is held by reference; nothing here attaches or detaches it.
   */
  public MarkerOptions withInfoWindowView(View view) {
    this.infoWindowView = view;
    return this;
  }

  /**
   * Offsets are plain ints with no unit conversion or range check.
   */
  public MarkerOptions withInfoWindowXOffset(int infoWindowXOffset) {
    this.infoWindowXOffset = infoWindowXOffset;
    return this;
  }

  public MarkerOptions withInfoWindowYOffset(int infoWindowYOffset) {
    this.infoWindowYOffset = infoWindowYOffset;
    return this;
  }

  /**
   * Wraps any angle into [0, 360): -90 becomes 270, 725 becomes 5, and 360 becomes 0.
   */
  public MarkerOptions withRotate(float rotate) {
    while (rotate < 0.0F) {
      rotate += 360.0F;
    }

    while (rotate >= 360.0F) {
      rotate -= 360.0F;
    }
    // After both loops the value lies in [0, 360), the range getRotate then reports.
    this.rotate = rotate;
    return this;
  }

  public MarkerOptions withRotationAlignment(boolean rotationAlignment) {
    this.rotationAlignment = rotationAlignment;
    return this;
  }

  /**
   * Only sets the flag read by isShowInfoWindow; it does not open a window itself.
   */
  public MarkerOptions withShowInfoWindow(boolean showInfoWindow) {
    this.showInfoWindow = showInfoWindow;
    return this;
  }

  /**
   * Any int is accepted, negatives included; getOverlay passes it to Marker.setSortKey.
   */
  public MarkerOptions withSortKey(int key) {
    this.sortKey = key;
    return this;
  }

  public MarkerOptions withTextAnchor(String textAnchor) {
    this.textAnchor = textAnchor;
    return this;
  }

  public MarkerOptions withTextColor(@ColorInt int textColor) {
    this.textColor = textColor;
    return this;
  }

  public MarkerOptions withTextField(String textField) {
    this.textField = textField;
    return this;
  }

  public MarkerOptions withTextFont(String[] textFont) {
    this.textFont = textFont;
    return this;
  }

  public MarkerOptions withTextHaloBlur(float textHaloBlur) {
    this.textHaloBlur = textHaloBlur;
    return this;
  }

  public MarkerOptions withTextHaloColor(@ColorInt int textHaloColor) {
    this.textHaloColor = textHaloColor;
    return this;
  }

  public MarkerOptions withTextHaloWidth(float textHaloWidth) {
    this.textHaloWidth = textHaloWidth;
    return this;
  }

  public MarkerOptions withTextJustify(String textJustify) {
    this.textJustify = textJustify;
    return this;
  }

  public MarkerOptions withTextLetterSpacing(float textLetterSpacing) {
    this.textLetterSpacing = textLetterSpacing;
    return this;
  }

  public MarkerOptions withTextMaxWidth(float textMaxWidth) {
    this.textMaxWidth = textMaxWidth;
    return this;
  }

  public MarkerOptions withTextOffset(int x, int y) {
    // Like withIconOffset, ints widen to float exactly, so getTextOffset returns them unchanged.
    this.textOffset = new float[]{x, y};
    return this;
  }

  public MarkerOptions withTextOpacity(float textOpacity) {
    // Same mapping as withIconOpacity: 2.0 becomes 1.0, and 0.0 stays 0.0.
    this.textOpacity =
        (textOpacity < 0.0F) ? 1.0F : ((textOpacity > 1.0F) ? 1.0F : textOpacity);
    return this;
  }

  public MarkerOptions withTextRadialOffset(float textRadialOffset) {
    this.textRadialOffset = textRadialOffset;
    return this;
  }

  /**
   * Same wrapping as withRotate, run in the opposite order with the same result: -30 becomes 330,
   * and 370 becomes 10.
   */
  public MarkerOptions withTextRotate(float textRotate) {
    while (textRotate >= 360.0F) {
      textRotate -= 360.0F;
    }

    while (textRotate < 0.0F) {
      textRotate += 360.0F;
    }
    // The result lies in [0, 360): 720 takes two subtractions and lands on 0.
    this.textRotate = textRotate;
    return this;
  }

  /**
   * No check: a size of 0 or a negative size is kept; the default is 12.
   */
  public MarkerOptions withTextSize(float textSize) {
    this.textSize = textSize;
    return this;
  }

  /**
   * Passed unchanged to the Marker; null is the default.
   */
  public MarkerOptions withTextTransform(String textTransform) {
    this.textTransform = textTransform;
    return this;
  }
}
