/*
 * Converts a truck route-planning response string into a TruckRoutePlanResult and delivers it to
 * an OnTruckRoutePlanListener. parseSearchResult relies on the inherited checkSearchResultValidity
 * before parsing the string with org.json. It then descends from "result" to its waypoints and to
 * the first route, and from there to legs, steps, maneuvers, intersections and lanes, creating one
 * model object per JSON object. Coordinates and single locations are converted by the inherited
 * parseCoordinatesFromJsonArray and parseLocationFromJsonArray. Absent or empty arrays produce
 * null fields, empty or non-object entries are dropped, and missing scalars fall back to 0, 0.0,
 * false or null. notifySearchResult casts both arguments and invokes the callback.
 */
package com.lk.mapsdk.route.platform.truck;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.route.mapapi.base.RouteConstants;
import com.lk.mapsdk.route.mapapi.base.RouteInfo;
import com.lk.mapsdk.route.mapapi.base.RouteInterSection;
import com.lk.mapsdk.route.mapapi.base.RouteLane;
import com.lk.mapsdk.route.mapapi.base.RouteLeg;
import com.lk.mapsdk.route.mapapi.base.RouteStep;
import com.lk.mapsdk.route.mapapi.base.WayPoint;
import com.lk.mapsdk.route.mapapi.truck.OnTruckRoutePlanListener;
import com.lk.mapsdk.route.mapapi.truck.TruckRoutePlanResult;
import com.lk.mapsdk.route.platform.base.BaseResult;
import com.lk.mapsdk.route.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TruckRoutePlanResultParser extends BaseResultParser {


    /**
     * Hands a result to the caller. When the listener is null or not an OnTruckRoutePlanListener,
     * the method logs and returns without a callback or exception.
     */
    @Override
    public void notifySearchResult(BaseResult baseResult, Object listener) {

        /* 如果监听器无效，则打印日志并返回 */
        if(null == listener || !(listener instanceof OnTruckRoutePlanListener)){
            LKMapSDKLog.dforce("TruckRoutePlanResultParser", "OnTruckRoutePlanListener is null, please check");
            return;
        }

        OnTruckRoutePlanListener routePlanListener = (OnTruckRoutePlanListener) listener;
        // baseResult must be a TruckRoutePlanResult for this cast to succeed, as it is when it
        // comes from parseSearchResult. On this path the listener gets one callback.
        routePlanListener.onGetTruckRoutePlanResult((TruckRoutePlanResult) baseResult);
    }

    /**
     * Produces a TruckRoutePlanResult from the response text. Each return statement yields the
     * instance created at the top, so errors surface through its status code instead of a null
     * return. The nesting read is: "result" with "total", "waypoints" and "routes"[0]; the route's
     * "legs"; each leg's "steps"; and each step's "maneuver" and "intersections" with their
     * "bearings", "entry", "lanes" and "classes".
     */
    @Override
    public BaseResult parseSearchResult(String responseString) {

        /* 实例化规划结果对象 */
        TruckRoutePlanResult routePlanResult = new TruckRoutePlanResult();

        /* 检查结果集合是否有效 */
        boolean checkResultState = checkSearchResultValidity(routePlanResult, responseString);

        /* 如果规划结果集合无效，则返回 */
        if(!checkResultState){
            // A response rejected by checkSearchResultValidity is returned as that check left it,
            // with no log line and no status code set here.
            return routePlanResult;
        }

        /* 存在结果，则将返回数据串转为 JSONObject 类型 */
        JSONObject responseJSONObject = null;
        try {
            // The text is parsed into a JSONObject only after the validity check. A JSONException
            // is logged and mapped to RESULT_NOT_FOUND rather than rethrown.
            responseJSONObject = new JSONObject(responseString);
        } catch (JSONException exception) {
            LKMapSDKLog.dforce("TruckRoutePlanResultParser", "Convert to JSONObject failed", exception);
            routePlanResult.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return  routePlanResult;
        }

        /* 获取结果字典 */
        JSONObject resultsJSON = responseJSONObject.optJSONObject("result");

        /* 如果结果字典无效，则返回 */
        if(null == resultsJSON || resultsJSON.length() == 0){
            // A "result" that is missing, not an object, or empty, such as {"result":{}}, ends
            // parsing with RESULT_NOT_FOUND.
            LKMapSDKLog.e("TruckRoutePlanResultParser","There is no result content");
            routePlanResult.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return routePlanResult;
        }

        /* 获取 Result 的 total */
        int totalNumber = resultsJSON.optInt("total");
        // When "total" is missing or not numeric, optInt gives 0. The number is kept as received
        // even though at most one route is parsed below.
        routePlanResult.setTotal(totalNumber);

        /* 获取 Result 的 waypoints */
        List<WayPoint> wayPointList = null;
        JSONArray wayPointsJSONArray = resultsJSON.optJSONArray("waypoints");

        /* 如果 waypoints 无效，则 waypoints 置为 null */
        if(null == wayPointsJSONArray || wayPointsJSONArray.length() == 0){
            // Without a non-empty "waypoints" array, wayPoints stays null instead of becoming an
            // empty list, and route parsing continues.
            LKMapSDKLog.e("TruckRoutePlanResultParser","There is no way point info");
        }else{
            wayPointList = new ArrayList<>();
            int count = wayPointsJSONArray.length();
            for (int i = 0; i < count; i++) {
                // Non-object or empty waypoint entries are dropped. Three entries where one is {}
                // produce two WayPoints, and only empty entries produce an empty, non-null list.
                JSONObject wayPointJSON = wayPointsJSONArray.optJSONObject(i);
                /* 如果单个 waypoint 无效，则 continue */
                if(null == wayPointJSON || wayPointJSON.length() == 0)
                    continue;

                // Missing values default to 0.0 for distance and null for name, so an absent
                // distance reads the same as zero.
                WayPoint wayPoint = new WayPoint();
                /* distance 属性 */
                wayPoint.setDistance(wayPointJSON.optDouble("distance",0.0));

                /* location 属性 */
                JSONArray locationJSONArray = wayPointJSON.optJSONArray("location");
                // The location array is passed on even when optJSONArray returned null for a
                // missing or non-array key.
                wayPoint.setLocation(parseLocationFromJsonArray(locationJSONArray));

                /* name 属性 */
                wayPoint.setRouteName(wayPointJSON.optString("name",null));

                /* 添加至 waypoints */
                wayPointList.add(wayPoint);
            }

        }
        // This is assigned whether the list was built or left null.
        routePlanResult.setWayPoints(wayPointList);

        /* 获取 Result 的 routes */
        List<RouteInfo> routeInfoList = null;
        JSONArray routeInfoJSONArray = resultsJSON.optJSONArray("routes");
        /* 如果 routes 数组无效，则 routes 置为 null */
        if(null == routeInfoJSONArray || routeInfoJSONArray.length() == 0){
            // A missing or empty "routes" array means routeInfos is stored as null.
            LKMapSDKLog.e("TruckRoutePlanResultParser","There is no route info");
        }else{
            // Only the first route is parsed. With three alternatives in "routes", the list still
            // has one element, and total is not adjusted.
            routeInfoList = new ArrayList<>();
            /* 只解析第一个 route 信息 */
            JSONObject firstRouteInfoJSON = routeInfoJSONArray.optJSONObject(0);
            RouteInfo routeInfo = new RouteInfo();

            /* distance */
            routeInfo.setDistance(firstRouteInfoJSON.optDouble("distance",0.0));

            /* duration */
            routeInfo.setDuration(firstRouteInfoJSON.optDouble("duration",0.0));

            /* geometry */
            JSONObject geometryJSON = firstRouteInfoJSON.optJSONObject("geometry");
            // A missing or empty geometry object gives null geometry. Otherwise its "coordinates"
            // array, which is null if absent, goes to the inherited helper.
            if(null == geometryJSON || geometryJSON.length() == 0){
                routeInfo.setGeometry(null);
            }else{
                JSONArray coordinateJSONArray = geometryJSON.optJSONArray("coordinates");
                routeInfo.setGeometry(parseCoordinatesFromJsonArray(coordinateJSONArray));
            }

            /* routeLegs */
            List<RouteLeg> routeLegList = null;
            JSONArray legsJSONArray = firstRouteInfoJSON.optJSONArray("legs");
            // A missing or empty "legs" array leaves legs null. Inside the loop, empty or
            // non-object legs are skipped, so the list can be shorter than the array.
            if(null == legsJSONArray || legsJSONArray.length() == 0){
                LKMapSDKLog.e("TruckRoutePlanResultParser","There is no route leg info");
            }else{
                routeLegList = new ArrayList<>();
                int count = legsJSONArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject legJSON = legsJSONArray.optJSONObject(i);
                    if(null == legJSON || legJSON.length() == 0)
                        continue;
                    // Leg values default to 0.0 for distance and duration, null for summary and
                    // name, and 0 for road_type.
                    RouteLeg routeLeg = new RouteLeg();
                    /* sectionDistance*/
                    routeLeg.setSectionDistance(legJSON.optDouble("distance",0.0));

                    /* sectionDuration */
                    routeLeg.setSectionDuration(legJSON.optDouble("duration",0.0));

                    /* summary */
                    routeLeg.setSummary(legJSON.optString("summary",null));

                    /* sectionName */
                    routeLeg.setSectionName(legJSON.optString("name",null));

                    /* routeType */
                    routeLeg.setRouteType(legJSON.optInt("road_type", 0));

                    /* steps */
                    List<RouteStep> routeStepList = null;
                    JSONArray stepsJSONArray = legJSON.optJSONArray("steps");
                    // With no non-empty "steps" array, the leg's step list is null. An array of
                    // only empty objects yields an empty list instead.
                    if(null == stepsJSONArray || stepsJSONArray.length() == 0){
                        LKMapSDKLog.e("TruckRoutePlanResultParser","There is no step info");
                    }else{
                        routeStepList = new ArrayList<>();
                        int stepCount = stepsJSONArray.length();
                        for (int j = 0; j < stepCount; j++) {
                            JSONObject stepJSONObject = stepsJSONArray.optJSONObject(j);
                            if(null == stepJSONObject || stepJSONObject.length() == 0)
                                continue;

                            // Step values default to null for driving_side and name, and to 0.0
                            // for duration and distance.
                            RouteStep routeStep = new RouteStep();

                            /* driving_side */
                            routeStep.setDrivingSide(stepJSONObject.optString("driving_side",null));

                            /* stepDuration */
                            routeStep.setStepDuration(stepJSONObject.optDouble("duration",0.0));

                            /* stepDistance */
                            routeStep.setStepDistance(stepJSONObject.optDouble("distance",0.0));

                            /* stepRouteName */
                            routeStep.setStepRouteName(stepJSONObject.optString("name",null));

                            /* geometry */
                            JSONObject stepGeometryJSONObject = stepJSONObject.optJSONObject("geometry");
                            // When the step has no usable geometry object, the geometry is logged
                            // as missing and set to null.
                            if(null == stepGeometryJSONObject || stepGeometryJSONObject.length() == 0){
                                LKMapSDKLog.e("TruckRoutePlanResultParser","There is no step route geometry info");
                                routeStep.setGeometryLatLngs(null);
                            }else{
                                JSONArray stepGeometryCoordinatesJSONArray = stepGeometryJSONObject.optJSONArray("coordinates");
                                routeStep.setGeometryLatLngs(parseCoordinatesFromJsonArray(stepGeometryCoordinatesJSONArray));
                            }

                            /* maneuver */
                            JSONObject maneuverJSONObject = stepJSONObject.optJSONObject("maneuver");
                            // The maneuver block runs only for a non-empty maneuver object, so
                            // without one the step's bearings, maneuver type, modifier and
                            // location are never assigned. Missing keys inside it default to 0 for
                            // bearings and null for type and modifier.
                            if(null != maneuverJSONObject && maneuverJSONObject.length() != 0){

                                /* bearingAfter */
                                routeStep.setBearingAfter(maneuverJSONObject.optInt("bearing_after",0));

                                /* bearingBefore */
                                routeStep.setBearingBefore(maneuverJSONObject.optInt("bearing_before",0));

                                /* maneuverType */
                                routeStep.setManeuverType(maneuverJSONObject.optString("type", null));

                                /* modifierType */
                                routeStep.setModifierType(maneuverJSONObject.optString("modifier",null));

                                /* location */
                                JSONArray locationJSONArray = maneuverJSONObject.optJSONArray("location");
                                routeStep.setLocation(parseLocationFromJsonArray(locationJSONArray));
                            }

                            /* interSections */
                            List<RouteInterSection> routeInterSections = null;
                            JSONArray interSectionsJSONArray = stepJSONObject.optJSONArray("intersections");
                            // If "intersections" is missing or empty, the step's intersection list
                            // stays null.
                            if (null == interSectionsJSONArray || interSectionsJSONArray.length() == 0){
                                LKMapSDKLog.e("TruckRoutePlanResultParser","There is no route intersection info");
                            }else{
                                routeInterSections = new ArrayList<>();
                                int interSectionsCount = interSectionsJSONArray.length();
                                for (int k = 0; k < interSectionsCount; k++) {
                                    JSONObject interSectionsItemJSONObject = interSectionsJSONArray.optJSONObject(k);
                                    // Intersections that are empty or not objects are left out, so
                                    // list positions can differ from JSON positions.
                                    if(null == interSectionsItemJSONObject || interSectionsItemJSONObject.length() == 0)
                                        continue;
                                    // "in" and "out" fall back to 0, making an absent value
                                    // indistinguishable from 0.
                                    RouteInterSection routeInterSection = new RouteInterSection();

                                    /* turningBeforeIndex */
                                    routeInterSection.setTurningBeforeIndex(interSectionsItemJSONObject.optInt("in",0));

                                    /* turningAfterIndex */
                                    routeInterSection.setTurningAfterIndex(interSectionsItemJSONObject.optInt("out",0));

                                    /* location */
                                    JSONArray intersectionLocationJSONArray = interSectionsItemJSONObject.optJSONArray("location");
                                    routeInterSection.setLocation(parseLocationFromJsonArray(intersectionLocationJSONArray));

                                    /* bearings */
                                    int[] bearings = null;
                                    JSONArray bearingsJSONArray = interSectionsItemJSONObject.optJSONArray("bearings");
                                    if(null == bearingsJSONArray || bearingsJSONArray.length() == 0){
                                        LKMapSDKLog.e("TruckRoutePlanResultParser","There is no bearings info");
                                    }else{
                                        // Bearings are copied slot for slot with no skipping; a
                                        // non-numeric element becomes 0. For example, [45, 135,
                                        // 315] becomes {45, 135, 315} with the same length.
                                        bearings = new int[bearingsJSONArray.length()];
                                        for (int l = 0; l < bearingsJSONArray.length(); l++) {
                                            int bearingsItem = bearingsJSONArray.optInt(l);
                                            bearings[l] = bearingsItem;
                                        }
                                    }
                                    // 设置 bearings
                                    routeInterSection.setBearings(bearings);

                                    /* entries */
                                    boolean[] entries = null;
                                    JSONArray entryJSONArray = interSectionsItemJSONObject.optJSONArray("entry");
                                    if(null == entryJSONArray || entryJSONArray.length() == 0){
                                        LKMapSDKLog.e("TruckRoutePlanResultParser","There is no entry info");
                                    }else{
                                        // Entries keep one slot per JSON element, so entries[i]
                                        // matches position i of the "entry" array. Elements not
                                        // readable as booleans become false.
                                        entries = new boolean[entryJSONArray.length()];
                                        for (int l = 0; l < entryJSONArray.length(); l++) {
                                            boolean entry = entryJSONArray.optBoolean(l);
                                            entries[l] = entry;
                                        }
                                    }
                                    // 设置 entry
                                    routeInterSection.setEntries(entries);

                                    /* routeLanes */
                                    List<RouteLane> routeLanes = null;
                                    JSONArray lanesJSONArray = interSectionsItemJSONObject.optJSONArray("lanes");
                                    // Lanes drop empty or non-object items, so an array of four
                                    // with one {} yields three RouteLane objects.
                                    if(null == lanesJSONArray || lanesJSONArray.length() == 0){
                                        LKMapSDKLog.e("TruckRoutePlanResultParser","There is no route lane info");
                                    }else{
                                        routeLanes = new ArrayList<>();
                                        int laneCount = lanesJSONArray.length();
                                        for (int l = 0; l < laneCount; l++) {
                                            JSONObject laneItem = lanesJSONArray.optJSONObject(l);
                                            if(null == laneItem || laneItem.length() == 0)
                                                continue;

                                            // "valid" becomes false when it is absent, since
                                            // optBoolean is called without a fallback.
                                            RouteLane routeLane = new RouteLane();
                                            /* valid */
                                            routeLane.setValid(laneItem.optBoolean("valid"));

                                            /* indications */
                                            String[] indications = null;
                                            JSONArray indicationsJSONArray = laneItem.optJSONArray("indications");
                                            if(null == indicationsJSONArray || indicationsJSONArray.length() == 0){
                                                LKMapSDKLog.e("TruckRoutePlanResultParser","There is no indications info");
                                            }else{
                                                // Each indication is stored at the same index in its
                                                // optString string form, so the array length matches
                                                // the JSON array.
                                                indications = new String[indicationsJSONArray.length()];
                                                for (int m = 0; m < indicationsJSONArray.length(); m++) {
                                                    indications[m] = indicationsJSONArray.optString(m);
                                                }
                                            }
                                            // 设置 indications
                                            routeLane.setIndications(indications);

                                            // 将当前 routeLane 添加入数组
                                            routeLanes.add(routeLane);

                                        }
                                    }
                                    // 设置 routeLanes
                                    routeInterSection.setRouteLanes(routeLanes);

                                    /* routeClasses */
                                    String[] classesItems = null;
                                    JSONArray classesJSONArray = interSectionsItemJSONObject.optJSONArray("classes");
                                    if(null == classesJSONArray || classesJSONArray.length() == 0){
                                        LKMapSDKLog.e("TruckRoutePlanResultParser","There is no class info");
                                    }else{
                                        // Classes are copied index for index the same way. A
                                        // missing or empty "classes" array leaves routeClasses
                                        // null.
                                        classesItems = new String[classesJSONArray.length()];
                                        for (int l = 0; l < classesJSONArray.length(); l++) {
                                            classesItems[l] = classesJSONArray.optString(l);
                                        }
                                    }
                                    // 设置 classesItems
                                    routeInterSection.setRouteClasses(classesItems);

                                    // 添加 routeInterSection 至 routeInterSections
                                    routeInterSections.add(routeInterSection);
                                }

                            }
                            // 设置 routeInterSections
                            routeStep.setInterSections(routeInterSections);

                            // 将当前 step 添加至 routeStepList
                            routeStepList.add(routeStep);

                        } // stepCount for

                    }

                    // 设置 routeSteps
                    routeLeg.setRouteSteps(routeStepList);

                    // 将 legs 信息添加至 routeLegList
                    routeLegList.add(routeLeg);
                } // legCount for
            }

            // 设置 routeLegs
            routeInfo.setLegs(routeLegList);

            // RouteInfo 添加至 routeInfoList
            routeInfoList.add(routeInfo);

        }

        // 设置 routeInfoList
        routePlanResult.setRouteInfos(routeInfoList);


        // Success does not set a status code here; it stays as checkSearchResultValidity left it.
        // Callers must still expect null wayPoints, routeInfos, legs, steps or nested arrays.
        return routePlanResult;
    }
}
