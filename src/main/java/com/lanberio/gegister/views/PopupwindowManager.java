/*
 * Builds and shows the app's modal popups. Each Up method inflates a layout and wires its buttons
 * either to the caller's listeners or to closing the window. It then shows a full-width window
 * over the given view at 0,0 and returns it, so the caller can close it later. Every window closes
 * on the back key and on a touch above or below its inner layout. The share, screen, photo and
 * register windows slide their inner layout in and out; they first call initAnim to refresh the
 * shared animShow and animHide fields, which dismiss needs, so dismiss only runs after initAnim. A
 * single shared instance is reached through getPopupwindowManager, and every later inflation uses
 * the context from its most recent call.
 */
package com.lanberio.gegister.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanberio.gegister.R;
import com.lanberio.gegister.lisenter.OnChangeListener;
import com.lanberio.gegister.lisenter.OnSearchListener;
import com.lanberio.gegister.models.register.Honorary;
import com.lanberio.gegister.models.register.RefundRegFee;
import com.lanberio.gegister.utils.PxDpTool;
import com.lanberio.gegister.views.adapters.register.GradeAdapter;
import com.lanberio.gegister.views.adapters.register.PriceAdapter;

import java.text.DecimalFormat;

public class PopupwindowManager {
    /**
     * Held in a static field, so the shared manager, and the context it last stored, stay
     * reachable for as long as the class is loaded.
     */
    private static PopupwindowManager instance;
    private Context context;
    /**
     * Slide animations shared by all windows. They are null until the first initAnim call and are
     * replaced with new objects on each later call, so dismiss works on whichever animHide the
     * most recent window-building call created.
     */
    private Animation animShow, animHide;

    /**
     * Building a manager directly gives a separate object that is not stored in instance, and
     * getPopupwindowManager never replaces its context.
     */
    public PopupwindowManager(Context context) {
        this.context = context;
    }

    /**
     * Every call returns the same instance, which then inflates with the caller's context.
     */
    public static PopupwindowManager getPopupwindowManager(Context context) {
        if (instance == null)
            instance = new PopupwindowManager(context);
        // The context is replaced on every call, so once another screen asks for the manager, an
        // older caller's context is no longer used for inflation or resources.
        instance.context = context;
        return instance;
    }

    private void initWindow(PopupWindow window) {
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    /**
     * 选择处方 弹出框
     *
     * @param targetView
     * @return
     */
    public PopupWindow UpMedicineWindow(View targetView, View.OnClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_popupwindow_medicine, null);
        Button medicine_left = (Button) contentView.findViewById(R.id.medicine_left);
        Button medicine_right = (Button) contentView.findViewById(R.id.medicine_right);
        // Both buttons share one listener, which receives the clicked Button and can tell the two
        // apart by its id. Neither click closes the window, so the caller closes it through the
        // returned PopupWindow.
        medicine_left.setOnClickListener(listener);
        medicine_right.setOnClickListener(listener);
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.medicine_layout);
        // Making the content view focusable, also in touch mode, lets it hold focus, so its key
        // listener below receives the back key; the other windows set this up in the same way.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setFocusable(true);

        contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes when the raw screen Y lies above the inner layout's top or below its
                // bottom. For a layout spanning 600 to 1200, a touch at Y 300 or 1500 closes the
                // window and a touch at 900 does not. Returning false leaves the event unconsumed,
                // so the content view's own touch handling still runs.
                if (event.getRawY() < layout.getTop()
                        || event.getRawY() > layout.getBottom()) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is consumed by returning true after the window closes. Any other
                // key returns false and passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 隐藏悬浮窗口
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // NO_GRAVITY with offset 0,0 places the popup at the window's origin. targetView only
        // identifies the window to show in and does not position the popup beside itself.
        mPopupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        return mPopupWindow;
    }

    /**
     * 提示 弹出框
     *
     * @param targetView
     * @return
     */
    public PopupWindow UpLineHintWindow(View targetView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_line, null);
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.pop_line_layout);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Unlike the other windows, the height wraps the content instead of filling the screen.
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setFocusable(true);
        View ok = contentView.findViewById(R.id.pop_btn_ok);
        // OK closes the window at once with no slide, because this window never sets an animation.
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getRawY() < layout.getTop()
                        || event.getRawY() > layout.getBottom()) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 隐藏悬浮窗口
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        return mPopupWindow;
    }

    public PopupWindow UpShareWindow(View targetView, View.OnClickListener listener) {
        // Must run before dismiss is used, because dismiss sets animHide on the layout and adds
        // its listener to it.
        initAnim();

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_share, null);
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.pop_share_layout);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setFocusable(true);

        //控件初始化
        View qq = contentView.findViewById(R.id.qq);//QQ

        View qqZone = contentView.findViewById(R.id.qqZone);//QQ空间
        View weixin = contentView.findViewById(R.id.weixin);//微信
        View weixinC = contentView.findViewById(R.id.weixinC);//微信朋友圈

        // All four share targets report to the caller's listener and leave the window open. Only
        // the button below, a touch outside the layout or the back key closes the window here.
        qq.setOnClickListener(listener);
        qqZone.setOnClickListener(listener);
        weixin.setOnClickListener(listener);
        weixinC.setOnClickListener(listener);
        View ok = contentView.findViewById(R.id.share_btn_ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(mPopupWindow, layout);
            }
        });

        contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getRawY() < layout.getTop()
                        || event.getRawY() > layout.getBottom()) {
                    dismiss(mPopupWindow, layout);
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 隐藏悬浮窗口
                    dismiss(mPopupWindow, layout);
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        // Set after showing, so animShow plays when the layout is first drawn, moving it up from
        // one full height below into place.
        layout.setAnimation(animShow);
        return mPopupWindow;
    }

    public PopupWindow UpScreenWindow(View targetView, final OnSearchListener listener, Honorary mHonorary) {
        initAnim();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_screen, null);
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.pop_screen_layout);
        final TextView gradeText = (TextView) contentView.findViewById(R.id.grade_text);
        final TextView priceText = (TextView) contentView.findViewById(R.id.price_text);
        GridView Grade_gv = (GridView) contentView.findViewById(R.id.grade_list);
        GridView price_gv = (GridView) contentView.findViewById(R.id.price_list);
        // Each adapter reports the user's pick through its OnChangeListener, and the title it
        // passes is copied into the matching label, so the labels follow the selection. mHonorary
        // goes only to the grade adapter.
        final GradeAdapter gradeAdapter = new GradeAdapter(context, mHonorary, new OnChangeListener() {
            @Override
            public void onDataChanged(Object data, String title) {
                gradeText.setText(title);
            }
        });
        final PriceAdapter priceAdapter = new PriceAdapter(context, new OnChangeListener() {
            @Override
            public void onDataChanged(Object data, String title) {
                priceText.setText(title);
            }
        });
        Grade_gv.setAdapter(gradeAdapter);
        price_gv.setAdapter(priceAdapter);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setFocusable(true);
        contentView.findViewById(R.id.screen_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the key of each adapter's current selection, a String grade and an
                // int price, goes to the caller's OnSearchListener before the window starts to
                // slide out.
                String grade = gradeAdapter.getSelectedData().getKey();
                int price = priceAdapter.getSelectedData().getKey();
                listener.onClick(grade,price);
                dismiss(mPopupWindow, layout);
            }
        });
        contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getRawY() < layout.getTop()
                        || event.getRawY() > layout.getBottom()) {
                    dismiss(mPopupWindow, layout);
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 隐藏悬浮窗口
                    dismiss(mPopupWindow, layout);
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        layout.setAnimation(animShow);
        return mPopupWindow;
    }

    /**
     * 相机 相册
     *
     * @param targetView
     * @param listener   对话框上按钮 的事件监听器
     * @return
     */
    public PopupWindow UpPhotoWindow(View targetView, View.OnClickListener listener) {
        initAnim();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_photo, null);
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.pop_photo_layout);
        // The camera and album buttons go to the caller's listener and do not close the window,
        // while cancel below slides it out.
        contentView.findViewById(R.id.photo_photograph).setOnClickListener(listener);
        contentView.findViewById(R.id.photo_album).setOnClickListener(listener);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setFocusable(true);
        contentView.findViewById(R.id.photo_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(mPopupWindow, layout);
            }
        });
        contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getRawY() < layout.getTop()
                        || event.getRawY() > layout.getBottom()) {
                    dismiss(mPopupWindow, layout);
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 隐藏悬浮窗口
                    dismiss(mPopupWindow, layout);
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        layout.setAnimation(animShow);
        return mPopupWindow;
    }

    /**
     * 下拉框
     *
     * @param targetView
     * @return
     */
    public PopupWindow UpDropWindow(View targetView, BaseAdapter valueAdapter, AdapterView.OnItemClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_drop, null);
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.pop_drop_layout);
        ListView value = (ListView) contentView.findViewById(R.id.drop_list);
        // setListViewHeight runs after setAdapter because it reads the item count from the list's
        // adapter.
        value.setAdapter(valueAdapter);
        setListViewHeight(context, value);
        // Item clicks go to the caller and do not close the window, so the caller dismisses it
        // through the returned PopupWindow.
        value.setOnItemClickListener(listener);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setFocusable(true);
        contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Besides touches above or below the layout, a touch left of the layout's left
                // edge also closes the window. With the layout starting at X 200, a touch at X 100
                // closes it even when its Y is inside the layout. Touches to the right of the
                // layout are not checked.
                if (event.getRawY() < layout.getTop() || event.getRawY() > layout.getBottom() || layout.getLeft() > event.getRawX()) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 隐藏悬浮窗口
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        mPopupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        return mPopupWindow;
    }

    /**
     * 限制显示的条目
     *
     * @param listView
     * @param context
     */
    private void setListViewHeight(Context context, ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        int totalHeight = 0;
        // Each row is taken to be 40 dp. With more than five items, the list height becomes five
        // times the pixel value PxDpTool returns for 40 dp; for example, eight items and a 120 px
        // result give 600 px, and the rest scroll. With a null adapter, or five items or fewer,
        // the layout params are left untouched.
        int dp = PxDpTool.dip2px(context, 40);
        if (listAdapter != null && listAdapter.getCount() > 5) { // 超过5条时只显示5条的高度
            totalHeight = dp * 5;
            ViewGroup.LayoutParams params = listView.getLayoutParams(); // 获取ListView的布局属性
            params.height = totalHeight; // 设置ListView的布局高度
            listView.setLayoutParams(params); // 把布局高度给ListView
        }
    }

    /**
     * Calling initAnim replaces the shared animShow and animHide, but this window closes through
     * PopupWindow.dismiss directly and never slides.
     */
    public PopupWindow UpHintWindow(View targetView, String titleText, View.OnClickListener listener) {
        initAnim();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_hint, null);
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.pop_hint_layout);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        // OK and cancle both go to the caller's listener, which tells them apart by view id.
        // Neither closes the window, so the caller closes it through the returned PopupWindow.
        contentView.findViewById(R.id.ok).setOnClickListener(listener);
        contentView.findViewById(R.id.cancle).setOnClickListener(listener);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        title.setText(titleText);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setFocusable(true);
        contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getRawY() < layout.getTop()
                        || event.getRawY() > layout.getBottom()) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 隐藏悬浮窗口
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        return mPopupWindow;
    }

    /**
     * Same flow as UpHintWindow, with contentText shown in a second text view under the title.
     */
    public PopupWindow UpHintTitleWindow(View targetView, String titleText, String contentText, View.OnClickListener listener) {
        initAnim();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_title_hint, null);
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.pop_hint_layout);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        TextView content = (TextView) contentView.findViewById(R.id.content);
        contentView.findViewById(R.id.ok).setOnClickListener(listener);
        contentView.findViewById(R.id.cancle).setOnClickListener(listener);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        title.setText(titleText);
        content.setText(contentText);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setFocusable(true);
        contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getRawY() < layout.getTop()
                        || event.getRawY() > layout.getBottom()) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 隐藏悬浮窗口
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        return mPopupWindow;
    }

    /**
     * 详情窗口
     *
     * @param targetView
     * @return
     */
    public PopupWindow UpRegisterWindow(View targetView, final View.OnClickListener listener,RefundRegFee refundRegFee) {
        initAnim();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_register, null);
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.pop_register_layout);
        TextView all_money = (TextView) contentView.findViewById(R.id.all_money);
        TextView register_money = (TextView) contentView.findViewById(R.id.register_money);
        // The pattern '##0.00' always prints two decimals and at least one integer digit, with no
        // grouping separators. For example, 5 gives 5.00, 0.5 gives 0.50 and 1234.5 gives 1234.50.
        DecimalFormat format = new DecimalFormat("##0.00");
        // Html.fromHtml renders the font tags, so the refund amount shows in the colour the tag
        // names while the label text keeps the default colour.
        all_money.setText(Html.fromHtml("共计金额：<font color='#F24748'>"+format.format(refundRegFee.getRefundAmount())+"元</font>"));
        // The percentage shown is the share kept, not the share refunded. A refund rate of 0.8
        // gives 100 - 80 = 20%, rounded so that 0.7 gives 30% and not 29.99...% cut to 29%.
        register_money.setText(Html.fromHtml("预约金额："+format.format(refundRegFee.getTotalAmount())+"元，当前时间按<font color='#F24748'>"+Math.round(100.0-refundRegFee.getRefundRate()*100.0)+"%</font>核收，应退金额：<font color='#F24748'>"+format.format(refundRegFee.getRefundAmount())+"元</font>"));
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        final PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setFocusable(true);
        contentView.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the slide-out starts, so the window is still
                // showing while the listener runs.
                listener.onClick(v);
                dismiss(mPopupWindow, layout);
            }
        });
        // Cancel only slides the window out and never calls the caller's listener.
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(mPopupWindow, layout);
            }
        });
        contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getRawY() < layout.getTop()
                        || event.getRawY() > layout.getBottom()) {
                    dismiss(mPopupWindow, layout);
                }
                return false;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 隐藏悬浮窗口
                    dismiss(mPopupWindow, layout);
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        layout.setAnimation(animShow);
        return mPopupWindow;
    }

    /**
     * Hides the layout at once and attaches animHide to it. The PopupWindow itself closes only
     * from onAnimationEnd. setAnimationListener keeps a single listener on the shared animHide, so
     * each call replaces the window that the end of the animation will close.
     */
    private void dismiss(final PopupWindow window, final View layout) {
        layout.setVisibility(View.GONE);
        layout.setAnimation(animHide);
        animHide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                window.dismiss();
            }
        });
    }

    private void initAnim() {
        // The Y values are fractions of the view's own height. animShow goes from 1, one height
        // below, to 0, its own place, and animHide does the reverse; X stays at 0 in both. Each
        // call creates new objects with a duration of 200 ms.
        animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animShow.setDuration(200);
        animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animHide.setDuration(200);
    }
}
