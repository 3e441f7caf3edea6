/*
 * Moves a marker along a polyline, one segment at a time. startSmoothMoving draws the polyline and
 * decodes its points into a GeoJSON LineString. It then adds a GeoJsonSource and, when an icon is
 * set, an image and a SymbolLayer, and posts a Runnable on a Handler. Each tick takes the next
 * interpolated point of the current segment and runs a ValueAnimator towards it, and
 * updateListener writes the animated position into the source as a Point. stepIndex, stepCount,
 * segmentIndex and interpolatedPoints carry progress between ticks, and onDestory stops the loop
 * and removes what was added to the style.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.options.PolylineOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.SmoothMoveOptions;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.SymbolLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.DistanceUtils;
import com.lk.mapsdk.map.platform.utils.GeoJsonDataUtils;
import com.lk.mapsdk.map.platform.utils.MapIdCreater;

import java.util.ArrayList;
import java.util.List;

public final class SmoothMoveController {
    /**
     * Distance per interpolated step, in the units DistanceUtils.GetDistance returns; each
     * segment's length is divided by it to get stepCount.
     */
    public int stepLength;
    /**
     * Delay in milliseconds between ticks, passed to Handler.postDelayed.
     */
    public int stepDuration;
    public final LKMap map;
    /**
     * Vertices of the decoded LineString; segment i runs from linePoints[i] to linePoints[i + 1].
     */
    public List<Point> linePoints;
    public final SmoothMoveOptions options;
    public final PolylineOptions polylineOptions;
    public Style mapStyle;
    public GeoJsonSource moveSource;
    public Handler handler;
    public Runnable moveRunnable;
    /**
     * Points of the segment at segmentIndex, built by getInterpolatedLatLng and read at stepIndex;
     * it is cleared on a segment change so that the next tick rebuilds it.
     */
    public List<LatLng> interpolatedPoints;
    // 在当前线段的移动次数
    public int stepCount;
    // 当前线段的第几次移动点
    public int stepIndex = 0;
    // 当前移动到第几条线段
    public int segmentIndex = 0;
    // 平滑动画对象
    public ValueAnimator moveAnimator;
    // 资源id, for cleaning up
    public String sourceId, markerImageId, layerId;
    // 当前坐标
    public LatLng currentLatLng;
    /**
     * Blends latitude and longitude linearly by fraction, e.g. latitude 10 to 20 at fraction 0.25
     * gives 12.5. It fills and returns one shared LatLng, so each returned value is overwritten by
     * the next evaluation, and because it is static every controller uses the same instance.
     */
    public static final TypeEvaluator<LatLng> latLngEvaluator = new TypeEvaluator<LatLng>() {
        public final LatLng result = new LatLng();

        @Override
        public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
            result.setLatitude(startValue.getLatitude() + (endValue.getLatitude() - startValue.getLatitude()) * fraction);
            result.setLongitude(startValue.getLongitude() + (endValue.getLongitude() - startValue.getLongitude()) * fraction);
            return result;
        }
    };

    // 是否已销毁
    public boolean destroyed;

    /**
     * Step length and step duration are read from options once, here.
     */
    public SmoothMoveController(LKMap map, SmoothMoveOptions options) {
        this.map = map;
        this.options = options;
        this.polylineOptions = options.getPolylineOptions();
        this.stepLength = options.getAnimationStepLength();
        this.stepDuration = options.getAnimationStepDuration();
    }

    /**
     * The destroyed flag makes a tick that still runs return at once, and
     * removeCallbacksAndMessages(null) drops every pending post on this handler.
     */
    public void onDestory() {
        destroyed = true;
        // 停止移动
        if (handler != null && moveRunnable != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // 取消动画
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        // 清除数据
        if (linePoints != null) {
            linePoints.clear();
            linePoints = null;
        }
        // 清除图层、source
        if (mapStyle != null && mapStyle.isFullyLoaded()) {
            mapStyle.removeLayer(layerId);
            mapStyle.removeSource(sourceId);
            mapStyle.removeImage(markerImageId);
        }
    }

    /**
     * The Handler created below uses the calling thread's Looper, so this must be called on a
     * thread that has one, and every tick then runs on that thread.
     */
    public void startSmoothMoving() {
        // draw polylineoptions
        map.addOverlay(polylineOptions);
        // decode line
        FeatureCollection featureCollection = FeatureCollection.fromJson(GeoJsonDataUtils.getLinegFeatureCollection(polylineOptions.getPoints()));
        // Without features, only the polyline overlay is drawn and the loop never starts; below,
        // only the first feature's geometry is used.
        if (featureCollection.features() == null) {
            LKMapSDKLog.e("SmoothMoveController", "No line points data, must be applied");
            return;
        }
        LineString lineGeometry = (LineString) (featureCollection.features().get(0)).geometry();
        if (lineGeometry == null) {
            LKMapSDKLog.e("SmoothMoveController", "get line geometry data failed");
            return;
        }
        linePoints = lineGeometry.coordinates();
        if (map == null || map.getCurrentMapStyle() == null) {
            LKMapSDKLog.e("SmoothMoveController", "Map is not valid, can not start smooth moving");
            return;
        }
        mapStyle = map.getCurrentMapStyle();
        // Add point to the style to show it on the map
        // add source
        sourceId = MapIdCreater.createId("dot-source-id_");
        // The source first holds the whole line collection, and the first animation update
        // replaces its data with a single Point.
        moveSource = new GeoJsonSource(sourceId, featureCollection);
        mapStyle.addSource(moveSource);
        // 添加图层
        // Add the image that will be used for the point
        if (options.getMarkerIcon() == null) {
            LKMapSDKLog.e("SmoothMoveController", "Marker icon is null, must be applied");
        } else {
            markerImageId = MapIdCreater.createId("moving-pink-dot_");
            mapStyle.addImage(markerImageId, options.getMarkerIcon().getBitmap());
            // Create an Symbol Layer with the source
            layerId = MapIdCreater.createId("symbol-layer-id_");
            SymbolLayer dotLayer = new SymbolLayer(layerId, sourceId).withProperties(
                    PropertyFactory.iconImage(markerImageId),
                    PropertyFactory.iconSize(1f),
                    PropertyFactory.iconIgnorePlacement(true),
                    PropertyFactory.iconAllowOverlap(true)
            );
            mapStyle.addLayer(dotLayer);
        }
        handler = new Handler();
        moveRunnable = new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                // 当前线段通过移动段长度判定出来的移动次数移动完成，并且没到最后一条时，移动到下一条线段
                if (linePoints.size() - 1 > segmentIndex && stepCount > 0 && stepIndex >= stepCount) {
                    segmentIndex++;
                    stepCount = 0;
                    stepIndex = 0;
                    // 清空下一段移动点
                    if (interpolatedPoints != null) {
                        interpolatedPoints.clear();
                    }
                }
                // Builds the current segment's points on the first tick and after each segment
                // change.
                if (interpolatedPoints == null || interpolatedPoints.isEmpty()) {
                    interpolatedPoints = getInterpolatedLatLng(segmentIndex);
                }
                LatLng latLng = interpolatedPoints != null && !interpolatedPoints.isEmpty() && stepIndex >= 0 ? interpolatedPoints.get(stepIndex) : null;
                // A null point ends the loop, because this return skips the postDelayed below; a
                // line with fewer than two points gets here on the first tick, since
                // getInterpolatedLatLng returns null.
                if (latLng == null) {
                    return;
                }
                // If the previous animation is still running, its current value becomes the start
                // of the next one, so the marker continues from where it is.
                if (null != moveAnimator && moveAnimator.isStarted()) {
                    currentLatLng = (LatLng) moveAnimator.getAnimatedValue();
                    moveAnimator.cancel();
                }
                if (null != linePoints && !linePoints.isEmpty()) {
                    Point firstPoint = linePoints.get(0);
                    // On the first segment, or with no captured position, the animation starts
                    // from the line's first point. A zero duration makes each tick jump straight
                    // to its target, so speed comes from stepLength per stepDuration.
                    moveAnimator = ObjectAnimator.ofObject(latLngEvaluator, segmentIndex == 0 || currentLatLng == null ? new LatLng(firstPoint.latitude(), firstPoint.longitude()) : currentLatLng, new LatLng(latLng.getLatitude(), latLng.getLongitude())).setDuration(0);
                    moveAnimator.setInterpolator(new LinearInterpolator());
                    moveAnimator.addUpdateListener(updateListener);
                    moveAnimator.start();
                }
                // stepIndex counts points already issued in this segment, and the check at the top
                // of run compares it with stepCount.
                stepIndex++;
                handler.postDelayed(this, stepDuration);
            }
        };
        // Start the animation loop
        handler.post(moveRunnable);
    }

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The position is written as a GeoJSON Point in longitude, latitude order, replacing
            // the source's data.
            LatLng resultLatLng = (LatLng) animation.getAnimatedValue();
            if (moveSource != null) {
                moveSource.setGeoJson(Point.fromLngLat(resultLatLng.getLongitude(), resultLatLng.getLatitude()));
            }

        }
    };

    /**
     * 获取当前线段移动段插值经纬度
     * @param index，当前移动到第几段
     * @return 插值经纬度列表，没有下一个点时为 null
     */
    private List<LatLng> getInterpolatedLatLng(int index) {
        // Stays null when index has no following vertex, which the runnable treats as the end of
        // movement.
        List<LatLng> latLngs = null;
        if (null != linePoints && linePoints.size() > index + 1) {
            Point nextPoint = linePoints.get(index + 1);// 下一个点
            Point currentPoint = linePoints.get(index);// 当前点
            LatLng endPoint = new LatLng(nextPoint.latitude(), nextPoint.longitude());
            LatLng startPoint = new LatLng(currentPoint.latitude(), currentPoint.longitude());
            // 线段之间的间隔(经纬度)
            double latdiff = endPoint.getLatitude() - startPoint.getLatitude();
            double lngdiff = endPoint.getLongitude() - startPoint.getLongitude();
            // 计算2点之间总计需要移动的步数
            double distance = DistanceUtils.GetDistance(startPoint.getLatitude(), startPoint.getLongitude(), endPoint.getLatitude(), endPoint.getLongitude());
            // Truncated step count, e.g. 95 m with stepLength 10 gives 9 steps, so the last point
            // stops 5 m short of the segment end. A distance below stepLength gives 1 step straight
            // to the segment end.
            stepCount = Math.max(1, (int)(distance / stepLength));
            // stepCount is at least 1, so these divisions stay finite.
            double lngstep = lngdiff / stepCount;
            double latstep = latdiff / stepCount;
            // slope only selects a branch: 0 for a segment of equal latitudes and Double.MAX_VALUE
            // for equal longitudes. Two identical points take the MAX_VALUE branch with distance
            // 0, so they yield one point equal to the start.
            double slope = 0;
            if (endPoint.getLongitude() == startPoint.getLongitude()) {
                slope = Double.MAX_VALUE;
            } else {
                slope = ((endPoint.getLatitude() - startPoint.getLatitude()) / (endPoint.getLongitude() - startPoint.getLongitude()));
            }
            latLngs = new ArrayList<LatLng>();
            // Point j lies j + 1 steps from the start, so the start itself is skipped; e.g.
            // lngdiff 0.003 with stepCount 3 gives start + 0.001, + 0.002 and + 0.003.
            for (int j = 0; j < stepCount; j++) {
                LatLng perlatlng = new LatLng();
                // In both special branches the unchanged coordinate is copied from the start; its
                // step is 0, so this matches the general branch.
                if (0.0d == slope) {
                    perlatlng.setLongitude((lngstep * (j + 1)) + startPoint.getLongitude());
                    perlatlng.setLatitude(startPoint.getLatitude());
                } else if (Double.MAX_VALUE == slope) {
                    perlatlng.setLongitude(startPoint.getLongitude());
                    perlatlng.setLatitude((latstep * (j + 1)) + startPoint.getLatitude());
                } else {
                    perlatlng.setLatitude((latstep * (j + 1))
                            + startPoint.getLatitude());
                    perlatlng.setLongitude((lngstep * (j + 1)) + startPoint.getLongitude());
                }

                latLngs.add(perlatlng);
            }
        }
        return latLngs;
    }
}
