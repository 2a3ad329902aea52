/*
 * Builds and shows a centered, dimmed dialog that reports whether a payment succeeded, with a
 * matching message and image. The dialog has a close image that dismisses it.
 */
package com.lanberio.gegister.views.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberio.gegister.R;

public class DialogProgress extends Dialog {

    public DialogProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * A null or empty message is ignored. Otherwise the current content view must contain an
     * R.id.message view, which is made visible and given the text.
     */
    public void setMessage(CharSequence message) {
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    /**
     * The isSucceed flag picks between the success text and image and the failure text and image.
     * The dialog is shown before it is returned, so callers only need to keep it if they want to
     * dismiss it themselves.
     */
    public static DialogProgress show(Context context, boolean isSucceed) {
        final DialogProgress colaProgress = new DialogProgress(context, R.style.ColaProgress);
        colaProgress.setTitle("");
        // setContentView must come before the findViewById calls, since they search this layout.
        colaProgress.setContentView(R.layout.view_pay_dialog);
        TextView txtMessage = (TextView) colaProgress.findViewById(R.id.content);
        ImageView imageView = (ImageView) colaProgress.findViewById(R.id.delete);
        ImageView progressImg = (ImageView) colaProgress.findViewById(R.id.progress_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colaProgress.dismiss();
            }
        });
        if (isSucceed) {
            txtMessage.setText("支付成功");
            progressImg.setImageResource(R.drawable.pay_ok);
        } else {
            txtMessage.setText("支付失败");
            progressImg.setImageResource(R.drawable.pay_failure);
        }

        // The back key can cancel the dialog but a touch outside cannot, so the close image or
        // back are the ways out.
        colaProgress.setCancelable(true);
        colaProgress.setCanceledOnTouchOutside(false);
        // Setting the gravity to center and the dim amount to 0.4 on a scale from 0 to 1 darkens
        // the screen behind the dialog only partly.
        WindowManager.LayoutParams lp = colaProgress.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.4f;
        colaProgress.getWindow().setAttributes(lp);
        colaProgress.show();
        return colaProgress;
    }
}
