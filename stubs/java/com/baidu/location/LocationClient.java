/** Stand-in for the Baidu location SDK (not served): delivers the last GPS fix. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int stops; // a post made before a stop() delivers nothing

    public LocationClient(Context context) { this.context = context; }
    public void registerLocationListener(BDLocationListener l) { listeners.add(l); }
    public void setLocOption(LocationClientOption option) {}

    /**
     * Unlike the Baidu SDK, which locates by its own means and applies setLocOption, this stub
     * delivers Android's last known GPS fix once, or nothing.
     */
    public void start() {
        final int seen = stops;
        handler.post(new Runnable() {
            @Override public void run() {
                if (seen != stops) return;
                Location fix;
                try {
                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    fix = lm == null ? null : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                } catch (SecurityException e) {
                    return;
                }
                if (fix == null) return;
                BDLocation loc = new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(), fix.getBearing());
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(loc);
            }
        });
    }

    public void stop() { stops++; }
}
