// Stand-in for the Maps SDK's GoogleMap written for this project: keeps markers and camera, and shows info windows in the fragment's frame.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    private final SupportMapFragment fragment;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * The real GoogleMap has no way to list its markers or read back a bare camera target; this
     * method and getCameraTarget exist only here, so tests can inspect them.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    // The marker whose info window is shown, or null.
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    // Called by Marker.showInfoWindow: builds the window as the real map does and puts it in the frame.
    public void showInfoWindow(Marker marker) {
        FrameLayout frame = (FrameLayout) fragment.getView();
        if (frame == null) return;
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                View contents = infoWindowAdapter.getInfoContents(marker);
                if (contents != null) window = bubble(frame.getContext(), contents);
            }
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(frame.getContext());
            text.setText(marker.getTitle());
            window = bubble(frame.getContext(), text);
        }
        if (window == null) return;
        if (infoWindowView != null) frame.removeView(infoWindowView);
        // The window is a live view centred in the fragment's frame, while the real map draws an
        // info window as an image, so later view changes show here.
        frame.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoWindowView = window;
        infoWindowMarker = marker;
    }

    // Called by Marker.hideInfoWindow.
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker != marker) return;
        FrameLayout frame = (FrameLayout) fragment.getView();
        if (frame != null) frame.removeView(infoWindowView);
        infoWindowView = null;
        infoWindowMarker = null;
    }

    // The default white frame around the adapter's contents.
    private static View bubble(Context context, View contents) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.WHITE);
        frame.setPadding(16, 16, 16, 16);
        frame.addView(contents);
        return frame;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
