/*
 * Base screen for the app's activities. onCreate applies the theme and system bar, locks portrait,
 * hides the soft keyboard at start and builds a connectivity receiver; onResume registers that
 * receiver and onPause unregisters it, so network callbacks arrive only while the screen is in
 * front. When the network is reported up, the optional version check runs if the stored
 * update-hint time is over a day old, and the optional login check runs each time. Subclasses set
 * their content view, then call initActionBarView for the title bar, and wrap requests in
 * disPlayProgress and dismissDialog. A touch outside a focused EditText closes the keyboard.
 */
package com.lanberio.gegister.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanberio.gegister.R;
import com.lanberio.gegister.broadcast.NetworkBroadcastReceiver;
import com.lanberio.gegister.lisenter.OnLoginCheckListener;
import com.lanberio.gegister.lisenter.OnVersionCheckListener;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.managers.BaseTools;
import com.lanberio.gegister.managers.SharedPrefenceOperat;
import com.lanberio.gegister.utils.AppConfig;
import com.lanberio.gegister.utils.DateTools;
import com.lanberio.gegister.views.widgets.ActionBarView;
import com.lanberio.gegister.views.widgets.ColaProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends FragmentActivity {


	public AppContext appContext;
	/**
	 * Assigned at construction, so it always refers to this activity; it is the Context handed to
	 * adapters, toasts, popups and the request queue.
	 */
	protected Context mContext = this;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected ActionBarView mActionBarView;
	protected  ColaProgress progressDialog;
	protected DisplayImageOptions options;
	protected DisplayImageOptions rightOptions;
	public Vibrator vibrator;
	/**
	 * Starts true, is set again by onResume and cleared by onPause; while it is false
	 * disPlayProgress opens nothing, so no dialog is shown for a paused screen.
	 */
	public boolean  ActiviisRuning=true;
	protected String mPageName="";
	protected boolean isContainFm=false;
	public String mImagePath=null;

	private NetworkBroadcastReceiver networkBroadcast;
	private OnVersionCheckListener onVersionCheckListener;
	private OnLoginCheckListener onLoginCheckListener;
	public void setOnVersionCheckListener(OnVersionCheckListener onVersionCheckListener) {
		this.onVersionCheckListener = onVersionCheckListener;
	}

	public void setOnLoginCheckListener(OnLoginCheckListener onLoginCheckListener) {
		this.onLoginCheckListener = onLoginCheckListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so the window is created with it.
		setTheme(AppConfig.THEME);
		/**
		 * 设置状态栏颜色
		 * 在setContentView之前调用
		 * */
		BaseTools.initSystemBar(this);
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		appContext = (AppContext) this.getApplication();
		vibrator =(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Only builds the receiver here; registering it waits for onResume.
		setNetwork();
	}

	public void initView(){
	}

	public void initLisenter(){};

	public void onRefreshView(){};


	protected void initActionBarView(String title) {
		initActionBarView(title, true);
	}

	private void setNetwork() {
		// The flag is read at this point, so a screen that wants no receiver has to call
		// setRegisterReceiver(false) before onCreate runs.
		if(isRegisterReceiver) {
			networkBroadcast = new NetworkBroadcastReceiver();
			networkBroadcast.setNetworkLisenter(new NetworkBroadcastReceiver.NetworkLisenter() {
				@Override
				public void onNetwork(boolean isNetwork) {
					// Losing the network does nothing. When it comes back, the version check runs
					// only if DateTools finds the stored update-hint time over a day old, while
					// the login check runs on every reconnect.
					if (isNetwork) {
                    /*设置了版本检测更新*/
						if (onVersionCheckListener != null) {
                        /*判断上次版本检测时间，确定本次是否开始检测*/
							if (DateTools.isThanOneDay(
									SharedPrefenceOperat.getUpdateHintTime(mContext)))
								onVersionCheckListener.onCheck();
						}
                    /*设置了登录检测*/
						if (onLoginCheckListener != null)
							onLoginCheckListener.onCheck();
					}
				}
			});
		}
	}

	protected void initActionBarView(int id) {
		initActionBarView(getResources().getString(id), true);
	}

	/**
	 * Looks up R.id.title in the current layout, so it must be called after setContentView; with
	 * isBackBt the left button ends the screen through onFinish, which subclasses may override.
	 */
	protected void initActionBarView(String title,boolean isBackBt){
		mActionBarView = (ActionBarView) this.findViewById(R.id.title);
		mActionBarView.setTitle(title);
		if(isBackBt){
			mActionBarView.setLeftImg(new ActionBarView.OnLeftButtonClickListener(){
				@Override
				public void onClick(View button) {
					onFinish();
				}
			});
		}
	}


	public void onFinish(){
		this.finish();
	}



	/**
	 * On each ACTION_DOWN the keyboard is hidden first if the focused view is an EditText and the
	 * touch lies outside it; the event is always passed on to super, so the tap still reaches its
	 * target.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		/**
		 * 点击空白区域 自动隐藏软键盘
		 */
		if (event.getAction() == MotionEvent.ACTION_DOWN) { // 把操作放在用户点击的时候
			View v = getCurrentFocus(); // 得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
			if (isShouldHideInput(v, event)) { // 判断用户点击的是否是输入框以外的区域
				hideSoftInput(v.getWindowToken()); // 收起键盘
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 * */
	protected boolean isShouldHideInput(View v, MotionEvent event) {
		// Only a focused EditText counts; with no focused view, or another kind of view, the
		// keyboard is left as it is.
		if (v != null && (v instanceof EditText)) {
			return isMotionEventView(v, event);
		}
		return false;
	}

	protected boolean isMotionEventView(View v,MotionEvent event){
		boolean truth=false;
		if (v != null) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			// The box is the view's position in the window plus its size; e.g. at (20,100) with
			// size 200x50 it spans x 20..220 and y 100..150.
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// The comparisons are strict, so a touch exactly on the edge is outside; with the box
			// above, (50,120) keeps the keyboard, while (50,200) or (20,120) hides it.
			if (event.getX() > left && event.getX() < right && event.getY() > top
					&& event.getY() < bottom) {
				truth=false;
				// 点击EditText的事件，忽略它。
			} else {
				// 点击其他位置则隐藏输入法
				truth=true;
			}
		}
		return truth;
	}
	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * ,IBinder token点击事件的获取焦点
	 */
	protected void hideSoftInput(IBinder token) {
		// With a null token there is nothing to hide from; HIDE_NOT_ALWAYS leaves open a keyboard
		// that was shown with SHOW_FORCED.
		if (token != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	public void  disPlayProgress(String content){
		if(ActiviisRuning) {
			// Each call creates a new dialog and overwrites the reference, so dismissDialog can
			// close only the latest one.
			progressDialog = ColaProgress.show(this, content, true, false, null);
		}
	}

	public void dismissDialog(){
		// Does nothing if disPlayProgress never created a dialog; onDestroy also calls it so a
		// dialog still open at the end is closed.
		if(progressDialog != null ){
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActiviisRuning=false;
		// Unregistering on pause pairs with registering on resume, so the receiver is registered
		// at most once at a time.
		unRegisterNetworkReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActiviisRuning=true;
		registerNetworkReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissDialog();
	}

	/**
	 * Read in onCreate to build the receiver and again on each resume and pause to register and
	 * unregister it, so all three points need to see the same value.
	 */
	private boolean isRegisterReceiver=true;
	public void setRegisterReceiver(boolean isRegisterReceiver) {
		this.isRegisterReceiver = isRegisterReceiver;
	}

	private void registerNetworkReceiver() {
		if(isRegisterReceiver) {
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkBroadcast, filter);
		}
	}

	private void unRegisterNetworkReceiver() {
		if(isRegisterReceiver) {
			unregisterReceiver(networkBroadcast);
		}
	}

}
