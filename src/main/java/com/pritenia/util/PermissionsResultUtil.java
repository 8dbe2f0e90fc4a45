/*
 * Forwards permission and activity results to a single registered PermissionsResult. The only
 * instance is created when the class loads. setPermissionsCall replaces the target, and both set
 * methods drop the result when no target is set.
 */
package com.pritenia.util;

import android.content.Intent;

/**
 * 动态申请权限的回调
 */

public class PermissionsResultUtil {
    /**
     * Holds only the latest target; PermissionsUtil registers itself here before each request.
     */
    private PermissionsResult permissionsResult;
    private static PermissionsResultUtil instance;

    static {
        instance = new PermissionsResultUtil();
    }

    public static PermissionsResultUtil getInstance() {
        return instance;
    }

    public void setPermissionsCall(PermissionsResult permissionsResult) {
        this.permissionsResult = permissionsResult;
    }

    public void setPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionsResult != null) {
            permissionsResult.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        if (permissionsResult != null) {
            permissionsResult.onActivityResult(requestCode, resultCode, data);
        }
    }

}
