package com.lk.mapsdk.map.mapapi.annotation;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

/**
 * <pre>
 * 标注marker，用来标识点标注
 * </pre>
 */
public final class Marker extends Overlay {
    public LKMap.OnInfoWindowListener infoWindowListener; //信息窗监听器
    public InfoWindow associatedInfoWindow;

    public String animateType; //动画形式
    public Object extendData; //可扩展数据域
    public BitmapDescriptor icon;
    public boolean infoWindowEnabled = false; //信息窗是否显示

    public Marker(long id, JsonObject jsonObject, Point point) {
        super(id, jsonObject, point);
    }

    /**
     * Reads the stored "icon-offset" pair and truncates each value toward zero, so [2.7, -1.2]
     * gives {2, -1}. The key must already be set, or the array is null and this throws.
     */
    public int[] getIconOffset() {
        JsonArray jsonArray = jsonObject.getAsJsonArray("icon-offset");

        return new int[]{(int) jsonArray.get(0).getAsFloat(), (int) jsonArray.get(1).getAsFloat()};
    }

    @Override
    @Nullable
    public Geometry getOffsetGeometry(@NonNull NativeMap nativeMap, @NonNull MoveDistancesObject moveDistancesObject,
                               float left, float top) {
        // Subtracts left and top from the gesture's current screen point before converting it back
        // to a coordinate. The result is where the marker's anchor lands, not where the finger is.
        LatLng latLng = nativeMap.latLngForPixel(new PointF(moveDistancesObject.getCurrentX() - left, moveDistancesObject.getCurrentY() - top));

        // ±85.05112877980659 is the Web Mercator latitude limit. A drag past it returns null, so
        // the marker keeps its old geometry.
        if (latLng.getLatitude() > 85.05112877980659
                || latLng.getLatitude() < -85.05112877980659) {
            return null;
        }

        return Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
    }

    /**
     * Returns null until a geometry has been set. Point stores longitude first while LatLng takes
     * latitude first, so the arguments are swapped here.
     */
    @Nullable
    public LatLng getPosition() {
        if (geometry == null) {
            return null;
        }

        return new LatLng(((Point) geometry).latitude(), ((Point) geometry).longitude());
    }

    /**
     * Copies the "text-font" array into a new String array. The key must exist, or this throws.
     */
    public String[] getTextFont() {
        JsonArray jsonArray = jsonObject.getAsJsonArray("text-font");
        String[] arrays = new String[jsonArray.size()];

        for (int i = 0; i < jsonArray.size(); i++) {
            arrays[i] = jsonArray.get(i).getAsString();
        }

        return arrays;
    }

    /**
     * Returns null only when there is no style object. A style object without "text-offset" still
     * throws below.
     */
    @Nullable
    public int[] getTextOffset() {
        if (jsonObject == null) {
            return null;
        }

        JsonArray jsonArray = jsonObject.getAsJsonArray("text-offset");

        return new int[]{(int) jsonArray.get(0).getAsFloat(), (int) jsonArray.get(1).getAsFloat()};
    }

    /**
     * 移除该标注关联的信息窗
     */
    public void removeAssociatedInfoWindow() {
        // The flag is cleared only when a listener exists. The window reference is kept either
        // way, so the update methods keep acting on it.
        if (null != infoWindowListener) {
            infoWindowListener.onInfoWindowRemove(associatedInfoWindow);
            infoWindowEnabled = false;
        }
    }

    /**
     * One flag drives four style keys, so icon and text overlap always match. isAllowOverlap reads
     * back only "icon-allow-overlap".
     */
    public void setAllowOverlap(final boolean allowOverlap) {
        jsonObject.addProperty("icon-allow-overlap", allowOverlap);
        jsonObject.addProperty("text-allow-overlap", allowOverlap);
        jsonObject.addProperty("icon-ignore-placement", allowOverlap);
        jsonObject.addProperty("text-ignore-placement", allowOverlap);
    }

    /**
     * A null icon is rejected with an exception, unlike the info window methods, which only log.
     */
    public void setIcon(final BitmapDescriptor icon) {
        if (null == icon) {
            throw new IllegalArgumentException("LKMapSDKException: Icon is null\uff0c please check");
        }

        this.icon = icon;
    }

    /**
     * Stored as integers. getIconOffset reads them as floats and truncates, so integer values
     * round-trip unchanged.
     */
    public void setIconOffset(final int x, final int y) {
        JsonArray jsonArray = new JsonArray();

        jsonArray.add(x);
        jsonArray.add(y);

        jsonObject.add("icon-offset", jsonArray);
    }

    public void setPosition(final LatLng latLng) {
        if (null == latLng) {
            throw new IllegalArgumentException("LKMapSDKException: LatLng is null, please check");
        }

        // GeoJSON order is longitude, latitude. This replaces the geometry only; an info window
        // that is already shown keeps its own position.
        geometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
    }

    /**
     * Stores the same boolean for icon and text. getRotationAlignment reads only the icon key.
     */
    public void setRotationAlignment(final boolean isRotateFixed) {
        jsonObject.addProperty("icon-rotation-alignment", isRotateFixed);
        jsonObject.addProperty("text-rotation-alignment", isRotateFixed);
    }

    /**
     * Replaces the whole font list. A null array throws in the loop.
     */
    public void setTextFont(final String[] fonts) {
        JsonArray jsonArray = new JsonArray();

        for (String font : fonts) {
            jsonArray.add(font);
        }

        jsonObject.add("text-font", jsonArray);
    }

    public void setTextOffset(int x, int y) {
        JsonArray jsonArray = new JsonArray();

        jsonArray.add(x);
        jsonArray.add(y);

        jsonObject.add("text-offset", jsonArray);
    }

    /**
     * 显示信息窗
     *
     * @param infoWindowIcon   信息窗图标
     * @param xOffset          x偏移量
     * @param yOffset          y偏移量
     * @param clickListener    信息窗单击监听
     * @param longClickListener 信息窗长按监听
     */
    public void showAssociatedInfoWindow(@NonNull BitmapDescriptor infoWindowIcon, int xOffset, int yOffset,
                                         InfoWindow.OnInfoWindowClickListener clickListener,
                                         InfoWindow.OnInfoWindowLongClickListener longClickListener) {
        // A null icon is logged and ignored despite @NonNull. The previous window and flag stay as
        // they were.
        if (null == infoWindowIcon) {
            LKMapSDKLog.e("Marker", "The infowindow icon is null, please check");
        } else {
            // The window takes the marker position as it is now, which is null if no geometry is
            // set. Later setPosition calls do not move it; use updateAssociatedInfoWindowPosition.
            InfoWindow infoWindow = new InfoWindow(infoWindowIcon, getPosition(), xOffset, yOffset, clickListener, longClickListener);
            // Without a listener the window is stored but never shown, and the flag stays false.
            if (null != infoWindowListener) {
                infoWindowListener.onInfoWindowUpdate(infoWindow);
                infoWindowEnabled = true;
            }

            // Overwrites any earlier window reference without removing that window first.
            this.associatedInfoWindow = infoWindow;
        }
    }

    /**
     * 更新信息窗图标
     */
    public void updateAssociatedInfoWindowIcon(@NonNull BitmapDescriptor icon) {
        // Each update method does nothing when no window has been shown yet.
        if (null != associatedInfoWindow) {
            associatedInfoWindow.updateIcon(icon);
        }
    }

    /**
     * 更新信息窗位置
     *
     * @param position 新位置
     */
    public void updateAssociatedInfoWindowPosition(@NonNull LatLng position) {
        if (null == position) {
            LKMapSDKLog.e("Marker", "The position is null, please check");
        } else {
            if (null != associatedInfoWindow) {
                associatedInfoWindow.updatePosition(position);
            }
        }
    }

    /**
     * 更新信息窗的 X 偏移量
     *
     * @param xOffset 信息窗新 X 偏移量
     */
    public void updateAssociatedInfoWindowXOffset(int xOffset) {
        if (null != associatedInfoWindow) {
            associatedInfoWindow.updateXOffset(xOffset);
        }
    }

    /**
     * 更新信息窗的 Y 偏移量
     *
     * @param yOffset 信息窗新 Y 偏移量
     */
    public void updateAssociatedInfoWindowYOffset(int yOffset) {
        if (null != associatedInfoWindow) {
            associatedInfoWindow.updateYOffset(yOffset);
        }
    }

    public Marker() {

    }

    /**
     * 更新信息窗
     *
     * @param infoWindowView 信息窗View
     */
    public void updateAssociatedInfoWindowIcon(@NonNull View infoWindowView) {
        if (null != associatedInfoWindow) {
            associatedInfoWindow.updateView(infoWindowView);
        }
    }

    /**
     * 显示信息窗
     *
     * @param infoWindowView 信息窗View
     * @param xOffset        x偏移量
     * @param yOffset        y偏移量
     */
    public void showAssociatedInfoWindow(@NonNull View infoWindowView, int xOffset, int yOffset) {
        // Same rules as the bitmap overload: a null view is logged, not thrown, and nothing
        // appears without a listener.
        if (null == infoWindowView) {
            LKMapSDKLog.e("Marker", "The infowindow icon is null, please check");
        } else {
            InfoWindow infoWindow = new InfoWindow(infoWindowView, getPosition(), xOffset, yOffset);
            if (null != infoWindowListener) {
                infoWindowListener.onInfoWindowUpdate(infoWindow);
                infoWindowEnabled = true;
            }

            this.associatedInfoWindow = infoWindow;
        }
    }

    /**
     * @return animation type
     */
    @Nullable
    @MarkerAnimate.MarkerAnimateType
    public String getAnimateType() {
        return animateType;
    }

    /**
     * @return infoWindow by current marker
     */
    @Nullable
    public InfoWindow getAssociatedInfoWindow() {
        return associatedInfoWindow;
    }

    /**
     * @return extend data passed in by the user
     */
    @Nullable
    public Object getExtendData() {
        return extendData;
    }

    /**
     * @return the marker icon
     */
    @Nullable
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * @return the icon anchor position
     */
    public String getIconAnchor() {
        // These getters read the style object directly. Any key that was never set makes get()
        // return null, and the call throws.
        return jsonObject.get("icon-anchor").getAsString();
    }

    /**
     * @return the color of the icon
     */
    @ColorInt
    public int getIconColor() {
        // Parses the RGBA string written by setIconColor back into a color int.
        String iconColor = jsonObject.get("icon-color").getAsString();

        return ColorUtils.rgbaToColor(iconColor);
    }

    /**
     * @return the icon glow effect
     */
    public float getIconHaloBlur() {
        return jsonObject.get("icon-halo-blur").getAsFloat();
    }

    /**
     * @return the color of the icon glow halo effect
     */
    @ColorInt
    public int getIconHaloColor() {
        String haloColor = jsonObject.get("icon-halo-color").getAsString();

        return ColorUtils.rgbaToColor(haloColor);
    }

    /**
     * @return the width of the flare glow effect
     */
    public float getIconHaloWidth() {
        return jsonObject.get("icon-halo-width").getAsFloat();
    }


    /**
     * @return the icon transparency
     */
    public float getIconOpacity() {
        return jsonObject.get("icon-opacity").getAsFloat();
    }

    /**
     * @return the icon rotation angle
     */
    public float getIconRotate() {
        return jsonObject.get("icon-rotate").getAsFloat();
    }

    /**
     * @return the icon scale
     */
    public float getIconScale() {
        return jsonObject.get("icon-size").getAsFloat();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return "Marker";
    }

    /**
     * @return the icon rotation alignment flag
     */
    public boolean getRotationAlignment() {
        return jsonObject.get("icon-rotation-alignment").getAsBoolean();
    }

    /**
     * @return icon and label rendering priority
     */
    public float getSortKey() {
        return jsonObject.get("symbol-sort-key").getAsFloat();
    }

    /**
     * @return the label alignment method
     */
    public String getTextAnchor() {
        return jsonObject.get("text-anchor").getAsString();
    }

    /**
     * @return the color of the label text
     */
    @ColorInt
    public int getTextColor() {
        return ColorUtils.rgbaToColor(jsonObject.get("text-color").getAsString());
    }

    /**
     * @return the label text drawn by the icon
     */
    public String getTextField() {
        return jsonObject.get("text-field").getAsString();
    }

    /**
     * @return the label text glow effect
     */
    public float getTextHaloBlur() {
        return jsonObject.get("text-halo-blur").getAsFloat();
    }

    /**
     * @return the color of the label text glow halo effect
     */
    @ColorInt
    public int getTextHaloColor() {
        return ColorUtils.rgbaToColor(jsonObject.get("text-halo-color").getAsString());
    }

    /**
     * @return the width of the flare glow effect
     */
    public float getTextHaloWidth() {
        return jsonObject.get("text-halo-width").getAsFloat();
    }

    /**
     * @return the horizontal justification of the label text
     */
    public String getTextJustify() {
        return jsonObject.get("text-justify").getAsString();
    }

    /**
     * @return the character spacing of the tag text, and the spacing between the characters can be adjusted properly when the arrangement is horizontal
     */
    public float getTextLetterSpacing() {
        return jsonObject.get("text-letter-spacing").getAsFloat();
    }

    /**
     * @return the maximum length allowed to break a line
     */
    public float getTextMaxWidth() {
        return jsonObject.get("text-max-width").getAsFloat();
    }

    /**
     * @return the transparency of the label text
     */
    public float getTextOpacity() {
        return jsonObject.get("text-opacity").getAsFloat();
    }

    /**
     * @return The offset distance of the icon from its anchor
     */
    public float getTextRadialOffset() {
        return jsonObject.get("text-radial-offset").getAsFloat();
    }

    /**
     * @return the rotation angle of the text
     */
    public float getTextRotate() {
        return jsonObject.get("text-rotate").getAsFloat();
    }

    /**
     * @return the font size of the label text
     */
    public float getTextSize() {
        return jsonObject.get("text-size").getAsFloat();
    }

    /**
     * @return the processing method before label text rendering
     */
    public String getTextTransform() {
        return jsonObject.get("text-transform").getAsString();
    }

    /**
     * @return whether to allow icons and text to overlap with other symbols
     */
    public boolean isAllowOverlap() {
        return jsonObject.get("icon-allow-overlap").getAsBoolean();
    }

    /**
     * @return 信息窗是否显示
     */
    public boolean isAssociatedInfoWindowEnabled() {
        return infoWindowEnabled;
    }

    /**
     * Sets the animation type of the marker
     *
     * @param animateType animation type
     */
    public void setAnimateType(@MarkerAnimate.MarkerAnimateType String animateType) {
        this.animateType = animateType;
    }

    /**
     * Extended data, which can be set to objects, can be for other use
     *
     * @param extendData extend data passed in by the user
     */
    public void setExtendData(final Object extendData) {
        this.extendData = extendData;
    }

    /**
     * Sets the icon anchor position
     *
     * @param iconAnchor icon anchor position
     */
    public void setIconAnchor(String iconAnchor) {
        jsonObject.addProperty("icon-anchor", iconAnchor);
    }

    /**
     * 设置图标颜色
     *
     * @param iconColor 图标颜色
     */
    public void setIconColor(@ColorInt int iconColor) {
        jsonObject.addProperty("icon-color", ColorUtils.colorToRgbaString(iconColor));
    }

    /**
     * 设置图标光晕的效果
     *
     * @param haloBlur 图标光晕的效果值
     */
    public void setIconHaloBlur(float haloBlur) {
        jsonObject.addProperty("icon-halo-blur", haloBlur);
    }

    /**
     * 设置图标光晕的颜色
     *
     * @param iconHaloColor 图标光晕的颜色
     */
    public void setIconHaloColor(@ColorInt int iconHaloColor) {
        jsonObject.addProperty("icon-halo-color", ColorUtils.colorToRgbaString(iconHaloColor));
    }

    /**
     * 设置图标光晕的宽度
     *
     * @param iconHaloWidth 图标光晕的宽度
     */
    public void setIconHaloWidth(float iconHaloWidth) {
        jsonObject.addProperty("icon-halo-width", iconHaloWidth);
    }

    /**
     * 设置图标的透明度
     *
     * @param iconOpacity 图标的透明度
     */
    public void setIconOpacity(float iconOpacity) {
        jsonObject.addProperty("icon-opacity", iconOpacity);
    }

    /**
     * 设置图标旋转角度
     *
     * @param iconRotate 图标旋转角度
     */
    public void setIconRotate(float iconRotate) {
        // Wraps the angle into [0, 360) before storing it. For example, -30 becomes 330 and 725
        // becomes 5.
        while (iconRotate < 0) {
            iconRotate += 360;
        }

        while (iconRotate >= 360) {
            iconRotate -= 360;
        }

        jsonObject.addProperty("icon-rotate", iconRotate);
    }

    /**
     * 设置图标缩放比例
     *
     * @param iconScale 图标缩放比例
     */
    public void setIconScale(float iconScale) {
        jsonObject.addProperty("icon-size", iconScale);
    }

    /**
     * 添加信息窗监听器
     *
     * @param listener 信息窗监听器
     */
    public void setInfoWindowListener(LKMap.OnInfoWindowListener listener) {
        // Must be set before showAssociatedInfoWindow, or the window is never reported and stays
        // hidden.
        this.infoWindowListener = listener;
    }

    /**
     * 设置图标及标签渲染优先级
     *
     * @param sortKey 图标及标签渲染优先级
     */
    public void setSortKey(float sortKey) {
        jsonObject.addProperty("symbol-sort-key", sortKey);
    }

    /**
     * 设置文字标签对齐方式
     *
     * @param textAnchor 文字标签对齐方式
     */
    public void setTextAnchor(String textAnchor) {
        jsonObject.addProperty("text-anchor", textAnchor);
    }

    /**
     * 设置文字标签颜色
     *
     * @param textColor 文字标签颜色
     */
    public void setTextColor(@ColorInt int textColor) {
        jsonObject.addProperty("text-color", ColorUtils.colorToRgbaString(textColor));
    }

    /**
     * 设置文字标签文字描述
     *
     * @param textField 文字标签文字描述
     */
    public void setTextField(String textField) {
        jsonObject.addProperty("text-field", textField);
    }

    /**
     * 设置标签文字光晕效果
     *
     * @param textHaloBlur 标签文字光晕效果
     */
    public void setTextHaloBlur(float textHaloBlur) {
        jsonObject.addProperty("text-halo-blur", textHaloBlur);
    }

    /**
     * 设置标签文字光晕的颜色
     *
     * @param textHaloColor 标签文字光晕的颜色
     */
    public void setTextHaloColor(@ColorInt int textHaloColor) {
        jsonObject.addProperty("text-halo-color", ColorUtils.colorToRgbaString(textHaloColor));
    }

    /**
     * 设置标签文字光晕宽度
     *
     * @param textHaloWidth 标签文字光晕宽度
     */
    public void setTextHaloWidth(float textHaloWidth) {
        jsonObject.addProperty("text-halo-width", textHaloWidth);
    }

    /**
     * 设置文字标签文字对齐
     *
     * @param textJustify 文字标签文字对齐
     */
    public void setTextJustify(String textJustify) {
        jsonObject.addProperty("text-justify", textJustify);
    }

    /**
     * 设置标签文字字符间距
     *
     * @param textLetterSpacing 标签文字字符间距
     */
    public void setTextLetterSpacing(float textLetterSpacing) {
        jsonObject.addProperty("text-letter-spacing", textLetterSpacing);
    }

    /**
     * 设置文字最大可换行宽度
     *
     * @param textMaxWidth 文字最大可换行宽度
     */
    public void setTextMaxWidth(float textMaxWidth) {
        jsonObject.addProperty("text-max-width", textMaxWidth);
    }

    /**
     * 设置文字标签透明度
     *
     * @param textOpacity 文字标签透明度
     */
    public void setTextOpacity(float textOpacity) {
        // Out-of-range values are replaced by 1, not clamped: both 1.5 and -0.2 store 1.0. Values
        // from 0 to 1 are kept.
        if (textOpacity < 0 || textOpacity > 1) {
            textOpacity = 1.0f;
        }

        jsonObject.addProperty("text-opacity", textOpacity);
    }

    /**
     * 设置 text 位于 icon 外的距离
     *
     * @param textRadialOffset text 位于 icon 外的距离
     */
    public void setTextRadialOffset(float textRadialOffset) {
        jsonObject.addProperty("text-radial-offset", textRadialOffset);
    }

    /**
     * 设置标签文字的旋转角度（角度不在0~360范围内则强制转为该范围内的对应角度）
     *
     * @param textRotate 标签文字的旋转角度
     */
    public void setTextRotate(float textRotate) {
        // Same wrap into [0, 360) as setIconRotate, with the loops in the other order. For
        // example, 370 becomes 10 and -90 becomes 270.
        while (textRotate >= 360) {
            textRotate -= 360;
        }

        while (textRotate < 0) {
            textRotate += 360;
        }

        jsonObject.addProperty("text-rotate", textRotate);
    }

    /**
     * 设置标签文字字号
     *
     * @param textSize 标签文字字号
     */
    public void setTextSize(float textSize) {
        jsonObject.addProperty("text-size", textSize);
    }

    /**
     * 设置文字标签渲染之前的处理
     *
     * @param textTransform 文字标签渲染之前的处理
     */
    public void setTextTransform(String textTransform) {
        jsonObject.addProperty("text-transform", textTransform);
    }
}
