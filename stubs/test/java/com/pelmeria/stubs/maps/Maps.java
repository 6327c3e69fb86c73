package com.pelmeria.stubs.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzal;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.Consumer;

/**
 * Stands in for the map renderer of Google Play services, which the served play-services-maps package loads from the
 * device's Play services (the host has none, so a MapView only shows its notice). {@link #install} hands the package
 * a creator of its own where its loader keeps the one it loaded; the package's own classes (MapView, GoogleMap,
 * Marker, CameraUpdateFactory, BitmapDescriptorFactory, Projection) then run over it. The map's view is a plain
 * column: each marker is a small view in it with the marker's title as text and its icon beside it, and a tap on it
 * reaches the map's marker-click listener; a tap elsewhere reaches the map-click listener with the place tapped. The
 * camera is a target and zoom over a Web-Mercator projection of the view's size; each move ends with the
 * camera-idle listener, as on a device. Only the members the app calls are answered: others that return nothing are
 * accepted, the rest throw.
 */
public final class Maps {

    private static final double TILE_DP = 256;
    private static final float MAX_ZOOM = 21;

    private Maps() {
    }

    /** Makes the maps package find this renderer, as if Play services had served it. */
    public static void install() throws ReflectiveOperationException {
        for (Field field : zzca.class.getDeclaredFields()) {
            if (field.getType() == zzf.class) {
                field.setAccessible(true);
                field.set(null, creator());
            }
        }
    }

    /**
     * The package's entry: "zze" camera updates, "zzj" bitmap descriptors, "zzg" a map view; "zzd" asks for the
     * renderer (1: the legacy one).
     */
    private static zzf creator() {
        ICameraUpdateFactoryDelegate cameraUpdates = proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> {
            switch (name) {
                case "newLatLngZoom":
                    return update(map -> map.moveTo((LatLng) args[0], (Float) args[1]));
                case "newLatLngBounds":
                    return update(map -> map.fit((LatLngBounds) args[0], map.view.getWidth(), map.view.getHeight(),
                            (Integer) args[1]));
                case "newLatLngBoundsWithSize":
                    return update(map -> map.fit((LatLngBounds) args[0], (Integer) args[1], (Integer) args[2],
                            (Integer) args[3]));
                case "scrollBy":
                    return update(map -> map.moveTo(map.fromScreen(map.view.getWidth() / 2.0 + (Float) args[0],
                            map.view.getHeight() / 2.0 + (Float) args[1]), map.zoom));
                default: return null;
            }
        });
        // fromBitmap ("zzg"): the descriptor is the bitmap itself.
        zzi bitmaps = proxy(zzi.class, (name, args) -> name.equals("zzg") ? ObjectWrapper.wrap(args[0]) : null);
        return proxy(zzf.class, (name, args) -> {
            switch (name) {
                case "zzd": return 1;
                case "zze": return cameraUpdates;
                case "zzj": return bitmaps;
                case "zzg":
                    return new StandInMap((Context) ObjectWrapper.unwrap((IObjectWrapper) args[0])).viewDelegate();
                default: return null;
            }
        });
    }

    private static IObjectWrapper update(Consumer<StandInMap> move) {
        return ObjectWrapper.wrap(move);
    }

    private interface Answers {
        /** The answer to the call, or null when it has none. */
        Object answer(String name, Object[] args) throws Exception;
    }

    private interface Remote {
        void call() throws Exception;
    }

    private static void call(Remote remote) {
        try {
            remote.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Implements a delegate interface of the package; a call without answer is accepted if it returns nothing. */
    private static <T> T proxy(Class<T> type, Answers answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            switch (method.getName()) {
                case "equals": return self == args[0];
                case "hashCode": return System.identityHashCode(self);
                case "toString": return type.getSimpleName() + " stand-in";
            }
            Object answer = answers.answer(method.getName(), args == null ? new Object[0] : args);
            if (answer == null && method.getReturnType() != void.class) {
                throw new UnsupportedOperationException(type.getName() + "." + method.getName() + " not stood in for");
            }
            return answer;
        }));
    }

    /** One map: its view, camera and listeners. */
    private static final class StandInMap {
        final LinearLayout view;
        LatLng target = new LatLng(0, 0);
        float zoom;
        private zzat _markerClick;
        private zzal _mapClick;
        private zzp _cameraIdle;
        private float[] _lastTouch;

        StandInMap(Context context) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setOnTouchListener((v, event) -> {
                _lastTouch = new float[] {event.getX(), event.getY()};
                return false;
            });
            view.setOnClickListener(v -> {
                if (_mapClick == null) return;
                LatLng place = _lastTouch == null ? target : fromScreen(_lastTouch[0], _lastTouch[1]);
                call(() -> _mapClick.zzb(place));
            });
        }

        IMapViewDelegate viewDelegate() {
            IGoogleMapDelegate map = mapDelegate();
            return proxy(IMapViewDelegate.class, (name, args) -> {
                switch (name) {
                    case "getView": return ObjectWrapper.wrap(view);
                    case "getMapAsync":
                        new Handler(Looper.getMainLooper()).post(() -> call(() -> ((zzar) args[0]).zzb(map)));
                        return null;
                    default: return null;
                }
            });
        }

        @SuppressWarnings("unchecked")
        private IGoogleMapDelegate mapDelegate() {
            IUiSettingsDelegate uiSettings = proxy(IUiSettingsDelegate.class, (name, args) -> null);
            IProjectionDelegate projection = proxy(IProjectionDelegate.class, (name, args) -> {
                switch (name) {
                    case "toScreenLocation": return ObjectWrapper.wrap(toScreen((LatLng) args[0]));
                    case "getVisibleRegion": return visibleRegion();
                    default: return null;
                }
            });
            return proxy(IGoogleMapDelegate.class, (name, args) -> {
                switch (name) {
                    case "getUiSettings": return uiSettings;
                    case "getProjection": return projection;
                    case "addMarker": return addMarker((MarkerOptions) args[0]);
                    case "moveCamera":
                    case "animateCamera":
                        ((Consumer<StandInMap>) ObjectWrapper.unwrap((IObjectWrapper) args[0])).accept(this);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (_cameraIdle != null) call(() -> _cameraIdle.zzb());
                        });
                        return null;
                    case "setOnMarkerClickListener": _markerClick = (zzat) args[0]; return null;
                    case "setOnMapClickListener": _mapClick = (zzal) args[0]; return null;
                    case "setOnCameraIdleListener": _cameraIdle = (zzp) args[0]; return null;
                    default: return null;
                }
            });
        }

        /**
         * A marker: a view in the column. "zzi" is its position, "zzG" its visibility, "zzs" sets its icon, "zzn"
         * removes it, "zzg" and "zzC" are its hash and equality.
         */
        private zzx addMarker(MarkerOptions options) {
            TextView markerView = new TextView(view.getContext());
            markerView.setText(options.getTitle());
            LatLng position = options.getPosition();
            zzx[] marker = new zzx[1];
            marker[0] = proxy(zzx.class, (name, args) -> {
                switch (name) {
                    case "zzi": return position;
                    case "zzG": return markerView.getVisibility() == View.VISIBLE;
                    case "zzs": setIcon(markerView, (IObjectWrapper) args[0]); return null;
                    case "zzn": view.removeView(markerView); return null;
                    case "zzg": return System.identityHashCode(markerView);
                    case "zzC": return args[0] == marker[0];
                    default: return null;
                }
            });
            if (options.getIcon() != null) setIcon(markerView, options.getIcon().zza());
            markerView.setOnClickListener(v -> {
                if (_markerClick != null) call(() -> _markerClick.zzb(marker[0]));
            });
            view.addView(markerView);
            return marker[0];
        }

        private static void setIcon(TextView markerView, IObjectWrapper icon) {
            Bitmap bitmap = (Bitmap) ObjectWrapper.unwrap(icon);
            BitmapDrawable drawable = new BitmapDrawable(markerView.getResources(), bitmap);
            markerView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        void moveTo(LatLng target, float zoom) {
            this.target = target;
            this.zoom = Math.max(0, Math.min(zoom, MAX_ZOOM));
        }

        /** The largest zoom at which the bounds fit the size less the padding, centred. */
        void fit(LatLngBounds bounds, int width, int height, int padding) {
            zoom = 0;
            double[] southwest = world(bounds.southwest), northeast = world(bounds.northeast);
            double dx = northeast[0] - southwest[0];
            if (dx < 0) dx += worldSize();
            double dy = southwest[1] - northeast[1];
            LatLng center = fromWorld(southwest[0] + dx / 2, (southwest[1] + northeast[1]) / 2);
            double scale = Math.min((width - 2.0 * padding) / dx, (height - 2.0 * padding) / dy);
            moveTo(center, (float) (Math.log(scale) / Math.log(2)));
        }

        private double worldSize() {
            return TILE_DP * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        }

        /** Web Mercator: the pixel of the whole world's map at the current zoom. */
        private double[] world(LatLng p) {
            double sin = Math.sin(Math.toRadians(p.latitude));
            double size = worldSize();
            return new double[] {(p.longitude + 180) / 360 * size,
                    (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
        }

        private LatLng fromWorld(double x, double y) {
            double size = worldSize();
            return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
        }

        Point toScreen(LatLng p) {
            double[] point = world(p), center = world(target);
            return new Point((int) Math.round(point[0] - center[0] + view.getWidth() / 2.0),
                    (int) Math.round(point[1] - center[1] + view.getHeight() / 2.0));
        }

        LatLng fromScreen(double x, double y) {
            double[] center = world(target);
            return fromWorld(center[0] + x - view.getWidth() / 2.0, center[1] + y - view.getHeight() / 2.0);
        }

        private VisibleRegion visibleRegion() {
            int width = view.getWidth(), height = view.getHeight();
            LatLng nearLeft = fromScreen(0, height), nearRight = fromScreen(width, height);
            LatLng farLeft = fromScreen(0, 0), farRight = fromScreen(width, 0);
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        }
    }
}
