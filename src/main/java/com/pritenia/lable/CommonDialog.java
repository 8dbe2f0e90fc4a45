/*
 * Permission explanation dialog whose icon and text come from a DialogEnum value. show(listener)
 * builds the layout, binds both buttons to the listener and then displays the dialog. The click
 * handlers only forward to the listener and never dismiss, so closing the dialog is left to the
 * listener.
 */
package com.pritenia.lable;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritenia.R;
import com.pritenia.util.DialogEnum;

/**
 * 权限说明弹窗：图标、文字、取消与允许两个按钮
 */
public class CommonDialog extends Dialog {
    private final DialogEnum dialogType;

    public CommonDialog(Activity activity, DialogEnum dialogType) {
        super(activity);
        this.dialogType = dialogType;
    }

    public void show(final DialogListener listener) {
        // The content is set here rather than in the constructor, so each call rebuilds the views
        // before they are looked up.
        setContentView(R.layout.dialog_common);
        ((ImageView) findViewById(R.id.dialog_icon)).setImageResource(dialogType.icon);
        ((TextView) findViewById(R.id.dialog_text)).setText(dialogType.text);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
            }
        });
        findViewById(R.id.dialog_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.allow();
            }
        });
        show();
    }

    public interface DialogListener {
        void cancel();

        void allow();
    }
}
