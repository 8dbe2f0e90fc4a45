/*
 * Robolectric tests that drive MainActivity through its permission and location flow. Launching
 * shows the first dialog, and the test clicks one of its buttons. It then checks the permission
 * request or started activity that the shadow activity recorded, and feeds back a permission
 * answer or an activity result. The permission and location helpers are singletons that outlive
 * each test, so tests reset or clean up what they share. The helpers below find the latest dialog,
 * click its buttons and answer with one result for every permission.
 */
package com.pritenia;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritenia.util.DialogEnum;
import com.pritenia.util.PermissionsResultUtil;
import com.pritenia.util.PermissionsUtil;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The exact permissions, in order, that the location request must ask for; assertArrayEquals
     * compares the order too.
     */
    private static final String[] LOCATION = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, READ_PHONE_STATE};
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private boolean called;
    /**
     * Sets called when PermissionsUtil reports the permissions are held; each test gets a fresh
     * instance, so called starts false.
     */
    private final PermissionsUtil.PermissionsCall call = new PermissionsUtil.PermissionsCall() {
        @Override
        public void isJurisdiction() {
            called = true;
        }
    };

    /**
     * Checks that the newest dialog is showing with the expected text and some icon, then returns
     * it.
     */
    private static Dialog dialog(int text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getContext().getString(text), ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.dialog_icon)).getDrawable());
        return dialog;
    }

    private static MainActivity launch() {
        // setup() runs onCreate, so the first dialog of the flow is already up when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(int text, int button) {
        dialog(text).findViewById(button).performClick();
    }

    /**
     * Every permission gets the same result, sent with the request code the tests expect
     * PermissionsUtil to use.
     */
    private static void answer(Activity activity, String[] permissions, int result) {
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(0x64, permissions, results);
    }

    @After
    public void dismissDialogs() {
        // PermissionsUtil outlives the test and cancels its last dialog on the next request.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    @Test
    public void startAsksForLocationAndLogsTheFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        // Set before launch so that a fix exists when locating starts inside the permission
        // callback.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity activity = launch();
        click(R.string.dialog_location, R.id.dialog_allow);
        assertEquals(0x64, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Granted on the shadow application as well, so permission checks made after the answer
        // agree with it.
        shadowOf(app).grantPermissions(LOCATION);
        answer(activity, LOCATION, PERMISSION_GRANTED);
        String logged = "";
        for (LogItem item : ShadowLog.getLogsForTag("LocationUtil")) {
            logged += item.msg;
        }
        // The log is expected to give longitude before latitude: 114.25, then 30.5.
        assertTrue(logged, logged.contains("经度114.25纬度30.5"));
    }

    @Test
    public void cancelAsksNothing() {
        MainActivity activity = launch();
        click(R.string.dialog_location, R.id.dialog_cancel);
        // Cancel closes the dialog, and no system permission request is made.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void gpsOffOpensLocationSettingsAndChecksAgainOnReturn() {
        PermissionsResultUtil.getInstance().setPermissionsCall(null); // as at the first request of a run
        // With GPS off, the GPS dialog comes before the location dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = launch();
        click(R.string.dialog_gps, R.id.dialog_allow);
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(0x68, settings.requestCode);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The settings screen returns RESULT_CANCELED. The flow is expected to check the provider
        // again rather than the result code, and with GPS now on it moves to the location dialog.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        dialog(R.string.dialog_location);
    }

    @Test
    public void cameraPermissionsAskAndCallBack() {
        MainActivity activity = launch();
        String[] camera = {CAMERA, READ_EXTERNAL_STORAGE};
        PermissionsUtil.getInstance().requestCameraPermissions(activity, call);
        click(R.string.dialog_camera, R.id.dialog_allow);
        assertArrayEquals(camera, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(camera);
        answer(activity, camera, PERMISSION_GRANTED);
        assertTrue(called);
    }

    @Test
    public void heldPermissionsCallBackAtOnceAndNoneAsksWithoutDialog() {
        MainActivity activity = launch();
        Dialog shown = ShadowDialog.getLatestDialog();
        shadowOf(app).grantPermissions(CAMERA);
        // CAMERA is already granted, so the callback runs at once without any dialog.
        PermissionsUtil.getInstance().requestPermissions(activity, DialogEnum.CAMERA, new String[]{CAMERA}, call);
        assertTrue(called);
        // NONE requests directly with no dialog; assertSame proves the launch's location dialog is
        // still the latest one.
        PermissionsUtil.getInstance().requestPermissions(activity, DialogEnum.NONE, new String[]{READ_EXTERNAL_STORAGE}, null);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void denialAsksAgainWithRationaleElseRefuseOpensAppSettings() {
        MainActivity activity = launch();
        click(R.string.dialog_location, R.id.dialog_allow);
        // The rationale flag is set only for the fine location permission; with it true, the
        // denial brings the location dialog back.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        answer(activity, LOCATION, PERMISSION_DENIED);
        click(R.string.dialog_location, R.id.dialog_allow);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false);
        // A second denial with the rationale flag false is expected to show the refuse dialog.
        answer(activity, LOCATION, PERMISSION_DENIED);
        // REFUSE is declared with icon 0; the refusal is expected to give it the icon of the
        // location request.
        assertEquals(R.drawable.ic_location, DialogEnum.REFUSE.icon);
        click(R.string.dialog_refuse, R.id.dialog_allow);
        IntentForResult details = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        assertEquals(0x66, details.requestCode);
        // Back from the app details screen, the location request is asked again.
        shadowOf(activity).receiveResult(details.intent, Activity.RESULT_CANCELED, null);
        dialog(R.string.dialog_location);
    }
}
