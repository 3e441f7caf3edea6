/*
 * Turns driving or truck route options into query parameters on the inherited requestParameters,
 * then hands them with a new result parser to the base request, which builds the URL and sends it.
 * Each call drops null options or listener first, then replaces requestParameters, so nothing from
 * an earlier call carries over. The parameters are nested: destination is added only when origin
 * is present, and every later parameter only when destination is present too. The truck path also
 * sends bearing, size and truck dimensions, and encodes the coordinate type with getCoordTypeId
 * rather than its value.
 */
package com.lk.mapsdk.route.platform.base;

import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.network.RequestParameters;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.route.mapapi.driving.DrivingRoutePlanOptions;
import com.lk.mapsdk.route.mapapi.driving.OnDrivingRoutePlanListener;
import com.lk.mapsdk.route.mapapi.truck.OnTruckRoutePlanListener;
import com.lk.mapsdk.route.mapapi.truck.TruckRoutePlanOptions;
import com.lk.mapsdk.route.platform.driving.DrivingRoutePlanResultParser;
import com.lk.mapsdk.route.platform.truck.TruckRoutePlanResultParser;

import java.util.List;

/**
 * Fills the inherited request parameters for driving or truck routes, then sends them through the
 * base request.
 */
public class RoutePlanImpl extends BaseRoutePlan {


    /**
     * Null options or listener return with only a log; null origin or destination still sends a
     * request without route parameters.
     */
    public void drivingRoutePlanRequest(DrivingRoutePlanOptions options, OnDrivingRoutePlanListener resultListener) {
        if(options == null) {
            LKMapSDKLog.dforce("RoutePlanImpl", "DrivingRoutePlanOptions is null");
            return;
        }

        if(resultListener == null) {
            LKMapSDKLog.dforce("RoutePlanImpl", "OnDrivingRoutePlanListener is null");
            return;
        }

        // A new parser is made for each call, and its user type must be set before request(),
        // because request() passes getRequestUserType() to RequestUrlBuilder to choose the URL.
        BaseResultParser baseResultParser = new DrivingRoutePlanResultParser();
        baseResultParser.setRequestUserType(NetWorkConstant.RequestUserType.ROUTE_PLAN_DRIVING);
        // Replaced rather than cleared, so a call that stops early at a null origin sends no
        // parameters left over from a previous request.
        requestParameters = new RequestParameters();

        LatLng origin = options.getOrigin();
        // A missing origin only logs. Execution still reaches request() with empty parameters, and
        // if the builder then yields an empty URL, the listener is never notified.
        if(origin == null) {
            LKMapSDKLog.e("RoutePlanImpl", "Origin is null, please check");
        } else {
            double longitude = origin.getLongitude();
            double latitude = origin.getLatitude();
            // Points are sent longitude first, for example "116.4,39.9".
            requestParameters.addParam("origin", longitude + "," + latitude);

            // Checked only inside the origin branch, so a missing origin also drops the
            // destination and all options below.
            LatLng destination = options.getDestination();
            if(destination == null) {
                LKMapSDKLog.e("RoutePlanImpl", "Destination is null, please check");
            } else {
                double destLongitude = destination.getLongitude();
                double destLatitude = destination.getLatitude();
                requestParameters.addParam("destination", destLongitude + "," + destLatitude);

                List<LatLng> wayPoints = options.getWayPoints();
                // A null or empty list adds no waypoints parameter. A non-empty list whose entries
                // are all null still adds "waypoints" with an empty string.
                if(wayPoints != null && !wayPoints.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for(int i = 0; i < wayPoints.size(); i ++) {
                        // A null waypoint is skipped; if it is the last one, the one before it
                        // keeps a trailing ";".
                        if(wayPoints.get(i) == null) {
                            continue;
                        }

                        sb.append(wayPoints.get(i).getLongitude());
                        sb.append(",");
                        sb.append(wayPoints.get(i).getLatitude());

                        // Separator goes between entries, so two waypoints give
                        // "lng1,lat1;lng2,lat2".
                        if(i != wayPoints.size() - 1) {
                            sb.append(";");
                        }
                    }
                    requestParameters.addParam("waypoints", sb.toString());
                }

                // Read from the SDK-wide setting on each request, not from the options. A null
                // coordinate type would throw at getValue() below.
                CoordType coordType = SDKInitializerImpl.getCoordType();
                // Driving sends coordType.getValue() here, while the truck request sends the
                // getCoordTypeId code instead.
                requestParameters.addParam("coord_type", String.valueOf(coordType.getValue()));
                // Uses the same value as coord_type, so the input and return coordinate settings
                // always match.
                requestParameters.addParam("ret_coordtype", String.valueOf(coordType.getValue()));

                // overview, instructions, annotations, geometries and output are fixed strings
                // that the options cannot change.
                requestParameters.addParam("overview", "full");

                // The flag is inverted: alternatives enabled sends 0 and disabled sends 1.
                int alternatives = options.isAlternatives() ? 0 : 1;
                requestParameters.addParam("alternatives", String.valueOf(alternatives));

                // Sent as the string form of whatever getCarType() returns.
                requestParameters.addParam("car_type", String.valueOf(options.getCarType()));

                String plateNumber = options.getPlateNumber();
                // Passed through unchanged, with no null or format check here.
                requestParameters.addParam("plate_number", plateNumber);

                // getTactics() must not be null, or this throws a NullPointerException.
                requestParameters.addParam("tactics", options.getTactics().getValue());

                requestParameters.addParam("instructions", "Text");

                // Sends 1 when traffic-aware duration is requested and 0 otherwise.
                int trafficDuration = options.isTrafficDuration() ? 1 : 0;
                requestParameters.addParam("duration", String.valueOf(trafficDuration));

                requestParameters.addParam("annotations", "false");
                requestParameters.addParam("geometries", "geojson");

                requestParameters.addParam("output", "json");
            }
        }

        // Runs whether or not origin and destination were present. request() checks listener and
        // parser for null again, so both are set here.
        request(resultListener, baseResultParser);

    }

    /**
     * Applies the same null guards, nesting and shared parameters as the driving request, plus
     * bearing, size and the positive-only truck dimensions.
     */
    public void truckRoutePlanRequest(TruckRoutePlanOptions options, OnTruckRoutePlanListener resultListener) {
        if(options == null) {
            LKMapSDKLog.dforce("RoutePlanImpl", "TruckRoutePlanOptions is null");
            return;
        }

        if(resultListener == null) {
            LKMapSDKLog.dforce("RoutePlanImpl", "OnTruckRoutePlanListener is null");
            return;
        }

        BaseResultParser baseResultParser = new TruckRoutePlanResultParser();
        baseResultParser.setRequestUserType(NetWorkConstant.RequestUserType.ROUTE_PLAN_TRUCK);
        requestParameters = new RequestParameters();

        LatLng origin = options.getOrigin();
        if(origin == null) {
            LKMapSDKLog.e("RoutePlanImpl", "Origin is null, please check");
        } else {
            double longitude = origin.getLongitude();
            double latitude = origin.getLatitude();
            requestParameters.addParam("origin", longitude + "," + latitude);

            LatLng destination = options.getDestination();
            if(destination == null) {
                LKMapSDKLog.e("RoutePlanImpl", "Destination is null, please check");
            } else {
                double destLongitude = destination.getLongitude();
                double destLatitude = destination.getLatitude();
                requestParameters.addParam("destination", destLongitude + "," + destLatitude);

                List<LatLng> wayPoints = options.getWayPoints();
                if(wayPoints != null && !wayPoints.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for(int i = 0; i < wayPoints.size(); i ++) {
                        if(wayPoints.get(i) == null) {
                            continue;
                        }

                        sb.append(wayPoints.get(i).getLongitude());
                        sb.append(",");
                        sb.append(wayPoints.get(i).getLatitude());

                        if(i != wayPoints.size() - 1) {
                            sb.append(";");
                        }
                    }
                    requestParameters.addParam("waypoints", sb.toString());
                }

                // For a coordinate type outside the three mapped ones this adds a null value.
                requestParameters.addParam("coord_type", getCoordTypeId(SDKInitializerImpl.getCoordType()));
                // Both codes come from the same setting, so for GCJ02 coord_type and ret_coordtype
                // are both "2".
                requestParameters.addParam("ret_coordtype", getCoordTypeId(SDKInitializerImpl.getCoordType()));

                requestParameters.addParam("overview", "full");

                // As in the driving request, enabled alternatives sends 0.
                int alternatives = options.isAlternatives() ? 0 : 1;
                requestParameters.addParam("alternatives", String.valueOf(alternatives));

                requestParameters.addParam("car_type", String.valueOf(options.getCarType()));

                String plateNumber = options.getPlateNumber();
                requestParameters.addParam("plate_number", plateNumber);

                requestParameters.addParam("tactics", options.getTactics().getValue());

                requestParameters.addParam("instructions", "Text");

                int trafficDuration = options.isTrafficDuration() ? 1 : 0;
                requestParameters.addParam("duration", String.valueOf(trafficDuration));

                // The bearing is sent without any range check.
                requestParameters.addParam("bearing", String.valueOf(options.getBearing()));

                requestParameters.addParam("annotations", "false");
                requestParameters.addParam("geometries", "geojson");

                // The truck type is sent under the name "size", as its String.valueOf form.
                requestParameters.addParam("size", String.valueOf(options.getTruckType()));

                // Truck dimensions are sent only when strictly positive; zero or negative values
                // leave the parameter out.
                if(!isNotPositive(options.getTruckWidth())) {
                    // For example, a width of 2.5f sends "2.5", while 0f adds no width parameter
                    // at all.
                    requestParameters.addParam("width", String.valueOf(options.getTruckWidth()));
                }

                if(!isNotPositive(options.getTruckHeight())) {
                    requestParameters.addParam("height", String.valueOf(options.getTruckHeight()));
                }

                if(!isNotPositive(options.getTruckLength())) {
                    requestParameters.addParam("length", String.valueOf(options.getTruckLength()));
                }

                if(!isNotPositive(options.getTruckWeight())) {
                    // Weight and axle weight follow the same rule, so a default of 0 leaves the
                    // parameter out.
                    requestParameters.addParam("weight", String.valueOf(options.getTruckWeight()));
                }

                if(!isNotPositive(options.getTruckAxleWeight())) {
                    requestParameters.addParam("axleweight", String.valueOf(options.getTruckAxleWeight()));
                }
            }
        }

        // Uses the shared request path, so the truck parser's result reaches the listener through
        // the handler.
        request(resultListener, baseResultParser);
    }

    /**
     * Counts 0 and negative values as not set; NaN compares false here, so it counts as positive
     * and is sent.
     */
    public final boolean isNotPositive(float f) {
        // -0.0f also counts as not positive, because it compares equal to 0.
        return f <= 0.f;
    }

}
