/*
 * Pairs a drawable and a string resource for each dialog type; NONE shows no dialog.
 */
package com.pritenia.util;

import com.pritenia.R;

/**
 * 权限说明弹窗的类型：图标与文字。NONE不弹窗
 */
public enum DialogEnum {
    NONE(0, 0),
    LOCATION(R.drawable.ic_location, R.string.dialog_location),
    CAMERA(R.drawable.ic_camera, R.string.dialog_camera),
    GPS(R.drawable.ic_gps, R.string.dialog_gps),
    REFUSE(0, R.string.dialog_refuse);

    /**
     * Not final, unlike text: REFUSE starts at 0 and is given an icon at run time.
     */
    public int icon;
    public final int text;

    DialogEnum(int icon, int text) {
        this.icon = icon;
        this.text = text;
    }
}
