/*
 * Callback for the permission answers and activity results that an Activity forwards on.
 */
package com.pritenia.util;

import android.content.Intent;

/**
 * 接收Activity转交的权限与页面返回结果
 */
public interface PermissionsResult {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
