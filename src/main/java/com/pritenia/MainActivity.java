/*
 * Launch screen: it prepares the location helper with the application context, then asks for
 * location permissions and, once they are held, starts locating with the helper's own listener.
 * Permission answers and returns from other screens reach the activity first and are handed to the
 * shared result helper, which carries the request onward.
 */
package com.pritenia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pritenia.util.LocationUtil;
import com.pritenia.util.PermissionsResultUtil;
import com.pritenia.util.PermissionsUtil;

/**
 * 启动页：申请定位权限，获得后开始定位
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the request: LocationUtilTest shows startLocation does nothing until
        // initLocation has been called.
        LocationUtil.getInstance().initLocation(getApplication());
        PermissionsUtil.getInstance().requestLocationPermissions(this, new PermissionsUtil.PermissionsCall() {
            @Override
            public void isJurisdiction() {
                LocationUtil.getInstance().startLocation(LocationUtil.getInstance().new MyLocationListener());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsResultUtil.getInstance().setPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionsResultUtil.getInstance().setActivityResult(requestCode, resultCode, data);
    }
}
