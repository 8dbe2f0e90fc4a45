/*
 * Runs runtime-permission requests through the single shared instance of this class.
 * requestPermissions stores the activity, dialog type, permissions and callback, registers itself
 * with PermissionsResultUtil, and then shows an explanatory CommonDialog before asking the system.
 * It calls isJurisdiction at once when everything is already granted or the OS is older than M.
 * Outcomes come back as onRequestPermissionsResult and onActivityResult: a denial either asks
 * again or offers the app settings screen, and returning from settings repeats the check. Location
 * requests first need the GPS provider on and otherwise send the user to location settings.
 */
package com.pritenia.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.pritenia.lable.CommonDialog;

/**
 * 权限申请工具类
 */

public class PermissionsUtil implements PermissionsResult {
    /**
     * These request codes differ so onActivityResult can tell a return from app settings apart
     * from a return from location settings.
     */
    private static final int SETTING_STATE_REQUEST = 0x66;  // 从设置界面返回
    /**
     * onRequestPermissionsResult acts only on this code and ignores any other.
     */
    private static final int PERMISSIONS_REQUEST = 0x64;
    private static final int LOCATION_SETTING_REQUEST = 0x68;

    private static PermissionsUtil instance;
    /**
     * Together with the fields below, this holds the latest request only. Because there is one
     * instance, a new request made before an earlier one finishes overwrites it.
     */
    private PermissionsCall mCall;
    private CommonDialog mRequestDialog;
    private CommonDialog mRefuseDialog;
    private Activity mActivity;
    private String[] mPermissions;

    static {
        instance = new PermissionsUtil();
    }

    public static PermissionsUtil getInstance() {
        return instance;
    }

    private DialogEnum mDialogType;
    /**
     * Points at the shared REFUSE constant, so setting its icon changes DialogEnum.REFUSE wherever
     * it is used.
     */
    private DialogEnum mRefuseDialogType = DialogEnum.REFUSE;

    /**
     * Below M, permissions are granted at install time, so the callback runs directly.
     */
    public void requestPermissions(final Activity activity, DialogEnum dialogType, final String[] permissions, PermissionsCall call) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsResultUtil.getInstance().setPermissionsCall(this);
            mCall = call;
            mActivity = activity;
            mDialogType = dialogType;
            mPermissions = permissions;
            if (!isHave()) {
                if (mDialogType != DialogEnum.NONE) {
                    // Closes any request dialog still showing, so only one is up at a time.
                    if (mRequestDialog != null) {
                        mRequestDialog.cancel();
                        mRequestDialog.dismiss();
                    }
                    mRequestDialog = new CommonDialog(mActivity, mDialogType);
                    mRequestDialog.show(new CommonDialog.DialogListener() {
                        @Override
                        public void cancel() {
                            mRequestDialog.cancel();
                            mRequestDialog.dismiss();
                        }

                        @Override
                        public void allow() {
                            mRequestDialog.cancel();
                            mRequestDialog.dismiss();
                            ActivityCompat.requestPermissions(mActivity, permissions, PERMISSIONS_REQUEST);
                        }
                    });
                } else {
                    // With NONE, the explanation dialog is skipped and the system prompt appears
                    // directly.
                    ActivityCompat.requestPermissions(mActivity, permissions, PERMISSIONS_REQUEST);
                }
            } else if (call != null) {
                call.isJurisdiction();
            }
        } else if (call != null) {
            call.isJurisdiction();
        }
    }

    /**
     * 用于判断是否有某项权限
     */
    private boolean isHave() {
        // A null or empty list counts as fully granted, so the callback fires without any prompt.
        if (mPermissions != null && mPermissions.length > 0) {
            for (int i = 0; i < mPermissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(mActivity, mPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 用于判断是否被禁止了某项权限
     */
    private boolean isProhibit() {
        // Returns true when any permission should show a rationale. This is the case when the user
        // denied it without choosing not to be asked again.
        boolean temp = false;
        if (mPermissions != null && mPermissions.length > 0) {
            for (int i = 0; i < mPermissions.length; i++) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, mPermissions[i])) {
                    temp = true;
                    break;
                }
            }
        }
        return temp;
    }

    /**
     * 用于判断是否所有权限获取
     */
    private boolean isAllGrant(int[] grantResults) {
        // Returns true for an empty array, which is why the caller checks the length separately.
        boolean temp = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                temp = false;
                break;
            }
        }
        return temp;
    }

    /**
     * 定位权限
     */
    public void requestLocationPermissions(Activity activity, PermissionsCall call) {
        // 判断GPS可用否
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Permissions are requested only while the GPS provider is on. Otherwise the user is sent
        // to location settings, and returning from them re-runs this check.
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGpsEnabled) {
            // All three must be granted, including READ_PHONE_STATE, before the callback runs.
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
            requestPermissions(activity, DialogEnum.LOCATION, permissions, call);
        } else {
            // Only the callback and activity are stored here. mPermissions and mDialogType keep
            // whatever an earlier request set.
            PermissionsResultUtil.getInstance().setPermissionsCall(this);
            mCall = call;
            mActivity = activity;
            final CommonDialog gpsDialog = new CommonDialog(activity, DialogEnum.GPS);
            gpsDialog.show(new CommonDialog.DialogListener() {
                @Override
                public void cancel() {
                    gpsDialog.dismiss();
                }

                @Override
                public void allow() {
                    gpsDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The result arrives under LOCATION_SETTING_REQUEST, which checks GPS again.
                    activity.startActivityForResult(intent, LOCATION_SETTING_REQUEST);
                }
            });
        }
    }

    /**
     * 摄像头权限
     */
    public void requestCameraPermissions(Activity activity, PermissionsCall call) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The CAMERA dialog type selects the explanation shown before the prompt.
        requestPermissions(activity, DialogEnum.CAMERA, permissions, call);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST:
                // An empty grantResults, from an interrupted request, is handled as a denial.
                if (grantResults.length > 0 && isAllGrant(grantResults)) {
                    if (mCall != null) {
                        mCall.isJurisdiction();
                    }
                } else {
                    // 如果没有授予权限; 再次请求权限
                    if (isProhibit()) {
                        // 如果禁止了再次弹窗，再次请求
                        requestPermissions(mActivity, mDialogType, mPermissions, mCall);
                    } else {
                        // 提示用户去应用设置界面手动开启权限
                        if (mRefuseDialog != null) {
                            mRefuseDialog.cancel();
                            mRefuseDialog.dismiss();
                        }
                        // The refuse dialog takes the icon of the request that was denied; for
                        // example, a camera denial shows the CAMERA icon.
                        mRefuseDialogType.icon = mDialogType.icon;
                        mRefuseDialog = new CommonDialog(mActivity, mRefuseDialogType);
                        mRefuseDialog.show(new CommonDialog.DialogListener() {
                            @Override
                            public void cancel() {
                                mRefuseDialog.dismiss();
                            }

                            @Override
                            public void allow() {
                                mRefuseDialog.dismiss();
                                // Returning from this screen comes back under
                                // SETTING_STATE_REQUEST and re-runs requestPermissions.
                                goToAppSetting();
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings screens report RESULT_CANCELED, so any result repeats the check.
        switch (requestCode) {
            case SETTING_STATE_REQUEST:
                // Check if the permissions has been granted
                requestPermissions(mActivity, mDialogType, mPermissions, mCall);
                break;
            case LOCATION_SETTING_REQUEST:
                // 判断GPS可用否
                requestLocationPermissions(mActivity, mCall);
                break;
        }
    }

    /**
     * 跳转到应用信息
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI for this app, so the details screen opens on its own settings.
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        mActivity.startActivityForResult(intent, SETTING_STATE_REQUEST);
    }

    /**
     * 请求权限回调接口
     */
    public interface PermissionsCall {
        /**
         * Called only when every requested permission is granted or already held. A denial never
         * calls it.
         */
        void isJurisdiction();
    }
}
