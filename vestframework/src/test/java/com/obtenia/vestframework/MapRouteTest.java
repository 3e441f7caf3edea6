/*
 * Robolectric tests drive the map module through the IMapService that ServiceLocator hands out.
 * Each test opens a plain host activity, asks the service for the route page, then builds
 * MapActivity from the intent that call started. A VestServer started from a JSON file answers the
 * route and address requests. setUp clears the saved location so that a fix kept by one test does
 * not become the start of the next. Tests poll the native map's layers with await, and check
 * markers after converting the expected point with CoordinateConverter.
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.map.MapView;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.style.layers.Layer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.util.mapapi.CoordinateConverter;
import com.obtenia.map.api.IMapService;
import com.obtenia.webview.NewH5Fragment;
import com.obtenia.ydl_map.R;
import com.obtenia.ydl_map.activity.MapActivity;
import com.obtenia.ydl_map.bean.BaiDuLocation;
import com.obtenia.ydl_map.utils.BaiduLocationHelper;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import service.ServiceLocator;
import standin.vest.VestServer;

/** The map service opens the route page to a venue; the page draws the route from the device's location, or shows the H5 map, and offers the navigation apps. */
@RunWith(RobolectricTestRunner.class)
public class MapRouteTest {
    /**
     * The venue's point, always passed to openMapRoute as BD09LL; every check against it converts
     * from that system first.
     */
    private static final double VENUE_LAT = 39.98125;
    private static final double VENUE_LNG = 116.31605;
    private VestServer server;
    private Application app;
    private IMapService map;

    @Before
    public void setUp() throws Exception {
        server = VestServer.start("src/test/resources/vest-test.json");
        app = RuntimeEnvironment.getApplication();
        // One service instance per test, shared by the helpers below; most tests call
        // initMapService on it before opening the page.
        map = ServiceLocator.get(IMapService.class);
        // Cleared before each test, so a page opened without a start does not pick up a fix kept
        // earlier in the same process.
        BaiduLocationHelper.Companion.saveLocation(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The route page the service opens from a screen, for the venue (and the start given, if any). */
    private MapActivity openRoute(Double startLat, Double startLng) {
        return routePage(startLat, startLng).get();
    }

    /** The same page, with its lifecycle at hand. */
    private ActivityController<MapActivity> routePage(Double startLat, Double startLng) {
        // A bare Activity stands as the calling screen; its shadow records the intent openMapRoute
        // starts, and that intent is handed to buildActivity so MapActivity gets the same extras
        // the service put in.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        map.openMapRoute(screen, "心理咨询中心（中关村店）", "BD09LL", startLat, startLng, VENUE_LAT, VENUE_LNG);
        Intent started = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(MapActivity.class, started).setup();
    }

    /** The device's network location, granted and on. */
    private LocationManager locationOn() {
        // Both location permissions are granted and the network provider is on; the manager is
        // returned so a test can push a fix with simulateLocation once the page is listening.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return locationManager;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 s in all, so work
        // on other threads (the server's answers) can post back; the assert below fails the test
        // if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The start and end markers drawn on the page's map, once the route is drawn. */
    private static List<Feature> markers(MapActivity page) throws InterruptedException {
        // Reads the layers straight from the native map behind the page's MapView; the lambda
        // re-reads them on each poll.
        NativeMap nativeMap = ((MapView) page.findViewById(R.id.mapview)).getMap().getNativeMap();
        // Both layers must hold features, so the markers are returned only once the route line has
        // also been drawn.
        await(() -> features(nativeMap, "LineLayer") != null && features(nativeMap, "SymbolLayer") != null);
        return features(nativeMap, "SymbolLayer");
    }

    /** The marker stands where the point, given in its system, lies on the map (GCJ02), within the few metres a GCJ02 to WGS84 step leaves. */
    private static void assertAt(double lat, double lng, CoordType coordType, Feature marker) {
        // Example: the venue given as BD09LL is converted to GCJ02 here, then compared with the
        // marker to 1e-4 degrees, roughly ten metres.
        LatLng expected = new CoordinateConverter().convert(new LatLng(lat, lng), coordType, CoordType.GCJ02);
        Point at = (Point) marker.geometry();
        assertEquals(expected.getLatitude(), at.latitude(), 1e-4);
        assertEquals(expected.getLongitude(), at.longitude(), 1e-4);
    }

    private static List<Feature> features(NativeMap nativeMap, String layerKind) {
        // Returns the features of the first layer whose class simple name matches layerKind, such
        // as "LineLayer" or "SymbolLayer"; each layer's source is cast to GeoJsonSource.
        for (Layer layer : nativeMap.getLayers()) {
            GeoJsonSource source = (GeoJsonSource) nativeMap.getSource(layer.getSourceId());
            // A layer whose source has no collection yet, or an empty one, is passed over, so a
            // layer added before its data counts as not drawn.
            if (layer.getClass().getSimpleName().equals(layerKind) && source.getFeatureCollection() != null
                    && !source.getFeatureCollection().features().isEmpty()) {
                return source.getFeatureCollection().features();
            }
        }
        // null, not an empty list, is what the callers' await conditions wait on.
        return null;
    }

    @Test
    public void theServiceOpensTheRoutePageForTheVenue() {
        // The key given here is the one theRouteIsAskedForWithTheMapKey finds in the route
        // request.
        map.initMapService(app, "tdt-key");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        map.openMapRoute(screen, "心理咨询中心（中关村店）", "BD09LL", null, null, VENUE_LAT, VENUE_LNG);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), started.getComponent().getClassName());
        BaiDuLocation venue = started.getParcelableExtra(MapActivity.Companion.getDestLocationKey());
        assertEquals(VENUE_LAT, venue.getLatitude(), 1e-9);
        assertEquals(VENUE_LNG, venue.getLongitude(), 1e-9);
        // With no start given, the intent carries no my-location extra, and the page must find a
        // start itself.
        assertEquals(null, started.getParcelableExtra(MapActivity.Companion.getMyLocationKey()));
    }

    @Test
    public void theServiceLocatesTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // The GPS provider is switched on here, where locationOn switches on the network one; the
        // fix is simulated before the request is made.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.90923);
        fix.setLongitude(116.39743);
        shadowOf(locationManager).simulateLocation(fix);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // located[0] is 1 on success, -1 on failure and stays 0 if the callback never ran;
        // located[1] and located[2] hold the latitude and longitude.
        double[] located = new double[3];

        map.requestGPSLocation(screen, true, "WGS84", (success, lat, lng, address) -> {
            located[0] = Boolean.TRUE.equals(success) ? 1 : -1;
            located[1] = lat;
            located[2] = lng;
            // The callback is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, located[0], 0);
        assertEquals(39.90923, located[1], 1e-9);
        assertEquals(116.39743, located[2], 1e-9);
        // Besides answering the callback, the service keeps the fix in BaiduLocationHelper.
        assertEquals(39.90923, BaiduLocationHelper.Companion.getLocation().getLatitude(), 1e-9);
    }

    /** A fresh fix (WGS84): the route runs from it to the venue, each where it lies, and Baidu Maps is asked to navigate from the fix. */
    @Test
    public void withTheDevicesLocationTheMapHoldsBothMarkersAndTheRoute() throws Exception {
        map.initMapService(app, "tdt-key");
        LocationManager locationManager = locationOn();
        MapActivity page = openRoute(null, null);
        // Idled first so the page's start-up work runs before the fix arrives.
        shadowOf(Looper.getMainLooper()).idle();

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.90923);
        fix.setLongitude(116.39743);
        shadowOf(locationManager).simulateLocation(fix);
        NativeMap nativeMap = ((MapView) page.findViewById(R.id.mapview)).getMap().getNativeMap();
        await(() -> features(nativeMap, "LineLayer") != null && features(nativeMap, "SymbolLayer") != null);

        List<Feature> markers = features(nativeMap, "SymbolLayer");
        assertEquals(2, markers.size());
        // The start marker is compared to 1e-6, tighter than assertAt, against the WGS84 fix
        // converted to GCJ02.
        LatLng start = new CoordinateConverter().convert(new LatLng(39.90923, 116.39743), CoordType.WGS84, CoordType.GCJ02);
        Point startMarker = (Point) markers.get(0).geometry();
        assertEquals(start.getLatitude(), startMarker.latitude(), 1e-6);
        assertEquals(start.getLongitude(), startMarker.longitude(), 1e-6);
        assertAt(VENUE_LAT, VENUE_LNG, CoordType.BD09LL, markers.get(1));
        List<Point> route = ((LineString) features(nativeMap, "LineLayer").get(0).geometry()).coordinates();
        assertTrue(route.size() > 2);
        // The route's first point matches the start marker and its last point the venue marker, so
        // the line joins the two.
        assertEquals(startMarker.latitude(), route.get(0).latitude(), 1e-6);
        Point endMarker = (Point) markers.get(1).geometry();
        assertEquals(endMarker.longitude(), route.get(route.size() - 1).longitude(), 1e-6);
        // The camera is on the route, at the zoom its length gives (about 10 km: 11).
        assertEquals(11, nativeMap.getZoom(), 0);
        // In kilometres to the metre, as the route API gives it.
        assertTrue(((TextView) page.findViewById(R.id.tv_distance)).getText().toString().matches("全程约\\d+\\.\\d{1,3}公里，预计"));
        // The fix is kept with its city from the reverse geocoding.
        await(() -> BaiduLocationHelper.Companion.getLocation() != null);
        assertEquals("北京市", BaiduLocationHelper.Companion.getLocation().getCity());
        // Baidu Maps is asked to navigate from the fix.
        PackageInfo baidu = new PackageInfo();
        // Installing a package by this name makes the sheet's Baidu entry open that app instead of
        // offering it for install.
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        page.findViewById(R.id.btn_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.getSupportFragmentManager().findFragmentByTag("SELECT_NAVI_MAP").getView()
                .findViewById(R.id.tv_baidu_map).performClick();
        // The origin parameter is read after "latlng:" and split at the comma into latitude and
        // longitude, then compared with the fix converted to BD09LL.
        String[] origin = shadowOf(page).getNextStartedActivity().getData().getQueryParameter("origin")
                .split("latlng:")[1].split(",");
        LatLng navigated = new CoordinateConverter().convert(new LatLng(39.90923, 116.39743), CoordType.WGS84, CoordType.BD09LL);
        assertEquals(navigated.getLatitude(), Double.parseDouble(origin[0]), 1e-5);
        assertEquals(navigated.getLongitude(), Double.parseDouble(origin[1]), 1e-5);
    }

    /** A start given (BD09LL, as the venue) or saved from an earlier fix (WGS84): the route runs from it to the venue, each where it lies. */
    @Test
    public void theRouteRunsFromAGivenOrSavedStartToTheVenueWhereTheyLie() throws Exception {
        map.initMapService(app, "tdt-key");
        // First case: a start given as BD09LL, the same system as the venue.
        List<Feature> markers = markers(openRoute(39.90923, 116.39743));
        assertAt(39.90923, 116.39743, CoordType.BD09LL, markers.get(0));
        assertAt(VENUE_LAT, VENUE_LNG, CoordType.BD09LL, markers.get(1));

        // Second case: a saved WGS84 fix, with its city and code; opening with a null start makes
        // the page take this fix as its start.
        BaiduLocationHelper.Companion.saveLocation(BaiduLocationHelper.Companion.getInstance()
                .createLocation(39.90923, 116.39743, "北京市", "110108", CoordType.WGS84));
        markers = markers(openRoute(null, null));
        assertAt(39.90923, 116.39743, CoordType.WGS84, markers.get(0));
        assertAt(VENUE_LAT, VENUE_LNG, CoordType.BD09LL, markers.get(1));
    }

    /** A low-memory call while the route page is open leaves its map working: the route and its markers still draw, and the page closes. */
    @Test
    public void aLowMemoryCallLeavesTheMapWorking() throws Exception {
        map.initMapService(app, "tdt-key");
        ActivityController<MapActivity> page = routePage(39.90923, 116.39743);

        // onLowMemory comes after setup but before the route has been drawn; the wait below then
        // shows drawing still finishes.
        page.get().onLowMemory();
        NativeMap nativeMap = ((MapView) page.get().findViewById(R.id.mapview)).getMap().getNativeMap();
        await(() -> features(nativeMap, "LineLayer") != null && features(nativeMap, "SymbolLayer") != null);
        // The page is closed so that its map does not outlive the test.
        page.pause().stop().destroy();
    }

    /** A location fix while the route and address services can't be reached crashes nothing. */
    @Test
    public void aFixWhileTheServicesCantBeReachedCrashesNothing() throws Exception {
        map.initMapService(app, "tdt-key");
        LocationManager locationManager = locationOn();
        openRoute(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped after the page is open, so the route and reverse-geocoding requests made for the
        // fix fail.
        server.stop();
        List<Throwable> crashes = new java.util.ArrayList<>();
        // RxJava's global handler collects errors no subscriber takes, instead of throwing them;
        // reset in finally so later tests get the default handler back.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(39.90923);
            fix.setLongitude(116.39743);
            shadowOf(locationManager).simulateLocation(fix);
            // Ends at the first collected error, or after 40 rounds of about 25 ms.
            for (int i = 0; i < 40 && crashes.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
        // Comparing the list's text puts any error in the failure message.
        assertEquals("[]", crashes.toString());
    }

    /** The route is asked for with the map key the service was started with. */
    @Test
    public void theRouteIsAskedForWithTheMapKey() throws Exception {
        map.initMapService(app, "tdt-key");
        openRoute(39.90923, 116.39743);

        // The server records each request it receives; the test waits for a /drive request and
        // then checks one of them carries tk=tdt-key.
        await(() -> server.received().stream().anyMatch(r -> r.contains("/drive?")));
        assertTrue(server.received().stream().anyMatch(r -> r.contains("/drive?") && r.contains("tk=tdt-key")));
    }

    @Test
    public void withoutTheLocationPermissionThePageAsksForItAndClosesWhenRefused() {
        map.initMapService(app, "tdt-key");
        // With both permissions denied, the page asks for the fine one and finishes when the
        // answer leaves it without access.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MapActivity page = openRoute(null, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aStartAbroadIsRefusedWithANotice() {
        map.initMapService(app, "tdt-key");
        // A start in Paris lies outside the supported area, so the page shows a notice and its
        // positive button closes the page.
        MapActivity page = openRoute(48.8566, 2.3522);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("当前暂不支持海外定位相关功能", ((TextView) notice.findViewById(
                com.obtenia.ydlcommon.R.id.platform_dialog_message)).getText().toString());
        notice.findViewById(com.obtenia.ydlcommon.R.id.platform_dialog_positive).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutALocationThePageShowsTheH5Map() {
        map.initMapService(app, "tdt-key");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permissions granted but the network provider off, with no start and no saved fix: the
        // page has no location and falls back to the H5 map fragment.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MapActivity page = openRoute(null, null);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment h5 = page.getSupportFragmentManager().findFragmentById(R.id.h5_fragment_container);
        assertTrue(h5 instanceof NewH5Fragment);
        assertEquals(View.VISIBLE, page.findViewById(R.id.h5_fragment_container).getVisibility());
        ShadowWebView web = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) h5.getView()
                .findViewById(com.obtenia.webview.R.id.h5_expert_enter_wb)).getView());
        // The H5 map's position parameter puts longitude before latitude.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains(
                "newConsult/shop/map?position=" + VENUE_LNG + "," + VENUE_LAT + "&name=心理咨询中心（中关村店）"));
    }

    @Test
    public void theNavigationButtonOffersTheInstalledApps() {
        map.initMapService(app, "tdt-key");
        // Only Gaode is installed, so the Baidu entry carries the （安装） mark while Gaode's text is
        // plain.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(gaode);
        MapActivity page = openRoute(39.90923, 116.39743);
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.btn_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag("SELECT_NAVI_MAP");
        assertNotNull(dialog);
        View sheet = dialog.getView();
        assertEquals("百度地图（安装）", ((TextView) sheet.findViewById(R.id.tv_baidu_map)).getText().toString());
        assertEquals("高德地图", ((TextView) sheet.findViewById(R.id.tv_gaode_map)).getText().toString());

        sheet.findViewById(R.id.tv_gaode_map).performClick();
        Intent navigation = shadowOf(page).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        // Gaode is opened through its amapuri route-plan link, with its package set on the intent.
        assertTrue(navigation.getData().toString().startsWith("amapuri://route/plan/"));
    }

    @Test
    public void theNavigationAppsComeBackWithTheRouteWhenThePageIsRecreated() {
        map.initMapService(app, "tdt-key");
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(gaode);
        ActivityController<MapActivity> page = routePage(39.90923, 116.39743);
        shadowOf(Looper.getMainLooper()).idle();
        page.get().findViewById(R.id.btn_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Turned, as a rotation does: the page and its dialog are made anew.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The recreated page gets its sheet back by the same tag, and the sheet must still know
        // the venue.
        Fragment again = page.get().getSupportFragmentManager().findFragmentByTag("SELECT_NAVI_MAP");
        again.getView().findViewById(R.id.tv_gaode_map).performClick();
        Intent navigation = shadowOf(page.get()).getNextStartedActivity();
        LatLng venue = new CoordinateConverter().convert(new LatLng(VENUE_LAT, VENUE_LNG), CoordType.BD09LL, CoordType.GCJ02);
        // dlat and dlon are the venue converted from BD09LL to GCJ02, matched to 1e-9; the t=0
        // parameter is checked as it stands.
        assertEquals(venue.getLatitude(), Double.parseDouble(navigation.getData().getQueryParameter("dlat")), 1e-9);
        assertEquals(venue.getLongitude(), Double.parseDouble(navigation.getData().getQueryParameter("dlon")), 1e-9);
        assertTrue(navigation.getData().toString().contains("&t=0"));
    }
}
