/*
 * Turns a driving route-planning response string into a DrivingRoutePlanResult and passes that
 * result to an OnDrivingRoutePlanListener. parseSearchResult first lets the inherited
 * checkSearchResultValidity vet the raw string. It then parses the string with org.json and walks
 * from "result" to "waypoints" and to the first route's legs, steps, maneuver and intersections,
 * building one model object per level. Location and coordinate arrays are converted by the
 * inherited parseLocationFromJsonArray and parseCoordinatesFromJsonArray helpers. Missing or empty
 * arrays become null fields rather than empty lists, empty or non-object entries are skipped, and
 * absent scalars fall back to 0, 0.0, false or null. notifySearchResult casts the result and the
 * listener and makes the callback.
 */
package com.lk.mapsdk.route.platform.driving;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.route.mapapi.base.RouteConstants;
import com.lk.mapsdk.route.mapapi.base.RouteInfo;
import com.lk.mapsdk.route.mapapi.base.RouteInterSection;
import com.lk.mapsdk.route.mapapi.base.RouteLane;
import com.lk.mapsdk.route.mapapi.base.RouteLeg;
import com.lk.mapsdk.route.mapapi.base.RouteStep;
import com.lk.mapsdk.route.mapapi.base.WayPoint;
import com.lk.mapsdk.route.mapapi.driving.DrivingRoutePlanResult;
import com.lk.mapsdk.route.mapapi.driving.OnDrivingRoutePlanListener;
import com.lk.mapsdk.route.platform.base.BaseResult;
import com.lk.mapsdk.route.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  规划结果解析类
 */
public class DrivingRoutePlanResultParser extends BaseResultParser {


    /**
     * Delivers a parsed result to the caller's callback. A null listener, or one that does not
     * implement OnDrivingRoutePlanListener, is only logged; no callback fires and no exception is
     * raised in that case.
     */
    @Override
    public void notifySearchResult(BaseResult baseResult, Object listener) {

        /* 如果监听器无效，则打印日志并返回 */
        if(null == listener || !(listener instanceof OnDrivingRoutePlanListener)){
            LKMapSDKLog.dforce("DrivingRoutePlanResultParser", "OnDrivingRoutePlanListener is invalid");
            return;
        }
        OnDrivingRoutePlanListener routePlanListener = (OnDrivingRoutePlanListener) listener;
        // The cast expects baseResult to be a DrivingRoutePlanResult, such as the object
        // parseSearchResult builds. When the listener check passes, the listener receives exactly
        // one callback.
        routePlanListener.onGetDrivingRoutePlanResult((DrivingRoutePlanResult) baseResult);
    }


    /**
     * Builds a DrivingRoutePlanResult from the raw response. Every return hands back the
     * routePlanResult created at the top, so failures are reported through its status code rather
     * than by returning null. The JSON is read top-down: "result", then its "total", "waypoints"
     * and the first element of "routes". That route's "legs" hold "steps", and each step's
     * "intersections" hold "bearings", "entry", "lanes" and "classes".
     */
    @Override
    public BaseResult parseSearchResult(String responseString) {

        /* 实例化规划结果对象 */
        DrivingRoutePlanResult routePlanResult = new DrivingRoutePlanResult();

        /* 检查结果集合是否有效 */
        boolean checkResultState = checkSearchResultValidity(routePlanResult, responseString);

        /* 如果规划结果集合无效，则返回 */
        if(!checkResultState){
            LKMapSDKLog.dforce("DrivingRoutePlanResultParser", "Driving route plan response result has error");
            // When checkSearchResultValidity rejects the response, the object goes back exactly as
            // that check left it; this method adds no status code of its own on this path.
            return routePlanResult;
        }

        /* 存在结果，则将返回数据串转为 JSONObject 类型 */
        JSONObject responseJSONObject = null;
        try {
            // The validity check only received the raw string; here the string is actually parsed.
            // Malformed JSON is reported as RESULT_NOT_FOUND instead of letting the JSONException
            // propagate.
            responseJSONObject = new JSONObject(responseString);
        } catch (JSONException exception) {
            LKMapSDKLog.dforce("DrivingRoutePlanResultParser", "Convert to JSONObject failed", exception);
            routePlanResult.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return  routePlanResult;
        }

        /* 获取结果字典 */
        JSONObject resultsJSON = responseJSONObject.optJSONObject("result");

        /* 如果结果字典无效，则返回 */
        if(null == resultsJSON || resultsJSON.length() == 0){
            // A missing "result", a "result" that is not an object, or an empty one such as
            // {"result":{}} counts as no route found, and nothing after this point runs.
            LKMapSDKLog.e("DrivingRoutePlanResultParser","There is no result content");
            routePlanResult.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return routePlanResult;
        }

        /* 获取 Result 的 total */
        int totalNumber = resultsJSON.optInt("total");
        // optInt yields 0 when "total" is absent or not numeric. The value is stored as sent and
        // is not reconciled with the number of routes parsed below, which is at most one.
        routePlanResult.setTotal(totalNumber);

        /* 获取 Result 的 waypoints */
        List<WayPoint> wayPointList = null;
        JSONArray wayPointsJSONArray = resultsJSON.optJSONArray("waypoints");

        /* 如果 waypoints 无效，则 waypoints 置为 null */
        if(null == wayPointsJSONArray || wayPointsJSONArray.length() == 0){
            // A missing, non-array or empty "waypoints" leaves the list null rather than empty,
            // and parsing still continues with the routes.
            LKMapSDKLog.e("DrivingRoutePlanResultParser","There is no way point info");
        }else{
            wayPointList = new ArrayList<>();
            int count = wayPointsJSONArray.length();
            for (int i = 0; i < count; i++) {
                // Entries that are not objects or are empty objects are skipped, so the list can
                // be shorter than the array. For example, [{..},{},{..}] yields two WayPoints, and
                // an array made only of such entries yields an empty, non-null list.
                JSONObject wayPointJSON = wayPointsJSONArray.optJSONObject(i);
                /* 如果单个 waypoint 无效，则 continue */
                if(null == wayPointJSON || wayPointJSON.length() == 0)
                    continue;

                // Absent fields fall back to defaults: distance 0.0 and name null. A missing
                // distance therefore cannot be told apart from a real zero.
                WayPoint wayPoint = new WayPoint();
                /* distance 属性 */
                wayPoint.setDistance(wayPointJSON.optDouble("distance",0.0));

                /* location 属性 */
                JSONArray locationJSONArray = wayPointJSON.optJSONArray("location");
                // The "location" value is passed to the inherited helper even when it is null
                // because the key is missing or is not an array.
                wayPoint.setLocation(parseLocationFromJsonArray(locationJSONArray));

                /* name 属性 */
                wayPoint.setRouteName(wayPointJSON.optString("name",null));

                /* 添加至 waypoints */
                wayPointList.add(wayPoint);
            }

        }
        // This is set unconditionally, so wayPoints is either null or the list built above.
        routePlanResult.setWayPoints(wayPointList);

        /* 获取 Result 的 routes */
        List<RouteInfo> routeInfoList = null;
        JSONArray routeInfoJSONArray = resultsJSON.optJSONArray("routes");
        /* 如果 routes 数组无效，则 routes 置为 null */
        if(null == routeInfoJSONArray || routeInfoJSONArray.length() == 0){
            // Without a usable "routes" array, the routeInfos field ends up null.
            LKMapSDKLog.e("DrivingRoutePlanResultParser","There is no route info");
        }else{
            // Only index 0 is read. A "routes" array of three alternatives still yields a
            // one-element list, while total keeps whatever the server sent.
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
            // Geometry is null when the object is missing or empty. Otherwise only its
            // "coordinates" array goes to the inherited helper, which receives null if that key is
            // missing.
            if(null == geometryJSON || geometryJSON.length() == 0){
                routeInfo.setGeometry(null);
            }else{
                JSONArray coordinateJSONArray = geometryJSON.optJSONArray("coordinates");
                routeInfo.setGeometry(parseCoordinatesFromJsonArray(coordinateJSONArray));
            }

            /* routeLegs */
            List<RouteLeg> routeLegList = null;
            JSONArray legsJSONArray = firstRouteInfoJSON.optJSONArray("legs");
            // As with waypoints, a missing or empty "legs" array leaves legs null, and empty leg
            // objects are skipped in the loop below.
            if(null == legsJSONArray || legsJSONArray.length() == 0){
                LKMapSDKLog.e("DrivingRoutePlanResultParser","There is no route leg info");
            }else{
                routeLegList = new ArrayList<>();
                int count = legsJSONArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject legJSON = legsJSONArray.optJSONObject(i);
                    if(null == legJSON || legJSON.length() == 0)
                        continue;
                    // Leg defaults: distance and duration 0.0, summary and name null, and
                    // road_type 0 when the key is absent or not an integer.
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
                    // Steps follow the same null-versus-empty rule. No "steps" array gives a null
                    // list, and an array holding only empty objects gives an empty list.
                    if(null == stepsJSONArray || stepsJSONArray.length() == 0){
                        LKMapSDKLog.e("DrivingRoutePlanResultParser","There is no step info");
                    }else{
                        routeStepList = new ArrayList<>();
                        int stepCount = stepsJSONArray.length();
                        for (int j = 0; j < stepCount; j++) {
                            JSONObject stepJSONObject = stepsJSONArray.optJSONObject(j);
                            if(null == stepJSONObject || stepJSONObject.length() == 0)
                                continue;

                            // Step scalars default to null for driving_side and name, and to 0.0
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
                            // A missing or empty step geometry is logged and stored as null
                            // explicitly.
                            if(null == stepGeometryJSONObject || stepGeometryJSONObject.length() == 0){
                                LKMapSDKLog.e("DrivingRoutePlanResultParser","There is no step route geometry info");
                                routeStep.setGeometryLatLngs(null);
                            }else{
                                JSONArray stepGeometryCoordinatesJSONArray = stepGeometryJSONObject.optJSONArray("coordinates");
                                routeStep.setGeometryLatLngs(parseCoordinatesFromJsonArray(stepGeometryCoordinatesJSONArray));
                            }

                            /* maneuver */
                            JSONObject maneuverJSONObject = stepJSONObject.optJSONObject("maneuver");
                            // Maneuver fields are set only when a non-empty maneuver object
                            // exists; otherwise the bearings, type, modifier and location are not
                            // set on the new RouteStep at all. Inside the object, missing bearings
                            // default to 0 and a missing type or modifier to null.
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
                            // A missing or empty "intersections" array leaves the step's
                            // intersection list null.
                            if (null == interSectionsJSONArray || interSectionsJSONArray.length() == 0){
                                LKMapSDKLog.e("DrivingRoutePlanResultParser","There is no route intersection info");
                            }else{
                                routeInterSections = new ArrayList<>();
                                int interSectionsCount = interSectionsJSONArray.length();
                                for (int k = 0; k < interSectionsCount; k++) {
                                    JSONObject interSectionsItemJSONObject = interSectionsJSONArray.optJSONObject(k);
                                    // Empty or non-object intersections are skipped, so positions
                                    // in routeInterSections may not match positions in the JSON
                                    // array.
                                    if(null == interSectionsItemJSONObject || interSectionsItemJSONObject.length() == 0)
                                        continue;
                                    // Because optInt falls back to 0, an absent "in" or "out" is
                                    // stored as 0, the same as an explicit 0.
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
                                        LKMapSDKLog.e("DrivingRoutePlanResultParser","There is no bearings info");
                                    }else{
                                        // Unlike the object lists, bearings keep every slot: each
                                        // element maps to the same index, and any element that is
                                        // not numeric becomes 0. For example, [0, 90, 180] gives
                                        // {0, 90, 180}, and the length matches the JSON array.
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
                                        LKMapSDKLog.e("DrivingRoutePlanResultParser","There is no entry info");
                                    }else{
                                        // Entries also keep every slot, so entries[i] lines up
                                        // with index i of the JSON "entry" array. An element that
                                        // cannot be read as a boolean becomes false.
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
                                    // Lanes are compacted like the other object lists: a lane that
                                    // is empty or not an object is dropped. A four-element array
                                    // with one {} therefore gives three RouteLane objects.
                                    if(null == lanesJSONArray || lanesJSONArray.length() == 0){
                                        LKMapSDKLog.e("DrivingRoutePlanResultParser","There is no route lane info");
                                    }else{
                                        routeLanes = new ArrayList<>();
                                        int laneCount = lanesJSONArray.length();
                                        for (int l = 0; l < laneCount; l++) {
                                            JSONObject laneItem = lanesJSONArray.optJSONObject(l);
                                            if(null == laneItem || laneItem.length() == 0)
                                                continue;

                                            // optBoolean without a fallback stores false when
                                            // "valid" is absent.
                                            RouteLane routeLane = new RouteLane();
                                            /* valid */
                                            routeLane.setValid(laneItem.optBoolean("valid"));

                                            /* indications */
                                            String[] indications = null;
                                            JSONArray indicationsJSONArray = laneItem.optJSONArray("indications");
                                            if(null == indicationsJSONArray || indicationsJSONArray.length() == 0){
                                                LKMapSDKLog.e("DrivingRoutePlanResultParser","There is no indications info");
                                            }else{
                                                // Indications keep every slot. Each element is
                                                // stored in its string form via optString, so
                                                // positions match the JSON array.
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
                                        LKMapSDKLog.e("DrivingRoutePlanResultParser","There is no class info");
                                    }else{
                                        // Classes are copied slot for slot in the same way. A
                                        // missing or empty "classes" array leaves the field null
                                        // rather than a zero-length array.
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


        // No status code is set on this path, so a successful parse keeps whatever
        // checkSearchResultValidity left on the object. Any of wayPoints, routeInfos, legs, steps
        // or the nested arrays may still be null here.
        return routePlanResult;
    }



}
