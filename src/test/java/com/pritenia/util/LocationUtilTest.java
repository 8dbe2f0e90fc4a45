/*
 * Checks that LocationUtil delivers the device's last known fix to a listener only after
 * initLocation, once per start, and not after stop.
 */
package com.pritenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {
    private BDLocation received;
    private int fixes;

    @Test
    public void startLocationHandsTheListenerTheDevicesFixOnlyAfterInit() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(25f);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        BDAbstractLocationListener listener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                received = location;
                fixes++;
            }
        };
        LocationUtil util = LocationUtil.getInstance();
        // Before initLocation, starting with a listener leaves the client not started.
        util.startLocation(listener);
        assertFalse(util.isStart());
        util.initLocation(app);
        // After init, a null listener still does not start the client.
        util.startLocation(null);
        assertFalse(util.isStart());

        util.startLocation(listener);
        assertTrue(util.isStart());
        assertEquals(39.9, received.getLatitude(), 0);
        assertEquals(116.4, received.getLongitude(), 0);
        // The fix accuracy of 25 arrives as the radius.
        assertEquals(25f, received.getRadius(), 0);
        // The coordinates equal the device fix, so only the type name follows the option and
        // nothing is converted.
        assertEquals("bd09ll", received.getCoorType());
        util.startLocation(listener);
        // One delivery per start gives 1 + 1 = 2. If the listener were registered again on the
        // second call, start would reach it twice and the count would be 3.
        assertEquals(2, fixes);
        util.stop();
        assertFalse(util.isStart());
        util.start();
        // Still 2: after stop, a restart delivers no further fix to this listener.
        assertEquals(2, fixes);
    }
}
