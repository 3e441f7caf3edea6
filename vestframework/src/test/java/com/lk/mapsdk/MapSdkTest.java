/*
 * Runs the map SDK against a VestServer started from a JSON resource before each test and stopped
 * after it, and initialises the SDK with GCJ02 coordinates each time. Network requests hand their
 * results to callbacks that store them in an AtomicReference. await then polls that reference
 * while idling the Robolectric main looper. The overlay tests build a manager on a fresh NativeMap
 * and Style and read a property of the manager's layer. evaluate then resolves that property
 * against one overlay's JSON properties. Pure-computation checks (conversion, distance, Parcel
 * round trips, MapStatus copies) need neither the server nor the looper.
 */
package com.lk.mapsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import com.lk.mapsdk.base.mapapi.initializer.InitializerOptions;
import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.google.gson.JsonElement;
import com.lk.mapsdk.map.mapapi.annotation.Arc;
import com.lk.mapsdk.map.mapapi.annotation.Polygon;
import com.lk.mapsdk.map.mapapi.annotation.Polyline;
import com.lk.mapsdk.map.mapapi.annotation.options.ArcOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.OverlapPolygonOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.PolygonOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.PolylineOptions;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.mapapi.camera.MapStatus;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.annotationplug.AnnotationManager;
import com.lk.mapsdk.map.platform.annotationplug.ArcLineManager;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.annotationplug.PolygonManager;
import com.lk.mapsdk.map.platform.annotationplug.PolylineManager;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.Layer;
import com.lk.mapsdk.map.platform.style.sources.Source;
import com.lk.mapsdk.map.platform.visualization.VisualizationControllerImpl;
import com.lk.mapsdk.route.mapapi.base.RouteConstants.RoutePlanStatusCode;
import com.lk.mapsdk.route.mapapi.base.RouteInfo;
import com.lk.mapsdk.route.mapapi.driving.DrivingRoutePlan;
import com.lk.mapsdk.route.mapapi.driving.DrivingRoutePlanOptions;
import com.lk.mapsdk.route.mapapi.driving.DrivingRoutePlanResult;
import com.lk.mapsdk.route.mapapi.truck.TruckRoutePlanResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;
import com.lk.mapsdk.search.mapapi.geocoder.GeoCoder;
import com.lk.mapsdk.search.mapapi.geocoder.GeoCoderOptions;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.geocoder.GeoCoderResult;
import com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoder;
import com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoderOptions;
import com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoderResult;
import com.lk.mapsdk.util.mapapi.CoordinateConverter;
import com.lk.mapsdk.util.mapapi.DistanceUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.vest.VestServer;

/** The LK map SDK's geocoder and driving route plan answer from its web API (the stand-in's places and routes); its overlays are drawn as each one's options say. */
@RunWith(RobolectricTestRunner.class)
public class MapSdkTest {
    /**
     * Fixed-size list from Arrays.asList, shared read-only by the polygon and polyline tests as
     * their geometry.
     */
    private static final List<LatLng> TRIANGLE =
            Arrays.asList(new LatLng(39.9, 116.3), new LatLng(39.95, 116.4), new LatLng(39.85, 116.4));
    /**
     * Replaced in every setUp and stopped in tearDown, so no test sees another's server.
     */
    private VestServer server;

    @Before
    public void setUp() throws Exception {
        // The resource's contents decide every geocoder, reverse geocoder and route answer
        // asserted below.
        server = VestServer.start("src/test/resources/vest-test.json");
        SDKInitializerImpl.initialization(RuntimeEnvironment.getApplication(),
                new InitializerOptions().setCoorType(CoordType.GCJ02));
    }

    @After
    public void tearDown() {
        // Stopped so the next test's start gets a fresh server.
        server.stop();
    }

    @Test
    public void theGeocoderFindsTheAddressAndTheDrivingPlanRunsBetweenThePoints() throws Exception {
        // The callback may run on any thread; the AtomicReference hands the result to the test
        // thread, where await reads it.
        AtomicReference<GeoCoderResult> geo = new AtomicReference<>();
        new GeoCoder().geoCoderRequest(new GeoCoderOptions().setAddress("中关村大街27号"), geo::set);
        // await fails the test if no result arrives within about 5 s.
        LatLng venue = await(geo).getLocation();
        assertEquals(39.98125, venue.getLatitude(), 1e-6);
        assertEquals(116.31605, venue.getLongitude(), 1e-6);

        LatLng start = new LatLng(39.90923, 116.39743);
        AtomicReference<DrivingRoutePlanResult> plan = new AtomicReference<>();
        new DrivingRoutePlan().drivingRoutePlanRequest(
                new DrivingRoutePlanOptions().setOrigin(start).setDestination(venue), plan::set);
        // Only the first route of the plan is checked.
        RouteInfo route = await(plan).getRouteInfos().get(0);
        List<LatLng> line = route.getGeometry();
        // The line must start at the origin's latitude and end at the venue's longitude, each
        // within 1e-6 degrees.
        assertEquals(start.getLatitude(), line.get(0).getLatitude(), 1e-6);
        assertEquals(venue.getLongitude(), line.get(line.size() - 1).getLongitude(), 1e-6);
        // The route's distance must lie within 100 m of the straight-line distance between start
        // and venue.
        assertEquals(DistanceUtil.getDistanceBetween2Points(start, venue), route.getDistance(), 100);
    }

    @Test
    public void theReverseGeocoderListsThePlacesAroundAPointNearestFirst() throws Exception {
        AtomicReference<ReverseGeoCoderResult> around = new AtomicReference<>();
        new ReverseGeoCoder().reverseGeoCoderRequest(new ReverseGeoCoderOptions()
                .setLocation(new LatLng(39.95, 116.35)).setRadius(10), around::set);
        List<PoiInfo> places = await(around).getPoiInfoList();
        assertEquals(2, places.size());
        assertEquals("poi-2", places.get(0).getUid());
        assertEquals("心理咨询中心（朝阳门店）", places.get(1).getName());

        // Cleared so that await waits for the second answer instead of returning the first one at
        // once.
        around.set(null);
        new ReverseGeoCoder().reverseGeoCoderRequest(new ReverseGeoCoderOptions()
                .setLocation(new LatLng(39.95, 116.35)).setRadius(5), around::set);
        assertEquals(1, await(around).getPoiInfoList().size());
    }

    @Test
    public void coordinatesComeBackFromTheOffsetSystems() {
        CoordinateConverter converter = new CoordinateConverter();
        LatLng gps = new LatLng(39.90923, 116.39743);
        // WGS84 to GCJ02 and back must restore the latitude within 1e-5 degrees.
        LatLng gcj = converter.convert(gps, CoordType.WGS84, CoordType.GCJ02);
        assertEquals(gps.getLatitude(), converter.convert(gcj, CoordType.GCJ02, CoordType.WGS84).getLatitude(), 1e-5);
        // Likewise GCJ02 to BD09LL and back must restore the longitude.
        LatLng bd = converter.convert(gcj, CoordType.GCJ02, CoordType.BD09LL);
        assertEquals(gcj.getLongitude(), converter.convert(bd, CoordType.BD09LL, CoordType.GCJ02).getLongitude(), 1e-5);
        // Outside China the offset systems are not used.
        LatLng paris = new LatLng(48.8566, 2.3522);
        assertEquals(paris, converter.convert(paris, CoordType.GCJ02, CoordType.WGS84));
    }

    @Test
    public void distancesAcrossTheEquatorFollowTheMeridian() {
        // Metres per degree of arc on a sphere of radius 6378137 m: about 111319.49 m, so two
        // degrees are about 222638.98 m.
        double degree = 6378137 * Math.PI / 180;
        // Latitude 1 to -1 at one longitude spans 2 degrees of meridian across the equator, so
        // about 222639 m within 1 m.
        assertEquals(2 * degree, DistanceUtil.getDistanceBetween2Points(new LatLng(1, 20), new LatLng(-1, 20)), 1);
        assertEquals(degree, DistanceUtil.getDistanceBetween2Points(new LatLng(0, 20), new LatLng(1, 20)), 1);
    }

    @Test
    public void failedResultsStayFailedThroughAParcel() {
        TruckRoutePlanResult truck = new TruckRoutePlanResult();
        // Both the total of 2 and the error status must survive the round trip, not only the
        // status.
        truck.setTotal(2);
        truck.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_NETWORK_ERROR);
        TruckRoutePlanResult truckCopy = roundTrip(truck, TruckRoutePlanResult.CREATOR);
        assertEquals(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_NETWORK_ERROR, truckCopy.getRoutePlanStatusCode());
        assertEquals(2, truckCopy.getTotal());
        DrivingRoutePlanResult driving = new DrivingRoutePlanResult();
        driving.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
        assertEquals(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND,
                roundTrip(driving, DrivingRoutePlanResult.CREATOR).getRoutePlanStatusCode());
        GeoCoderResult geo = new GeoCoderResult();
        geo.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_NETWORK_ERROR);
        assertEquals(SearchStatusCode.SEARCH_STATUS_CODE_NETWORK_ERROR,
                roundTrip(geo, GeoCoderResult.CREATOR).getSearchStatusCode());
    }

    @Test
    public void aBuilderFromAStatusLeavesThatStatusAsItWas() {
        MapStatus status = new MapStatus(new LatLng(39.9, 116.4), 10, 0, 0, new double[]{1, 2, 3, 4});
        // The builder starts from status and gets new padding. The asserts check that neither
        // build nor later builder changes reach status or padded.
        MapStatus.Builder builder = new MapStatus.Builder(status).padding(10, 20, 30, 40);
        MapStatus padded = builder.build();
        // Changed after build; padded must keep 10, 20, 30, 40, so build must not share the
        // builder's array.
        builder.padding(0, 0, 0, 0);
        assertArrayEquals(new double[]{1, 2, 3, 4}, status.padding, 0);
        assertArrayEquals(new double[]{10, 20, 30, 40}, padded.padding, 0);
    }

    @Test
    public void eachMapsControllerDrawsTheDepthValuesOnItsOwnMap() {
        List<Layer> first = new ArrayList<>();
        List<Layer> second = new ArrayList<>();
        // Each controller gets its own LKMap whose style records layers into its own list, so any
        // layer can be traced to its map.
        VisualizationControllerImpl one = new VisualizationControllerImpl(new LKMap(null, collecting(first), null));
        VisualizationControllerImpl two = new VisualizationControllerImpl(new LKMap(null, collecting(second), null));
        // Destroying the first map's controller must add nothing to either list.
        one.destory();
        // An empty FeatureCollection is enough: the layers are added whatever the features.
        two.create(new OverlapPolygonOptions().colorKey("depth").geojson("{\"type\":\"FeatureCollection\",\"features\":[]}"));
        assertEquals(0, first.size());
        assertEquals(2, second.size());
        // The second layer's text-field is the colour key wrapped in braces: depth gives {depth}.
        assertEquals("{depth}", second.get(1).getProperty("text-field"));
    }

    @Test
    public void anArcMadeHiddenIsNotShown() {
        // The NativeMap is made directly and the Style wraps it; images added by the managers can
        // be read back from it.
        NativeMap nativeMap = new NativeMap();
        ArcLineManager arcs = new ArcLineManager(nativeMap, new Style(nativeMap));
        Arc shown = arcs.create(new ArcOptions().start(new LatLng(39.9, 116.3)).end(new LatLng(39.95, 116.4)));
        Arc hidden = arcs.create(new ArcOptions().start(new LatLng(39.9, 116.3)).end(new LatLng(39.85, 116.4))
                .setVisibility(false));
        // Visibility is resolved per feature, so the two arcs on one layer can differ.
        assertEquals(true, styleValue(arcs, "visibility", shown));
        assertEquals(false, styleValue(arcs, "visibility", hidden));
    }

    @Test
    public void oneDottedArcLeavesTheOtherArcsSolid() {
        NativeMap nativeMap = new NativeMap();
        ArcLineManager arcs = new ArcLineManager(nativeMap, new Style(nativeMap));
        Arc solid = arcs.create(new ArcOptions().start(new LatLng(39.9, 116.3)).end(new LatLng(39.95, 116.4)));
        Arc dotted = arcs.create(new ArcOptions().start(new LatLng(39.9, 116.3)).end(new LatLng(39.85, 116.4))
                .setDottedLine(true));
        // Solid arcs resolve to the dash array [1, 0] and dotted ones to [1, 1]. The cast works
        // because evaluate returns a literal's argument unchanged.
        assertArrayEquals(new Float[]{1.0f, 0.0f}, (Float[]) styleValue(arcs, "line-dasharray", solid));
        assertArrayEquals(new Float[]{1.0f, 1.0f}, (Float[]) styleValue(arcs, "line-dasharray", dotted));
    }

    @Test
    public void aPatternGivenToAPolygonOnUpdateIsDrawn() {
        NativeMap nativeMap = new NativeMap();
        PolygonManager polygons = new PolygonManager(nativeMap, new Style(nativeMap));
        Polygon polygon = polygons.create(new PolygonOptions().points(TRIANGLE));
        // A 4 by 4 ARGB bitmap is the smallest useful pattern; only its identity is checked.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        polygon.setFillPattern(new BitmapDescriptor(bitmap));
        // The pattern is set after create, so only update can carry it to the layer.
        polygons.update(polygon);
        // The layer gives an image name for this feature; getImage must map it back to the very
        // same Bitmap instance.
        Object image = styleValue(polygons, "fill-pattern", polygon);
        assertNotNull(image);
        // assertSame, not equality: the image registered must be the bitmap given.
        assertSame(bitmap, nativeMap.getImage((String) image));
    }

    @Test
    public void aPatternGivenToAPolylineOnUpdateIsDrawn() {
        NativeMap nativeMap = new NativeMap();
        PolylineManager polylines = new PolylineManager(nativeMap, new Style(nativeMap));
        Polyline polyline = polylines.create(new PolylineOptions().points(TRIANGLE));
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        polyline.setPattern(new BitmapDescriptor(bitmap));
        polylines.update(polyline);
        Object image = styleValue(polylines, "line-pattern", polyline);
        assertNotNull(image);
        assertSame(bitmap, nativeMap.getImage((String) image));
    }

    /** A style that keeps the layers added to it. */
    private static Style collecting(List<Layer> layers) {
        // Built on a null native map. addSource does nothing. addLayer and addLayerAbove append in
        // call order and ignore the above target, so the list shows only the order in which layers
        // were added.
        return new Style(null) {
            @Override
            public void addSource(Source source) {
            }

            @Override
            public void addLayer(Layer layer) {
                layers.add(layer);
            }

            @Override
            public void addLayerAbove(Layer layer, String above) {
                layers.add(layer);
            }
        };
    }

    /** The value the manager's layer gives the property for the overlay's feature. */
    private static Object styleValue(AnnotationManager manager, String property, Overlay overlay) {
        // Reads the manager's layer field directly. The value is either a constant or an
        // Expression tree that evaluate resolves.
        return evaluate(manager.layer.getProperty(property), overlay);
    }

    /** A constant as it is; ["get"], ["literal"] and ["match"] read against the overlay's properties. */
    private static Object evaluate(Object value, Overlay overlay) {
        // Constants such as Boolean or Float[] values come back unchanged.
        if (!(value instanceof Expression)) {
            return value;
        }
        Object[] arguments = ((Expression) value).getArguments();
        switch (((Expression) value).getOperator()) {
            case "get":
                // A missing property or a JSON null gives null. A boolean gives a Boolean, and any
                // other primitive gives its string form, so the number 1 yields "1". A nested
                // object or array would make getAsJsonPrimitive throw.
                JsonElement property = overlay.getJsonObject().get((String) arguments[0]);
                return property == null || property.isJsonNull() ? null : property.getAsJsonPrimitive().isBoolean()
                        ? (Object) property.getAsBoolean() : property.getAsString();
            case "literal":
                // The argument is returned unevaluated, for example the Float[] dash arrays.
                return arguments[0];
            case "match":
                // The arguments are input, default and stops, in that order. The first stop whose
                // key equals the input decides the result; otherwise the default is evaluated.
                // equals makes the types matter: the Boolean true never matches the String "true".
                Object input = evaluate(arguments[0], overlay);
                for (Expression.Stop stop : (Expression.Stop[]) arguments[2]) {
                    if (stop.getArguments()[0].equals(input)) {
                        return evaluate(stop.getArguments()[1], overlay);
                    }
                }
                return evaluate(arguments[1], overlay);
            default:
                // Any other operator fails the test and shows the expression.
                throw new AssertionError(value);
        }
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would read from the end of what was
        // written.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The copy was already read out, so the parcel can go back to the pool.
        parcel.recycle();
        return copy;
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Up to 200 polls of 25 ms, about 5 s in all. Each poll idles the main looper so that
        // callbacks posted to the main thread run.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A result still null after the polls fails here rather than as a later
        // NullPointerException.
        assertNotNull(result.get());
        return result.get();
    }
}
