// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.mapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.here.sdk.core.Anchor2D;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Point2D;
import com.here.sdk.core.Size2D;
import com.here.sdk.gestures.GestureState;
import com.here.sdk.gestures.Gestures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The map as a plain view: it draws the scene's polylines and markers and the location indicator
 * on a flat background (no map tiles), turns touches into the tap, long-press and pan gestures
 * (a pan moves the camera), and picks markers under a point.
 */
public class MapView extends FrameLayout {
    public interface PickMapItemsCallback {
        void onPickMapItems(PickMapItemsResult pickMapItemsResult);
    }

    private final MapScene mapScene = new MapScene(this);
    private final MapCamera camera = new MapCamera(this);
    private final Gestures gestures = new Gestures();
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean panning;
    private boolean longPressing;
    LocationIndicator locationIndicator;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (gestures.getTapListener() != null) {
                    gestures.getTapListener().onTap(new Point2D(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Only BEGIN here and, on lift or cancel, END reach the long-press listener;
                // unlike the SDK, no UPDATE is sent while the finger moves after a long press.
                longPressing = true;
                if (gestures.getLongPressListener() != null) {
                    gestures.getLongPressListener().onLongPress(GestureState.BEGIN, new Point2D(e.getX(), e.getY()));
                }
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent e, float distanceX, float distanceY) {
                Point2D origin = new Point2D(down == null ? e.getX() : down.getX(), down == null ? e.getY() : down.getY());
                if (!panning) {
                    panning = true;
                    firePan(GestureState.BEGIN, origin, new Point2D(0, 0));
                }
                camera.lookAt(camera.toGeo(new Point2D(getWidth() / 2.0 + distanceX, getHeight() / 2.0 + distanceY)));
                firePan(GestureState.UPDATE, origin, new Point2D(e.getX() - origin.x, e.getY() - origin.y));
                return true;
            }
        });
    }

    private void firePan(GestureState state, Point2D origin, Point2D translation) {
        if (gestures.getPanListener() != null) {
            // The velocity is always 0 here, whereas the SDK passes the pan's actual velocity.
            gestures.getPanListener().onPan(state, origin, translation, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            Point2D at = new Point2D(event.getX(), event.getY());
            if (panning) {
                panning = false;
                firePan(GestureState.END, at, new Point2D(0, 0));
            }
            if (longPressing) {
                longPressing = false;
                if (gestures.getLongPressListener() != null) {
                    gestures.getLongPressListener().onLongPress(GestureState.END, at);
                }
            }
        }
        return true;
    }

    public MapScene getMapScene() {
        return mapScene;
    }

    public MapCamera getCamera() {
        return camera;
    }

    public Gestures getGestures() {
        return gestures;
    }

    // Lifecycle of the SDK's renderer; the stand-in renders in onDraw and holds nothing to start or free.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The stand-in draws no watermark. */
    public void setWatermarkLocation(Anchor2D anchor, Point2D offset) {
    }

    /**
     * A fixed zero size here; the SDK reports the size of the watermark it draws.
     */
    public Size2D getWatermarkSize() {
        return new Size2D(0, 0);
    }

    public GeoCoordinates viewToGeoCoordinates(Point2D viewCoordinates) {
        return camera.toGeo(viewCoordinates);
    }

    /** Answers at once with the markers whose image covers the point (give or take the radius), topmost first. */
    public void pickMapItems(Point2D point, double radius, PickMapItemsCallback callback) {
        // Only markers are checked here; the SDK's picking also finds other map items, such as
        // polylines.
        List<MapMarker> picked = new ArrayList<>();
        for (MapMarker marker : topmostFirst()) {
            Point2D at = camera.toView(marker.getCoordinates());
            double halfWidth = marker.getImage().bitmap.getWidth() / 2.0 + radius;
            double halfHeight = marker.getImage().bitmap.getHeight() / 2.0 + radius;
            if (Math.abs(point.x - at.x) <= halfWidth && Math.abs(point.y - at.y) <= halfHeight) {
                picked.add(marker);
            }
        }
        callback.onPickMapItems(new PickMapItemsResult(picked));
    }

    private List<MapMarker> topmostFirst() {
        List<MapMarker> markers = new ArrayList<>(mapScene.markers);
        Collections.reverse(markers);
        markers.sort(Comparator.comparingInt(MapMarker::getDrawOrder).reversed());
        return markers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(mapScene.scheme == MapScheme.SATELLITE ? 0xFF3E4A3D : 0xFFEFEBE3);
        paint.setStyle(Paint.Style.STROKE);
        for (MapPolyline polyline : mapScene.polylines) {
            if (!(polyline.representation instanceof MapPolyline.SolidRepresentation)) {
                continue;
            }
            MapPolyline.SolidRepresentation line = (MapPolyline.SolidRepresentation) polyline.representation;
            Path path = new Path();
            for (GeoCoordinates vertex : polyline.geometry.vertices) {
                Point2D p = camera.toView(vertex);
                if (path.isEmpty()) {
                    path.moveTo((float) p.x, (float) p.y);
                } else {
                    path.lineTo((float) p.x, (float) p.y);
                }
            }
            paint.setColor(android.graphics.Color.argb((float) line.color.alpha, (float) line.color.red,
                    (float) line.color.green, (float) line.color.blue));
            paint.setStrokeWidth((float) line.lineWidth.size);
            // The representation's cap shape is never read; every line is stroked with a butt cap,
            // whatever it was built with.
            paint.setStrokeCap(Paint.Cap.BUTT);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF000000);
        List<MapMarker> markers = topmostFirst();
        Collections.reverse(markers);
        for (MapMarker marker : markers) {
            Point2D p = camera.toView(marker.getCoordinates());
            paint.setAlpha((int) Math.round(255 * Math.max(0, Math.min(1, marker.getOpacity()))));
            canvas.drawBitmap(marker.getImage().bitmap, (float) p.x - marker.getImage().bitmap.getWidth() / 2f,
                    (float) p.y - marker.getImage().bitmap.getHeight() / 2f, paint);
        }
        if (locationIndicator != null && locationIndicator.location != null) {
            Point2D p = camera.toView(locationIndicator.location.coordinates);
            paint.setColor(0xFF1A73E8);
            canvas.drawCircle((float) p.x, (float) p.y, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
