/*
 * Holds one camera state for the map: centre, zoom, tilt, bearing, a four-value padding array and
 * optional visible bounds. It also holds the map view's width and height, which are the only
 * non-final fields. Builder collects values, clamping zoom to [2,20] and tilt to [0,60] and
 * folding bearing into [0,360), and build() creates the status. A Builder can also start from
 * layout attributes in a TypedArray or from an existing status. The class is Parcelable, and
 * writeToParcel and the Parcel constructor must use the same field order. Neither equals nor
 * hashCode looks at the view size.
 */
package com.lk.mapsdk.map.mapapi.camera;

import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.map.R;

import java.util.Arrays;

/**
 * <strong>描述</strong><br>
 * 该类用于地图状态更新。
 * <p>
 * <strong>使用说明</strong><br>
 * 通过该类更新地图状态，包括中心点位置、缩放大小、旋转角度、俯视程度等信息。
 * <p>
 */
public final class MapStatus implements Parcelable {

    /**
     * 中心点坐标位置
     */
    @Keep
    public final LatLng target;

    /**
     * 地图旋转角度值
     */
    @Keep
    public final double bearing;

    /**
     * 地图俯视角度值
     */
    @Keep
    public final double tilt;

    /**
     * 地图等级
     */
    @Keep
    public final double zoom;

    /**
     * 内边距
     */
    @Keep
    public final double[] padding;

    /**
     * 可视区域信息
     */
    public final LatLngBounds latLngBounds;

    /**
     * 当前地图视图宽度
     */
    public int mapViewWidth;

    /**
     * 当前地图视图高度
     */
    public int mapViewHeight;

    /**
     * 构造方法
     *
     * @param target 中心点坐标位置
     * @param zoom 地图等级
     * @param tilt 地图俯视角度值
     * @param bearing 地图旋转角度值
     * @param padding 内边距
     *
     */
    @Keep
    public MapStatus(LatLng target, double zoom, double tilt, double bearing, double[] padding) {
        // This constructor always leaves latLngBounds null, and the padding array is stored by
        // reference rather than copied.
        this.target = target;
        this.bearing = bearing;
        this.tilt = tilt;
        this.zoom = zoom;
        this.padding = padding;
        this.latLngBounds = null;
    }

    /**
     * 构造方法
     *
     * @param target 中心点坐标位置
     * @param zoom 地图等级
     * @param tilt 地图俯视角度值
     * @param bearing 地图旋转角度值
     * @param padding 内边距
     * @param latLngBounds 可视区域信息
     *
     */
    public MapStatus(LatLng target, double zoom, double tilt, double bearing, double[] padding, LatLngBounds latLngBounds) {
        this.bearing = bearing;
        this.target = target;
        this.tilt = tilt;
        this.zoom = zoom;
        this.padding = padding;
        this.latLngBounds = latLngBounds;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: bearing, target, tilt, zoom,
     * padding, bounds, width, height. Changing one side without the other misreads every later
     * value.
     */
    public MapStatus(Parcel in) {
        this.bearing = in.readDouble();
        this.target = in.readParcelable(LatLng.class.getClassLoader());
        this.tilt = in.readDouble();
        this.zoom = in.readDouble();
        this.padding = in.createDoubleArray();
        this.latLngBounds = in.readParcelable(LatLngBounds.class.getClassLoader());
        this.mapViewWidth = in.readInt();
        this.mapViewHeight = in.readInt();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        // Comparing exact classes rather than using instanceof keeps equality symmetric; the class
        // is final, so only MapStatus objects can match.
        if (o == null || MapStatus.class != o.getClass()) {
            return false;
        }

        MapStatus position = (MapStatus) o;
        // When this status has a null target the check is skipped, so any target on the other
        // status passes.
        if (target != null && !target.equals(position.target)) {
            return false;
        }
        // The doubles are compared with !=, so NaN never matches and 0.0 equals -0.0.
        if (zoom != position.zoom) {
            return false;
        }
        if (tilt != position.tilt) {
            return false;
        }
        if (bearing != position.bearing) {
            return false;
        }
        // Arrays.equals compares padding element by element and treats two null arrays as equal.
        if (!Arrays.equals(padding, position.padding)) {
            return false;
        }
        // Bounds match when both are null, or when this status's bounds equals accepts the
        // other's.
        return this.latLngBounds != null ? this.latLngBounds.equals(position.latLngBounds) : position.latLngBounds == null;
    }

    @Override
    public int hashCode() {
        // Each double's 64 bits are folded into an int and combined with the usual 31 multiplier;
        // latLngBounds and the view size are left out, so statuses that differ only in those share
        // a hash.
        long temp = Double.doubleToLongBits(bearing);
        int result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + (target != null ? target.hashCode() : 0);
        temp = Double.doubleToLongBits(tilt);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(zoom);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + Arrays.hashCode(padding);
        return result;
    }

    @Override
    public String toString() {
        return "Target: " + target + ", Zoom: " + zoom + ", Bearing: " + bearing + ", Tilt: " + tilt + ", Padding: " + Arrays.toString(padding) + ", latLngBounds: " + (latLngBounds == null ? "null" : latLngBounds.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that MapStatus(Parcel) reads back, and writeParcelable
        // also accepts a null target or null bounds.
        dest.writeDouble(this.bearing);
        dest.writeParcelable(this.target, flags);
        dest.writeDouble(this.tilt);
        dest.writeDouble(this.zoom);
        dest.writeDoubleArray(this.padding);
        dest.writeParcelable(this.latLngBounds, flags);
        dest.writeInt(this.mapViewWidth);
        dest.writeInt(this.mapViewHeight);
    }

    /**
     * 地图状态参数构建类
     */
    public static final class Builder {
        public LatLng target = null;
        /**
         * zoom, bearing and tilt start at -1, a value that none of zoom(), rotate() or overlook()
         * can produce; if no setter or seeding constructor sets them, build() passes -1 on.
         */
        public double zoom = -1;
        public double bearing = -1;
        public double tilt = -1;
        /**
         * padding starts as a zeroed four-element array, so building without calling padding()
         * gives [0, 0, 0, 0].
         */
        public double[] padding = new double[4];
        public LatLngBounds latLngBounds = null;

        public Builder() {
        }

        /**
         * Seeds the builder from layout attributes, each missing attribute reading as 0.0f, so a
         * non-null TypedArray always yields a target and bounds. These values bypass the clamping
         * setters, so an out-of-range zoom or tilt attribute is kept as written, while a null
         * TypedArray keeps the defaults.
         */
        public Builder(@Nullable TypedArray typedArray) {
            if (typedArray != null) {
                // 初始化旋转角度
                bearing = typedArray.getFloat(R.styleable.lk_MapView_lk_cameraBearing, 0.0f);

                // 初始化中心点
                double targetLat = typedArray.getFloat(R.styleable.lk_MapView_lk_cameraTargetLat, 0.0f);
                // The attributes are read as float and widened to double, so the coordinates carry
                // only float precision.
                double targetLng = typedArray.getFloat(R.styleable.lk_MapView_lk_cameraTargetLng, 0.0f);
                target = new LatLng(targetLat, targetLng);

                // 初始化俯视角
                tilt = typedArray.getFloat(R.styleable.lk_MapView_lk_cameraTilt, 0.0f);

                // 初始化缩放值
                zoom = typedArray.getFloat(R.styleable.lk_MapView_lk_cameraZoom, 0.0f);

                // 初始化可视区域
                double boundsNorth = typedArray.getFloat(R.styleable.lk_MapView_lk_cameraBoundNorthLat, 0.0f);
                double boundsEast = typedArray.getFloat(R.styleable.lk_MapView_lk_cameraBoundEastLng, 0.0f);
                double boundsSouth = typedArray.getFloat(R.styleable.lk_MapView_lk_cameraBoundSouthLat, 0.0f);
                double boundsWest = typedArray.getFloat(R.styleable.lk_MapView_lk_cameraBoundWestLng, 0.0f);
                // The first corner is built from the north and east values, the second from the
                // south and west values.
                latLngBounds = new LatLngBounds(new LatLng(boundsNorth, boundsEast), new LatLng(boundsSouth, boundsWest));
            }
        }

        /**
         * Copies every field of the existing status except the view size; a null status leaves the
         * defaults in place.
         */
        public Builder(MapStatus position) {
            if (position != null) {
                bearing = position.bearing;
                target = position.target;
                tilt = position.tilt;
                zoom = position.zoom;
                // The array is shared until padding() gives this builder an array of its own.
                padding = position.padding;
                latLngBounds = position.latLngBounds;
            }
        }

        /**
         * 地图缩放对应的等级，范围【2，20】
         *
         * @param zoom ZoomLevel - 缩放视图的比例
         * @return Camera.Build
         */
        public Builder zoom(double zoom) {
            // For example, 1.5 becomes 2 and 25 becomes 20, while values within [2,20] pass
            // unchanged.
            if (zoom < 2.f) {
                zoom = 2;
            }

            zoom = zoom > 20 ? 20 : zoom;
            this.zoom = zoom;
            return this;
        }

        /**
         * 地图旋转的角度，范围【0,360】
         *
         * @param bearing 设置地图角度
         * @return Camera.Build
         */
        public Builder rotate(double bearing) {
            // Whole turns are removed by repeated subtraction or addition, so 725 becomes 5 and
            // -30 becomes 330, which keeps the result in [0,360).
            while (bearing >= 360) {
                bearing -= 360;
            }
            while (bearing < 0) {
                bearing += 360;
            }
            this.bearing = bearing;
            return this;
        }

        /**
         * 地图仰视角度，范围【0，60】
         *
         * @param tilt 设置地图倾斜视图
         * @return Camera.Build
         */
        public Builder overlook(double tilt) {
            // For example, -5 becomes 0 and 75 becomes 60.
            if (tilt < 0.f) {
                tilt = 0.f;
            }
            tilt = tilt > 60 ? 60 : tilt;
            this.tilt = tilt;

            return this;
        }

        /**
         * 设置可视区域
         *
         * @param latLngBounds 地图显示的区域范围
         * @return Camera.Builder
         */
        public Builder latLngBounds(LatLngBounds latLngBounds) {
            // null is accepted and clears the bounds.
            this.latLngBounds = latLngBounds;
            return this;
        }

        /**
         * 设置 MapStatus 内边距
         *
         * @param top 上边距数据
         * @param left 左边距数据
         * @param bottom 下边距数据
         * @param right 右边距数据
         * @return MapStatus.Builder
         */
        public Builder padding(double top, double left, double bottom, double right) {
            // The values are stored by index as 0 top, 1 left, 2 bottom and 3 right.
            padding = new double[4];
            padding[0] = top;
            padding[1] = left;
            padding[2] = bottom;
            padding[3] = right;
            return this;
        }

        /**
         * 地图中心点坐标位置
         *
         * @param target 设置地图目标位置
         * @return Camera.Build
         */
        public Builder target(LatLng target) {
            // A null target is accepted and passed to build() unchanged.
            this.target = target;
            return this;
        }

        /**
         * 通过该 Builder 构造地图状态参数实例
         *
         * @return Camera
         */
        public MapStatus build() {
            // The padding array is passed without a copy; padding() replaces the builder's array
            // rather than writing into it, so a built status keeps its values.
            return new MapStatus(this.target, this.zoom, this.tilt, this.bearing, this.padding, this.latLngBounds);
        }
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, so both depend
     * on its read order.
     */
    public static final Creator<MapStatus> CREATOR = new Creator<MapStatus>() {
        @Override
        public MapStatus createFromParcel(Parcel in) {
            return new MapStatus(in);
        }
        @Override
        public MapStatus[] newArray(int size) {
            return new MapStatus[size];
        }
    };
}
