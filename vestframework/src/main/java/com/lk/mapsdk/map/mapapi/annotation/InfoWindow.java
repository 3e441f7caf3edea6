/*
 * Carries what is needed to show one info window: either a bitmap icon with click and long-click
 * listeners, or a view without listeners, plus a map position and pixel offsets.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import android.view.View;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;

/**
 * The window shown over a marker: an image or a view at a position with a pixel offset.
 */
public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick();
    }

    public BitmapDescriptor icon;
    public View view;
    public LatLng position;
    public int xOffset;
    public int yOffset;
    public OnInfoWindowClickListener clickListener;
    public OnInfoWindowLongClickListener longClickListener;

    /**
     * This leaves view null, and either listener may be null too.
     */
    public InfoWindow(BitmapDescriptor icon, LatLng position, int xOffset, int yOffset,
                      OnInfoWindowClickListener clickListener, OnInfoWindowLongClickListener longClickListener) {
        this.icon = icon;
        this.position = position;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * This leaves icon and both listeners null, so no click listener is kept for a window built
     * from a view.
     */
    public InfoWindow(View view, LatLng position, int xOffset, int yOffset) {
        this.view = view;
        this.position = position;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * The update methods only replace a field and notify no one, so anything already showing the
     * window must read it again.
     */
    public void updateIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void updateView(View view) {
        this.view = view;
    }

    public void updatePosition(LatLng position) {
        this.position = position;
    }

    public void updateXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public void updateYOffset(int yOffset) {
        this.yOffset = yOffset;
    }
}
