/*
 * Form screen for adding a new patient or editing an existing one, then saving or deleting it on
 * the server through a Volley request queue. onShow passes either a Patient to edit or an
 * isDefault flag for a new entry. onCreate binds the views, reads the extras, sets the title and
 * checkbox, wires the listeners and, when editing, fills the form. Saving copies the inputs into
 * member fields and validates them, then sends a POST for a new patient or a PUT to the patient's
 * id. Deleting asks for confirmation first, and either request on success opens
 * ChoicePatientActivity and finishes this screen.
 */
package com.lanberio.gegister.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.managers.AppContext;
import com.lanberio.gegister.models.we.Patient;
import com.lanberio.gegister.net.GsonRequest;
import com.lanberio.gegister.net.HttpErrorResponse;
import com.lanberio.gegister.net.HttpResponse;
import com.lanberio.gegister.net.MyRetryPolicy;
import com.lanberio.gegister.net.StringRequest;
import com.lanberio.gegister.net.VolleyTool;
import com.lanberio.gegister.utils.IdcardValidator;
import com.lanberio.gegister.utils.MakeUrl;
import com.lanberio.gegister.utils.StringUtils;
import com.lanberio.gegister.utils.Urls;
import com.lanberio.gegister.views.PopupwindowManager;

import java.util.HashMap;

public class AddPatientActivity extends BaseActivityManager implements
		View.OnClickListener {
	
	@Bind(R.id.patient_add)
	Button patientAdd;
	@Bind(R.id.add_name)
	EditText addName;
	@Bind(R.id.add_age)
	EditText addAge;
	@Bind(R.id.add_number)
	EditText addNumber;
	@Bind(R.id.add_certificates)
	EditText addCertificates;
	@Bind(R.id.add_address)
	EditText addAddress;
	@Bind(R.id.check)
	CheckBox check;
	@Bind(R.id.patient_del)
	Button patientDel;
	@Bind(R.id.sex_man)
	RadioButton sexMan;
	@Bind(R.id.sex_woman)
	RadioButton sexWoman;
	
	private String name;
	private String sex;
	private String age;
	private String phone;
	private String idcard;
	private String address;
	private boolean isDefault;
	private PopupWindow popupWindow;
	/**
	 * Non-null means edit mode: it picks the title, fills the form, chooses PUT over POST and
	 * supplies the id for deletion.
	 */
	Patient patient = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_patient);
		// Must follow setContentView so the views exist, and precede initView and onRefreshView,
		// which use the bound fields.
		ButterKnife.bind(this);
		
		getIntentData();
		initView();
		initLisenter();
		onRefreshView();
	}
	
	public static void onShow(Activity activity, boolean isDefault) {
		Intent intent = new Intent(activity, AddPatientActivity.class);
		intent.putExtra("isDefault", isDefault);
		activity.startActivity(intent);
	}
	
	public static void onShow(Activity activity, Patient patient) {
		Intent intent = new Intent(activity, AddPatientActivity.class);
		intent.putExtra("patient", patient);
		activity.startActivity(intent);
	}
	
	private void getIntentData() {
		
		Bundle bundle = getIntent().getExtras();
		// A patient extra takes precedence over isDefault; with neither key present isDefault
		// stays false.
		if (bundle.containsKey("patient")) {
			patient = (Patient) bundle.getSerializable("patient");
		} else if(bundle.containsKey("isDefault")){
			isDefault = bundle.getBoolean("isDefault");
		}
	}
	
	@Override
	public void initView() {
		super.initView();
		if (patient == null) {
			initActionBarView("添加就诊人");
		} else {
			initActionBarView("就诊人编辑");
		}
		check.setChecked(isDefault);
	}
	
	@Override
	public void onRefreshView() {
		if (patient != null) {
			patientDel.setEnabled(true);
			addName.setText(patient.getName());
			// Only "male" checks the male button; any other value checks the female one.
			boolean isMan = patient.getSex().equals("male");
			if (isMan) {
				sexMan.setChecked(true);
			} else {
				sexWoman.setChecked(true);
			}
			addAge.setText(String.valueOf(patient.getAge()));
			addCertificates.setText(StringUtils.isEmptyString(patient
					.getIdcard()));
			addNumber.setText(StringUtils.isEmptyString(patient.getPhone()));
			addAddress.setText(StringUtils
					.isEmptyString(patient.getAddress()));
			check.setChecked(patient.getIsDefault());
			
			// A name or ID number already on record is locked, so an edit sends them back
			// unchanged.
			if (!StringUtils.isEmpty(patient.getName())) {
				addName.setEnabled(false);
			}
			if (!StringUtils.isEmpty(patient.getIdcard())) {
				addCertificates.setEnabled(false);
			}
		}
	}
	
	@Override
	public void initLisenter() {
		patientAdd.setOnClickListener(this);
		patientDel.setOnClickListener(this);
		// Accepts digits plus x and X, so an ID number ending in X can be typed, while still
		// asking for the numeric keypad.
		addCertificates.setKeyListener(new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				char[] numberChars = { '0', '1', '2', '3', '4', '5', '6', '7',
						'8', '9', 'x', 'X' };
				// 设置允许编辑的字符
				return numberChars;
			}
			
			@Override
			public int getInputType() {
				// 数字键盘
				return InputType.TYPE_CLASS_NUMBER;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.patient_del:
			// The delete request is sent only when the ok button is clicked; any click handled
			// here then dismisses the window.
			popupWindow = PopupwindowManager
					.getPopupwindowManager(mContext)
					.UpHintWindow(
							findViewById(R.id.add_patient_root),
							"此就诊人健康档案将同时删除，是否确认删除？",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									switch (v.getId()) {
									case R.id.ok:
										DeletePatientNet(String
												.valueOf(AppContext.loginId), patient
												.getId());
										break;
									}
									
									if (popupWindow != null) {
										popupWindow.dismiss();
									}
								}
							});
			break;
		case R.id.patient_add:
			if (getCommitData()) {
				// An existing patient is updated with PUT at its id; a new one is created with
				// POST and a null id, so nothing is appended to the URL.
				if (patient != null) {
					AddPatientNet(String.valueOf(AppContext.loginId), Request.Method.PUT,
							patient.getId());
				} else {
					AddPatientNet(String.valueOf(AppContext.loginId), Request.Method.POST, null);
				}
			}
			break;
		}
	}
	
	private boolean getCommitData() {
		
		name = addName.getText().toString();
		// Sex comes from the male button alone, so when it is unchecked the value sent is
		// "female".
		if (sexMan.isChecked()) {
			sex = "male";
		} else {
			sex = "female";
		}
		age = addAge.getText().toString();
		phone = addNumber.getText().toString();
		idcard = addCertificates.getText().toString();
		isDefault = check.isChecked();
		address = addAddress.getText().toString();
		// Checks run in the order name, age, phone, ID empty, ID valid, and the first failure shows a
		// toast and blocks the request.
		return check(name, sex, phone, age);
	}
	
	private boolean check(String name, String sex, String phone, String age) {

		// The ID checks read the idcard field, which getCommitData has just filled, so this must
		// run after it.
		if (name.isEmpty()) {
			Toast.makeText(mContext, "请输入就诊人姓名", Toast.LENGTH_LONG).show();
			return false;
		} else if (age.isEmpty()) {
			Toast.makeText(mContext, "请输入就诊人年龄", Toast.LENGTH_LONG).show();
			return false;
		} else if (!StringUtils.isMobileNO(phone)) {
			Toast.makeText(mContext, "请输入就诊人手机号码", Toast.LENGTH_LONG).show();
			return false;
		} else if (StringUtils.isEmpty(idcard)) {
			Toast.makeText(mContext, "身份证号码不能为空", Toast.LENGTH_LONG).show();
			return false;
		} else if (!IdcardValidator.isValidatedAllIdcard(idcard)) {
			Toast.makeText(mContext, "身份证号码错误", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	public void DeletePatientNet(String Id, String Pid) {

		// The progress dialog is closed in both callbacks, so a failed request just leaves the
		// form open for another try.
		disPlayProgress("数据删除中...");
		// Example: login id 7 and patient id 42 give GET_MEMBERS_URL + "7/patients/del/42", sent
		// with the DELETE method.
		String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + Id + "/patients/del/"
				+ Pid, null);
		
		StringRequest gsonObjRequest = new StringRequest(Request.Method.DELETE,
				url, null, new HttpResponse<String>() {
					
					@Override
					public void myResponse(String response) {
						dismissDialog();
						// On success both this and the save path open the patient choice screen
						// with both flags true and close this form.
						ChoicePatientActivity.onShow((Activity) mContext, true, true);
						onFinish();
					}
				}, new HttpErrorResponse() {
					
					@Override
					public void myErrorResponse(VolleyError error) {
						dismissDialog();
					}
				});
		
		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		// Tagging with the class's simple name groups this screen's requests in the queue so they
		// can be cancelled by that tag.
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue()
				.add(gsonObjRequest);
	}
	
	@SuppressWarnings("serial")
	public void AddPatientNet(String Id,int Method, String Pid) {
		
		disPlayProgress("数据保存中...");
		String url = MakeUrl.getUrl(Urls.GET_MEMBERS_URL + Id + "/patients",
				null);
		// Example: Pid "42" turns the ".../7/patients" URL into ".../7/patients/42"; a null or
		// empty Pid keeps the collection URL.
		if (Pid != null && !Pid.isEmpty()) {
			url += "/" + Pid;
		}
		
		// The body is built from the fields getCommitData filled, so this should only follow a
		// passing check; isDefault is sent as "true" or "false".
		String body = MakeUrl.postParams(new HashMap<String, String>() {

			{
				put("name", name);
				put("phone", phone);
				put("sex", sex);
				put("age", age);
				put("idcard", idcard);
				put("address", address);
				put("isDefault", String.valueOf(isDefault));
			}
		});

		// The reply is parsed into a Patient through Gson, and success is handled the same way as
		// a deletion.
		GsonRequest<Patient> gsonObjRequest = 
		new GsonRequest<Patient>(Method, url, Patient.class, body,
				new HttpResponse<Patient>() {
					
					@Override
					public void myResponse(Patient response) {
						dismissDialog();
						ChoicePatientActivity.onShow((Activity) mContext, true, true);
						onFinish();
					}
				}, new HttpErrorResponse() {
					
					@Override
					public void myErrorResponse(VolleyError error) {
						dismissDialog();
					}
				});
		
		gsonObjRequest.setRetryPolicy(new MyRetryPolicy());
		gsonObjRequest.setTag(getClass().getSimpleName());
		VolleyTool.getInstance(mContext).getmRequestQueue()
				.add(gsonObjRequest);
	}
}
