/*
 * Routes annotation requests from the map to per-shape managers. Markers, circles, polygons and
 * arcs each have one shared manager, found in managersByType by exact options class, overlay class
 * or listener interface. Polylines work differently: every created polyline gets its own
 * PolylineManager, kept in creation order in polylineManagers and by polyline id in
 * polylineManagersById, and that manager is destroyed when the polyline is deleted. Polyline
 * listeners attach instead to one shared PolylineManager that the constructor registers only in
 * managersByType. Calls need the three-argument constructor first, and destory ends the
 * controller's use.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.lk.mapsdk.map.mapapi.annotation.Arc;
import com.lk.mapsdk.map.mapapi.annotation.Circle;
import com.lk.mapsdk.map.mapapi.annotation.Marker;
import com.lk.mapsdk.map.mapapi.annotation.Polygon;
import com.lk.mapsdk.map.mapapi.annotation.Polyline;
import com.lk.mapsdk.map.mapapi.annotation.options.ArcOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.CircleOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.MarkerOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.PolygonOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.PolylineOptions;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.mapapi.map.MapView;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 注记控制器
 *
 */
public final class AnnotationControllerImpl implements AnnotationController {

    public CircleManager circleManager;

    public PolygonManager polygonManager;

    public SymbolManager symbolManager;

    public ArcLineManager arcLineManager;

    /**
     * Per-polyline managers in creation order; deleteAll and the last step of
     * queryRenderedFeatures walk this list.
     */
    public List<PolylineManager> polylineManagers = new ArrayList<>();

    /**
     * Maps a polyline id to the manager that created it; whether this map is empty decides if
     * delete and update take the per-polyline branch.
     */
    public Map<Long,PolylineManager> polylineManagersById = new ConcurrentHashMap<>();

    public  NativeMap nativeMap;

    /**
     * One map for three kinds of key (options class, overlay class, listener interface), so one
     * manager sits under several keys; lookups use exact classes, so a subclass finds no entry.
     */
    public  Map<Class<?>, AnnotationManager> managersByType = new ConcurrentHashMap<>();

    public Style style;


    /**
     * Leaves every manager, nativeMap and style unset and managersByType empty, so create returns
     * null for any non-polyline options.
     */
    public AnnotationControllerImpl(){

    }

    /**
     * Builds the four shared managers on the given native map and style, then registers each under
     * its options, overlay and listener keys before wiring drag handling and the shared polyline
     * manager.
     */
    public AnnotationControllerImpl(MapView mapView, NativeMap map, Style style){
        this.style=style;
        this.nativeMap=map;
        circleManager=new CircleManager(map, style);
        polygonManager=new PolygonManager(map, style);
        symbolManager=new SymbolManager(map, style);
        arcLineManager=new ArcLineManager(map,style);
        managersByType.put(CircleOptions.class,circleManager);
        managersByType.put(PolygonOptions.class,polygonManager);
        managersByType.put(MarkerOptions.class,symbolManager);
        managersByType.put(ArcOptions.class,arcLineManager);
        managersByType.put(Circle.class,circleManager);
        managersByType.put(Polygon.class,polygonManager);
        managersByType.put(Marker.class,symbolManager);
        managersByType.put(Arc.class,arcLineManager);
        managersByType.put(LKMap.OnCircleClickListener.class,circleManager);
        managersByType.put(LKMap.OnCircleLongClickListener.class,circleManager);
        managersByType.put(LKMap.OnCircleDragListener.class,circleManager);
        managersByType.put(LKMap.OnPolygonClickListener.class,polygonManager);
        managersByType.put(LKMap.OnPolygonLongClickListener.class,polygonManager);
        managersByType.put(LKMap.OnPolygonDragListener.class,polygonManager);
        managersByType.put(LKMap.OnMarkerClickListener.class,symbolManager);
        managersByType.put(LKMap.OnMarkerLongClickListener.class,symbolManager);
        managersByType.put(LKMap.OnMarkerDragListener.class,symbolManager);
        managersByType.put(LKMap.OnArcClickListener.class,arcLineManager);
        managersByType.put(LKMap.OnArcLongClickListener.class,arcLineManager);
        managersByType.put(LKMap.OnArcDragListener.class,arcLineManager);
        // The drag controller receives this controller; its reference is not kept here.
        new DraggableAnnotationController(mapView, map, this);
        // Registered only under Polyline.class and the polyline listener interfaces, never under
        // PolylineOptions.class, so create never uses it; it holds the polyline listeners and
        // serves Polyline lookups while no per-polyline manager exists.
        PolylineManager    polylineManager =new PolylineManager(map, style);
        managersByType.put(Polyline.class,polylineManager);
        managersByType.put(LKMap.OnPolylineClickListener.class,polylineManager);
        managersByType.put(LKMap.OnPolylineLongClickListener.class,polylineManager);
        managersByType.put(LKMap.OnPolylineDragListener.class,polylineManager);

    }




    /**
     * Clears every annotation of one shape kind; a class with no entry in managersByType is
     * ignored.
     */
    @Override
    public void deleteAll(Class<? extends Options> optionsClass) {
        if(optionsClass==null) {
            return;
        }
        // PolylineOptions has no managersByType key, so polylines are cleared by asking each
        // per-polyline manager to delete its contents; the managers stay in the list and the id
        // map afterwards.
        if(PolylineOptions.class==optionsClass){
            if(polylineManagers!=null&&!polylineManagers.isEmpty()) {
                Iterator<PolylineManager> iterator = polylineManagers.iterator();
                while (iterator.hasNext()) {
                    PolylineManager manager = iterator.next();
                    if(manager==null){
                        continue;
                    }
                    manager.deleteAll();
                }
            }
            return;
        }
        if(managersByType.containsKey(optionsClass)){
            managersByType.get(optionsClass).deleteAll();
        }
    }

    /**
     * Removes one annotation; a polyline with a tracked manager is deleted and its manager dropped
     * from both collections and destroyed, so each polyline owns exactly one manager for its
     * lifetime.
     */
    @Override
    public void delete(Overlay annotation) {
        if(annotation==null) {
            return;
        }
        // When no per-polyline manager is tracked, a Polyline falls through to the managersByType
        // lookup and reaches the shared polyline manager.
        if(annotation instanceof Polyline &&polylineManagersById!=null&&!polylineManagersById.isEmpty()){
            PolylineManager  manager=      polylineManagersById.get(annotation.getId());
            if(manager==null){
                return;
            }
            manager.delete(annotation);
            polylineManagersById.remove(annotation.getId());
            polylineManagers.remove(manager);
            manager.onDestroy();
            return;
        }
        // Looks the manager up by the annotation's exact runtime class, matching the overlay keys
        // registered in the constructor.
        managersByType.get(annotation.getClass()).delete(annotation);
    }

    /**
     * Only the first element chooses the branch, so the list should hold one shape kind; each
     * polyline is removed as in the single delete.
     */
    @Override
    public void delete(List<? extends Overlay> annotations) {
        if(annotations==null||annotations.isEmpty()){
            return;
        }
        Overlay first_overlay=  annotations.get(0);
        if(first_overlay!=null&&first_overlay instanceof Polyline &&polylineManagersById!=null&&!polylineManagersById.isEmpty()){
            for (Overlay overlay : annotations) {
                if(overlay==null){
                    continue;
                }
                // Example: after creating polylines with ids 7 and 9, both collections hold two
                // managers; deleting the polyline with id 7 leaves one manager in each.
                PolylineManager manager= polylineManagersById.get(((Polyline) overlay).getId());
                if(manager!=null) {
                    manager.delete(overlay);
                    polylineManagersById.remove(((Polyline) overlay).getId());
                    polylineManagers.remove(manager);
                    manager.onDestroy();
                }
            }
            return;
        }
        // Non-polyline lists go to the manager of the first element's class in a single call.
        managersByType.get(annotations.get(0).getClass()).delete(annotations);
    }

    /**
     * Returns the per-polyline manager for a tracked polyline, otherwise the manager registered
     * for the annotation's class; returns null when managersByType is empty or null.
     */
    @Override
    public   AnnotationManager getAnnotationManager(Overlay annotation) {
        if(managersByType!=null&&managersByType.keySet()!=null&&! managersByType.keySet().isEmpty()){
            if(annotation instanceof Polyline &&polylineManagersById!=null&&!polylineManagersById.isEmpty()){
                return polylineManagersById.get(annotation.getId());
            }
            return   managersByType.get(annotation.getClass());
        }
        return   null;
    }

    /**
     * Listener routing checks marker, circle, polygon, arc and polyline interfaces in that order
     * and stops at the first match, so a listener implementing two of them registers with only the
     * first.
     */
    @Override
    public void addClickListener(OnAnnotationClickListener listener) {
        if(listener==null){
            return;
        }
        if(listener instanceof LKMap.OnMarkerClickListener){
            managersByType.get(LKMap.OnMarkerClickListener.class).addClickListener(listener);
            return;
        }
        if(listener instanceof LKMap.OnCircleClickListener){
            managersByType.get(LKMap.OnCircleClickListener.class).addClickListener(listener);
            return;
        }
        if(listener instanceof LKMap.OnPolygonClickListener){
            managersByType.get(LKMap.OnPolygonClickListener.class).addClickListener(listener);
            return;
        }

        if(listener instanceof LKMap.OnArcClickListener){
            managersByType.get(LKMap.OnArcClickListener.class).addClickListener(listener);
            return;
        }
        // Polyline click listeners go to the shared polyline manager, not to any per-polyline
        // manager.
        if(listener instanceof LKMap.OnPolylineClickListener){
            managersByType.get(LKMap.OnPolylineClickListener.class).addClickListener(listener);
            return;
        }
    }

    @Override
    public void removeClickListener(OnAnnotationClickListener listener) {
        if(listener==null){
            return;
        }
        if(listener instanceof LKMap.OnMarkerClickListener){
            managersByType.get(LKMap.OnMarkerClickListener.class).removeClickListener(listener);
            return;
        }
        if(listener instanceof LKMap.OnCircleClickListener){
            managersByType.get(LKMap.OnCircleClickListener.class).removeClickListener(listener);
            return;
        }

        if(listener instanceof LKMap.OnPolygonClickListener){
            managersByType.get(LKMap.OnPolygonClickListener.class).removeClickListener(listener);
            return;
        }

        if(listener instanceof LKMap.OnArcClickListener){
            managersByType.get(LKMap.OnArcClickListener.class).removeClickListener(listener);
            return;
        }

        if(listener instanceof LKMap.OnPolylineClickListener){
            managersByType.get(LKMap.OnPolylineClickListener.class).removeClickListener(listener);
            return;
        }
    }

    /**
     * Marker and polygon branches return at once, but the circle, arc and polyline checks do not,
     * so a listener implementing several of those interfaces is added to each matching manager.
     */
    @Override
    public void   addDragListener(OnAnnotationDragListener listener) {
        if(listener==null){
            return;
        }
        if(listener instanceof LKMap.OnMarkerDragListener){
            managersByType.get(LKMap.OnMarkerDragListener.class).addDragListener(listener);
            return;
        }
        if(listener instanceof LKMap.OnPolygonDragListener){
            managersByType.get(LKMap.OnPolygonDragListener.class).addDragListener(listener);
            return;
        }
        if(listener instanceof LKMap.OnCircleDragListener){
            managersByType.get(LKMap.OnCircleDragListener.class).addDragListener(listener);
        }
        if(listener instanceof LKMap.OnArcDragListener){
            managersByType.get(LKMap.OnArcDragListener.class).addDragListener(listener);
        }
        if(listener instanceof LKMap.OnPolylineDragListener){
            managersByType.get(LKMap.OnPolylineDragListener.class).addDragListener(listener);
        }

    }

    /**
     * Uses the same branch order as addDragListener, so a removal reaches the same managers the
     * listener was added to.
     */
    @Override
    public void removeDragListener(OnAnnotationDragListener listener) {
        if(listener==null){
            return;
        }
        if(listener instanceof LKMap.OnMarkerDragListener){
            managersByType.get(LKMap.OnMarkerDragListener.class).removeDragListener(listener);
            return;
        }
        if(listener instanceof LKMap.OnPolygonDragListener){
            managersByType.get(LKMap.OnPolygonDragListener.class).removeDragListener(listener);
            return;
        }
        if(listener instanceof LKMap.OnCircleDragListener){
            managersByType.get(LKMap.OnCircleDragListener.class).removeDragListener(listener);
        }
        if(listener instanceof LKMap.OnArcDragListener){
            managersByType.get(LKMap.OnArcDragListener.class).removeDragListener(listener);
        }
        if(listener instanceof LKMap.OnPolylineDragListener){
            managersByType.get(LKMap.OnPolylineDragListener.class).removeDragListener(listener);
        }
    }

    /**
     * Same first-match order as addClickListener; a listener matching none of the interfaces is
     * ignored.
     */
    @Override
    public void  addLongClickListener(OnAnnotationLongClickListener listener) {
        if(listener==null){
            return;
        }
        if(listener instanceof LKMap.OnMarkerLongClickListener){
            managersByType.get(LKMap.OnMarkerLongClickListener.class).addLongClickListener(listener);
            return;
        }
        if(listener instanceof LKMap.OnCircleLongClickListener){
            managersByType.get(LKMap.OnCircleLongClickListener.class).addLongClickListener(listener);
            return;
        }
        if(listener instanceof LKMap.OnPolygonLongClickListener){
            managersByType.get(LKMap.OnPolygonLongClickListener.class).addLongClickListener(listener);
            return;
        }

        if(listener instanceof LKMap.OnArcLongClickListener){
            managersByType.get(LKMap.OnArcLongClickListener.class).addLongClickListener(listener);
            return;
        }

        if(listener instanceof LKMap.OnPolylineLongClickListener){
            managersByType.get(LKMap.OnPolylineLongClickListener.class).addLongClickListener(listener);
        }
    }

    @Override
    public void removeLongClickListener(OnAnnotationLongClickListener listener) {
        if(listener==null){
            return;
        }
        if(listener instanceof LKMap.OnMarkerLongClickListener){
            managersByType.get(LKMap.OnMarkerLongClickListener.class).removeLongClickListener(listener);
            return;
        }
        if(listener instanceof LKMap.OnCircleLongClickListener){
            managersByType.get(LKMap.OnCircleLongClickListener.class).removeLongClickListener(listener);
            return;
        }

        if(listener instanceof LKMap.OnPolygonLongClickListener){
            managersByType.get(LKMap.OnPolygonLongClickListener.class).removeLongClickListener(listener);
            return;
        }

        if(listener instanceof LKMap.OnArcLongClickListener){
            managersByType.get(LKMap.OnArcLongClickListener.class).removeLongClickListener(listener);
            return;
        }
        if(listener instanceof LKMap.OnPolylineLongClickListener){
            managersByType.get(LKMap.OnPolylineLongClickListener.class).removeLongClickListener(listener);
        }
    }


    /**
     * For a polyline with a tracked manager, that manager updates it; an untracked id is skipped
     * without error while per-polyline managers exist.
     */
    @Override
    public void update(Overlay annotation) {
        if(annotation==null) {
            return;
        }
        if(annotation instanceof Polyline &&polylineManagersById!=null&&!polylineManagersById.isEmpty()) {
            PolylineManager   polylineManager=  polylineManagersById.get(annotation.getId());
            if(polylineManager!=null) {
                polylineManager.update(annotation);
            }
            return;
        }
        managersByType.get(annotation.getClass()).update(annotation);
    }


    /**
     * The first element picks the branch, as in delete(List); every later element is cast to
     * Polyline on that branch.
     */
    @Override
    public void update(List<? extends Overlay> annotations) {
        if (annotations == null || annotations.isEmpty()) {
            return;
        }
        Overlay first_overlay = annotations.get(0);
        if (first_overlay !=null&&first_overlay instanceof Polyline && polylineManagersById != null && !polylineManagersById.isEmpty()) {
            for (Overlay annotation : annotations) {
                if(annotation==null){
                    continue;
                }
                PolylineManager polylineManager = polylineManagersById.get(((Polyline) annotation).getId());
                if (polylineManager != null) {
                    polylineManager.update((Polyline) annotation);
                }
            }
            return;
        }
        managersByType.get(annotations.get(0).getClass()).update(annotations);
    }

    /**
     * Returns null for null options, for options whose class has no manager, and when
     * managersByType is empty or null.
     */
    @Override
    public <T extends Overlay>  T create( Options options) {
        if(options==null){
            return null;
        }
        // Each PolylineOptions gets a new PolylineManager, registered under the new polyline's id
        // so that later delete and update calls find it.
        if(options instanceof PolylineOptions){
            PolylineManager polylineManager=new PolylineManager(nativeMap, style);
            polylineManagers.add(polylineManager);
            Polyline polyline=polylineManager.create(options);
            polylineManagersById.put(polyline.getId(),polylineManager);
            return (T) polyline;
        }
        if(managersByType!=null&&managersByType.keySet()!=null&& !managersByType.keySet().isEmpty()){
            AnnotationManager manager=   managersByType.get(options.getClass());
            if(manager==null) {
                return null;
            }
            return   manager.create(options);
        }
        return null;
    }


    /**
     * Polyline options are created one by one through create(Options), skipping null entries, so
     * the returned list can be shorter than the input; e.g. three options with one null give two
     * polylines.
     */
    @Override
    public <T extends Overlay> List<T> create(List<? extends Options> options) {
        if(options==null||options.isEmpty()){
            return null;
        }
        if(options.get(0) instanceof PolylineOptions){
            List<T> annotations=new ArrayList<>();
            for (Options option : options) {
                if(option==null){
                    continue;
                }
                Overlay polyline=(Polyline) create(option);
                annotations.add((T)polyline);
            }
            return annotations;
        }
        if(managersByType!=null&&managersByType.keySet()!=null&& !managersByType.keySet().isEmpty()){
            // Other shape kinds are created in one batch by the manager for the first element's
            // class.
            AnnotationManager manager=   managersByType.get(options.get(0).getClass());
            return   manager.create(options);
        }
        return null;
    }





    /**
     * Picks the manager by instanceof rather than by map lookup; polylines report the shared
     * polyline manager's listeners, and an unmatched overlay gives null.
     */
    @Override
    public List<OnAnnotationClickListener> getOnAnnotationClickListener(Overlay overlay) {
        if(overlay==null){
            return  null;
        }
        if(overlay instanceof  Marker){
            return   symbolManager.getClickListeners();
        }else  if(overlay instanceof  Polygon){
            return   polygonManager.getClickListeners();
        }
        else  if(overlay instanceof  Arc){
            return     arcLineManager.getClickListeners();
        }
        else  if(overlay instanceof  Circle){
            return  circleManager.getClickListeners();
        }
        else  if(overlay instanceof  Polyline){
            return    managersByType.get(Polyline.class).getClickListeners();
        }
        return  null;
    }

    /**
     * Same dispatch as getOnAnnotationClickListener, returning drag listeners.
     */
    @Override
    public List<OnAnnotationDragListener> getOnAnnotationDragListener(Overlay overlay) {
        if(overlay==null){
            return  null;
        }
        if(overlay instanceof  Marker){
            return   symbolManager.getDragListeners();
        }else  if(overlay instanceof  Polygon){
            return   polygonManager.getDragListeners();
        }
        else  if(overlay instanceof  Arc){
            return     arcLineManager.getDragListeners();
        }
        else  if(overlay instanceof  Circle){
            return  circleManager.getDragListeners();
        }
        else  if(overlay instanceof  Polyline){
            return    managersByType.get(Polyline.class).getDragListeners();
        }
        return  null;
    }

    /**
     * Same dispatch as getOnAnnotationClickListener, returning long-click listeners.
     */
    @Override
    public List<OnAnnotationLongClickListener> getOnAnnotationLongClickListener(Overlay overlay) {
        if(overlay==null){
            return  null;
        }
        if(overlay instanceof  Marker){
            return   symbolManager.getLongClickListeners();
        }else  if(overlay instanceof  Polygon){
            return   polygonManager.getLongClickListeners();
        }
        else  if(overlay instanceof  Arc){
            return     arcLineManager.getLongClickListeners();
        }
        else  if(overlay instanceof  Circle){
            return  circleManager.getLongClickListeners();
        }
        else  if(overlay instanceof  Polyline){
            return    managersByType.get(Polyline.class).getLongClickListeners();
        }
        return  null;
    }

    /**
     * Hit-tests the screen point against each manager in a fixed priority: markers, circles,
     * polygons, arcs, then polylines in creation order; the first non-null hit wins, and null is
     * returned when nothing is found.
     */
    @Override
    public Overlay queryRenderedFeatures(@NonNull PointF point) {

        Overlay annotation = null;

        annotation = symbolManager.queryRenderedOverlay(point);
        if(annotation!=null) {
            return annotation;
        }

        annotation = circleManager.queryRenderedOverlay(point);

        if(annotation!=null) {
            return annotation;
        }

        annotation = polygonManager.queryRenderedOverlay(point);

        if(annotation!=null) {
            return annotation;
        }

        annotation = arcLineManager.queryRenderedOverlay(point);

        if(annotation!=null) {
            return annotation;
        }

        annotation = polygonManager.queryRenderedOverlay(point);

        if(annotation!=null) {
            return annotation;
        }

        if(polylineManagers!=null&&!polylineManagers.isEmpty()) {
            PolylineManager polylineManager;
            Iterator<PolylineManager> iterator = polylineManagers.iterator();
            while (iterator.hasNext()) {
                polylineManager = iterator.next();
                if(polylineManager==null){
                    continue;
                }
                annotation = polylineManager.queryRenderedOverlay(point);
                if(annotation!=null) {
                    return annotation;
                }
            }
        }
        return annotation;
    }

    /**
     * Tears the controller down; once it finishes, managersByType is null and the collections are
     * empty, so create and getAnnotationManager return null.
     */
    public void  destory(){

        // A manager stored under several keys has onDestroy called once per key, so manager
        // teardown must tolerate repeated calls.
        if(!managersByType.isEmpty()) {
            Iterator<Class<?>> iterator = managersByType.keySet().iterator();
            while (iterator!=null&&iterator.hasNext()) {
                managersByType.get(iterator.next()).onDestroy();
            }
            managersByType.clear();
            managersByType = null;
        }

        // Only the id references are dropped here; the managers themselves are destroyed in the
        // list loop below.
        if(polylineManagersById!=null&&!polylineManagersById.isEmpty()){
            polylineManagersById.clear();
        }

        if(polylineManagers!=null&&!polylineManagers.isEmpty()){
            for (PolylineManager polylineManager : polylineManagers) {
                if(polylineManager==null){
                    continue;
                }
                polylineManager.onDestroy();
            }
            polylineManagers.clear();
        }



        // The shared circle, marker and polygon managers get one more onDestroy and their fields
        // are cleared.
        if(circleManager!=null){
            circleManager.onDestroy();
            circleManager=null;
        }

        if(symbolManager!=null){
            symbolManager.onDestroy();
            symbolManager=null;
        }

        if(polygonManager!=null){
            polygonManager.onDestroy();
            polygonManager=null;
        }
    }
}
