package com.lanberio.gegister.views.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lanberio.gegister.R;

/**
 * The progress dialog of the screens: a spinner with a message.
 */
public class ColaProgress extends Dialog {

    public ColaProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Builds, shows and returns the dialog. An empty message hides the text; the spinner always
     * turns, so indeterminate has no other effect.
     */
    public static ColaProgress show(Context context, CharSequence message, boolean indeterminate,
                                    boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ColaProgress dialog = new ColaProgress(context, R.style.ColaProgress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.view_cola_progress);
        TextView text = (TextView) dialog.findViewById(R.id.message);
        if (message == null || message.length() == 0) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
