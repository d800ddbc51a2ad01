/*
 * A Dialog whose content is built in code: a spinning ProgressBar above a TextView message,
 * centered in a vertical LinearLayout. The static show builds, configures and displays it in one
 * call, then returns it so the caller can dismiss it later.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 描述： 加载框，转圈和提示文字（圆形进度条总是不确定进度的）
 */
public class ProgressHUD extends Dialog {

    /**
     * Set by show; it is public, so the message can be changed after the dialog appears.
     */
    public TextView messageView;

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        dialog.messageView = new TextView(context);
        dialog.messageView.setText(message);
        layout.addView(dialog.messageView);
        dialog.setContentView(layout);
        // cancelable decides whether the back key cancels the dialog; the listener runs on such a
        // cancel.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
