/*
 * Shows one consultation's question-and-answer thread, read from the consultation id and doctor
 * name in the launching intent. onCreate binds the views, reads the intent, sets up the list and
 * listeners, and then requests the consultation details. The response fills ChatAdapter, sets the
 * follow-up button with the number of follow-ups left, and shows the invoice button when the flag
 * allows it. A later answer delivered through onNewIntent is appended and uses up one follow-up.
 */
package com.lanberio.gegister.activity.consultation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.activity.register.InvoiceSignActivity;
import com.lanberio.gegister.models.Invoice;
import com.lanberio.gegister.models.consult.ConsultDetail;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.adapters.consultation.ChatAdapter;
import com.lanberio.gegister.views.widgets.GridViewForScrollView;

import java.util.HashMap;

/**
 * Description: 问诊聊天界面
 */
public class ConsultationChatActivity extends BaseActivityManager implements View.OnClickListener {

	@Bind(R.id.chat_ask) Button chatAsk;
	@Bind(R.id.chat_evl) Button chatEvl;
	@Bind(R.id.chat_list) ListView chatList;
	private GridViewForScrollView chatGrid;
	private TextView chatLeftContent;
	private String consultId;// 保存问诊id

	private String doctorName;
	private String doctorId;// 保存医生id

	private double amount;
	private ChatAdapter chatAdapter;

	/**
	 * Questions already asked, as reported by the server.
	 */
	private int questionNumber;// 保存已经提问的条数
	/**
	 * Equals consultingLimit minus questionNumber; for example, a limit of 5 with 2 asked leaves
	 * 3, shown as "追问（3条)".
	 */
	private int limit;// 保存剩余追问条数

	private Invoice invoiceEntity;// 保存发票

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consultation_chat);
		// Must run before initView, because initView sets the adapter on chatList.
		ButterKnife.bind(this);
		// Runs first because doctorName titles the action bar in initView and consultId is needed
		// by the request below.
		getIntentData();
		initView();
		initLisenter();
		// 第一次加载问诊详情
		disPlayProgress("数据加载中...");
		selectConsultDetailsNet(String.valueOf(appContext.loginId), consultId);
	}

	@Override
	public void initView() {
		super.initView();
		initActionBarView(doctorName);
		chatAdapter = new ChatAdapter(mContext);
		chatList.setAdapter(chatAdapter);
	}

	/**
	 * 从别的界面启动这个界面
	 * @param activity
	 * @param consultId
	 */
	public static void onShow(Activity activity, String consultId, String doctorName) {
		Intent itent = new Intent(activity, ConsultationChatActivity.class);
		itent.putExtra("consultId", consultId);
		itent.putExtra("doctorName", doctorName);
		activity.startActivity(itent);
	}

	/**
	 * 从别的界面启动这个界面
	 *
	 * @param activity
	 * @param bundle
	 */
	public static void onShow(Activity activity, boolean isSingle, Bundle bundle) {
		Intent itent = new Intent(activity, ConsultationChatActivity.class);
		if (isSingle) {
			// With an instance already in the task, CLEAR_TOP plus SINGLE_TOP reuses it and
			// delivers the extras through onNewIntent instead of creating a second screen.
			itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		if (bundle != null) {
			itent.putExtras(bundle);
		}
		activity.startActivity(itent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// 啥时候走这里呢？ 答:当ConsultationChatActivity还在，但是不可见的时候，重新启动这个Activity会调用
		// onNewIntent，而不走onCreat，走完onNewIntent就走onResume
		Bundle bundle = intent.getExtras();
		// Only an intent carrying a "consult" answer changes the thread; any other extras are
		// ignored here.
		if (bundle != null && bundle.containsKey("consult")) {
			ConsultDetail.ConsultingAnswersEntity consult = (ConsultDetail.ConsultingAnswersEntity) bundle.getSerializable
					("consult");
			chatAdapter.addConsultDetail(consult);
			// Each new answer uses one follow-up; going from 1 to 0 disables the button and drops
			// the count from its label.
			limit--;
			if (limit>0) {
				chatAsk.setEnabled(true);
				chatAsk.setText("追问（" + limit + "条)");
			}else {
				chatAsk.setEnabled(false);
				chatAsk.setText("追问");
			}
		}
		super.onNewIntent(intent);
	}

	private void getIntentData() {
		String stringExtra = getIntent().getStringExtra("consultId");
		// If the extra is absent, the current consultId is kept.
		if (stringExtra != null) {// 界面启动传过来的
			consultId = stringExtra;
		}
		doctorName = getIntent().getStringExtra("doctorName");// 界面启动传过来的

	}

	@Override
	public void initLisenter() {
		super.initLisenter();
		chatEvl.setOnClickListener(this);
		chatAsk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.chat_evl:
				// An existing invoice is opened for signing; otherwise a new one is started from
				// the type "consulting", the consultation id and the total amount.
				if (invoiceEntity != null) {
					// 进入发票签名界面
					InvoiceSignActivity.onShow(this, invoiceEntity);
				}
				// 如果没有invoiceEntity,说明该没有发票
				else {
					InvoiceSignActivity.onShow(this, "consulting", consultId, amount);
				}
				break;
			case R.id.chat_ask:
				// doctorId is only set once the details response arrives, so a tap before loading
				// finishes does nothing.
				if (doctorId != null&&!doctorId.isEmpty()) {
					AskActivity.onShow(this, consultId, doctorId);
				}
				break;
		}
	}

	/**
	 * 获取问诊详情的网络访问
	 * @param Id 用户id　
	 * @param consultId 问诊id
	 */
	public void selectConsultDetailsNet(String Id, String consultId) {
		// Answers are sorted by createTime ascending, so the list reads oldest first.
		String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + Id + "/consultings/" + consultId + "/details", new
				HashMap<String, Object>() {{
			put("sort", "createTime");
			put("order", "asc");
		}});

		// 网络请求
		HashMap<String, String> header = new HashMap<String, String>() {
			{
				// Names the fields consultingAnswers, doctor and createTime for the server to
				// include in the response.
				put("X-Expend-Fields", "consultingAnswers,doctor,createTime");
			}
		};
		GsonRequest<ConsultDetail> gsonObjRequest = new GsonRequest<>(Request.Method.GET, url, ConsultDetail.class, header, null, new
				HttpResponse<ConsultDetail>() {
					@Override
					public void myResponse(final ConsultDetail response) {
						// Closes the progress dialog opened in onCreate; the error callback closes
						// it too.
						dismissDialog();
						if (response != null) {
							doctorId = response.getDoctor().getId();
							questionNumber = response.getQuestionNumber();
							limit = response.getConsultingLimit() - questionNumber;
							// The button is only enabled here when follow-ups remain; otherwise
							// its state is left as it was.
							if (limit > 0) {
								chatAsk.setEnabled(true);
								chatAsk.setText("追问（" + limit + "条)");
							}
							// 判断是否显示生成发票按钮
							if (response.getNewFlag().equals("N")) {
								chatEvl.setVisibility(View.VISIBLE);
								// 判断发票当前的状态，如果有发票就显示查看发票
								amount = response.getTotalAmount();
								if (response.getInvoice() != null) {
									invoiceEntity = response.getInvoice();
									chatEvl.setText("查看发票");
								}
							}
							chatAdapter.setConsultDetail(response);
						}
					}
				}, new HttpErrorResponse() {
			@Override
			public void myErrorResponse(VolleyError error) {
				dismissDialog();
			}
		});
		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		// The class's simple name tags the request so it can be found by tag in the shared queue.
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue().add(gsonObjRequest);
	}
}
