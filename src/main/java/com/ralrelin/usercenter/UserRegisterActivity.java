/*
 * Drives one phone-number screen that serves three flows, chosen by intent extras: new
 * registration, password reset, and binding a phone to an existing user id. Tapping the get-code
 * button first asks the server about the number, and depending on the flow either stops with the
 * server's message or requests an SMS code. A successful SMS request stores the returned code for
 * that number and starts a countdown thread. The thread posts one message per second to a handler,
 * which relabels the button and re-enables it at zero. Submitting checks the typed code against
 * the stored one before posting the signed reset, signup or bind request.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.util.TextCheck;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created in onCreate on the UI thread, so countdown ticks sent here from MyThread update the
	 * button on the UI thread.
	 */
	private MyHandler mHandler;
	private static final int WHAT_UPDATE_GET_CODE_BTN = 1;

	private Button mRegisterBtn, mGetCodeBtn;
	private EditText mPhoneEditText, mVerifyCodeEditText, mPasswordEditText;

	private String number = null;
	/**
	 * Maps each phone number to the code the SMS endpoint returned for it, so a code is accepted
	 * only for the number it was requested for; a new request for the same number overwrites the
	 * old code, and entries are never removed here.
	 */
	private Map<String, String> mNumberRandCodeMap = new TreeMap<String, String>();
	public static final String KEY_IS_BIND_PHONE = "isBindPhone";
	public static final String KEY_IS_FORGET_PWD = "isForgetPwd";
	/**
	 * Read from the intent in initView; it flips how checkUser reads the server's code and decides
	 * whether commit resets or registers.
	 */
	private boolean isForgetPwd = false;

	// 用户 ID
	private String mUserId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		mHandler = new MyHandler(this);
		initView();
	}

	@Override
	protected void onResume() {
		// A Thread can be started only once, so a started countdown with time left is stopped and
		// replaced by a new thread carrying the remaining count, e.g. paused at 87 resumes from
		// 87. A finished countdown leaves second at -1 and falls to the else branch, which
		// prepares an unstarted thread for sendSms to start.
		if (myThread != null && myThread.getState() != Thread.State.NEW && myThread.second >= 0) {
			// 继续暂停前未完成的倒计时
			myThread.stopRun();
			MyThread resumed = new MyThread();
			resumed.second = myThread.second;
			myThread = resumed;
			myThread.start();
		} else {
			myThread = new MyThread();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// stopRun only clears the loop flag; the loop ends after its current sleep and the
		// remaining count stays in second for onResume.
		if (myThread != null) {
			myThread.stopRun();
		}
		super.onPause();
	}

	private void initView() {
		Intent intent = getIntent();
		boolean isBindPhone = intent.getBooleanExtra(KEY_IS_BIND_PHONE, false);
		isForgetPwd = intent.getBooleanExtra(KEY_IS_FORGET_PWD, false);
		TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
		Button titleRightBtn = (Button) findViewById(R.id.btn_top_title_bar_right);

		mPhoneEditText = (EditText) findViewById(R.id.et_user_sign_up_phone);
		mVerifyCodeEditText = (EditText) findViewById(R.id.et_user_sign_up_verify_code);
		mGetCodeBtn = (Button) findViewById(R.id.btn_user_sign_up_get_code);
		mPasswordEditText = (EditText) findViewById(R.id.et_user_sign_up_password);
		mRegisterBtn = (Button) findViewById(R.id.btn_user_sign_up);

		mGetCodeBtn.setOnClickListener(this);
		mRegisterBtn.setOnClickListener(this);

		// Bind mode hides the password field and main button and uses the title bar's right button
		// instead, which onClick routes to bindPhone.
		if (isBindPhone) {
			// 该用户没绑定手机号
			mUserId = getIntent().getStringExtra("user_id");
			titleTextView.setText(R.string.bind);
			mPasswordEditText.setVisibility(View.GONE);
			mRegisterBtn.setVisibility(View.GONE);

			titleRightBtn.setVisibility(View.VISIBLE);
			titleRightBtn.setText(R.string.bind);
			titleRightBtn.setOnClickListener(this);
		} else {
			// Reset mode reuses the register button with a new label; commit picks the endpoint
			// from isForgetPwd.
			if (isForgetPwd) {
				titleTextView.setText(R.string.reset_password);
				mRegisterBtn.setText(R.string.modify);
			} else {
				titleTextView.setText(R.string.register);
			}
		}
		mPasswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Tolerates calls made before initView has assigned the button.
	 */
	private void updateGetCodeBtn(boolean enable, String text) {
		if (mGetCodeBtn != null) {
			mGetCodeBtn.setEnabled(enable);
			mGetCodeBtn.setText(text);
		}
	}

	@SuppressWarnings("unused")
	private boolean isSuccess(Map<String, Object> successMap) {
		String resCode = null;
		Object resCodeObject = successMap.get("res_code");
		if (resCodeObject instanceof Double) {
			int code = ((Double) resCodeObject).intValue();
			resCode = String.valueOf(code);
		} else if (resCodeObject instanceof String) {
			resCode = String.valueOf(resCodeObject);
		}

		return "0".equalsIgnoreCase(resCode);
	}

	/**
	 * 检查用户账号是否已存在
	 * 
	 * @param number
	 */
	private void checkUser(final String number) {
		// Posts the number as user_name; the reply's numeric code decides whether an SMS is
		// requested.
		HttpRequest request = new HttpRequest();
		Map<String, String> data = new TreeMap<String, String>();
		data.put("user_name", number);

		request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

			@Override
			public void onSuccess(String url, String result) {
				try {
					JSONObject object = new JSONObject(result);
					int code = object.optInt("code");
					String msg = object.optString("message");
					// Code 0 leads to opposite outcomes: for a reset, 0 ends the attempt with the
					// server message and any other code sends the SMS; for registration, 0 sends
					// the SMS and anything else shows the message. Each branch of the switch that
					// does not call sendSms re-enables the button that onClick disabled.
					if (isForgetPwd) {
						switch (code) {
						case 0:
							ToastHelper.showToast(msg);
							updateGetCodeBtn(true, getString(R.string.get));
							break;

						default:
							sendSms(number);
							break;
						}
					} else {
						switch (code) {
						case 0:
							sendSms(number);
							break;

						default:
							ToastHelper.showToast(msg);
							updateGetCodeBtn(true, getString(R.string.get));
							break;
						}
					}
				} catch (JSONException e) {
					jsonExceptionToast();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String url, int errorNo, String errorMsg) {
				// Restores the button so the user can try again.
				requestFailureToast();
				updateGetCodeBtn(true, getString(R.string.get));
			}
		});

		request.post("http://m.data.portal.example/v2/user/checkUserName.html", data);
	}

	private void sendSms(String number) {
		HttpRequest request = new HttpRequest();
		TreeMap<String, String> data = new TreeMap<String, String>();
		final String user_mobile = number;
		data.put("user_mobile", user_mobile);
		// Unix time in whole seconds; together with the number these are the only fields present
		// when the signature is computed.
		data.put("user_date", (System.currentTimeMillis() / 1000) + "");
		String paramsString = request.getParamsStringDesc(data);
		// The HMAC-SHA1 signature covers the parameter string of the map as it stands, then is
		// itself added as user_sign.
		String sign = Util.hmacSHA1WithBase64("YOUR_HMAC_SECRET", paramsString);
		data.put("user_sign", sign);
		request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

			@Override
			public void onSuccess(String url, String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.optInt("code") == 0) {
						// 线程只能启动一次，再次获取验证码时重新创建
						if (myThread.getState() != Thread.State.NEW) {
							myThread = new MyThread();
						}
						// The countdown starts only once the server confirms, so until then the
						// button keeps its disabled in-progress label.
						myThread.start();
						// The code the server sends back is what checkNumberAndCode compares
						// against; non-zero replies store nothing.
						mNumberRandCodeMap.put(user_mobile, jsonObject.optString("smscode"));
						ToastHelper.showToast(R.string.send_sms_code_success, Toast.LENGTH_LONG);
					} else {
						ToastHelper.showToast(R.string.request_failed_please_wait, Toast.LENGTH_LONG);
						updateGetCodeBtn(true, getString(R.string.get));
					}

				} catch (JSONException e) {
					jsonExceptionToast();
					updateGetCodeBtn(true, getString(R.string.get));
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String url, int errorNo, String errorMsg) {
				requestFailureToast();
				updateGetCodeBtn(true, getString(R.string.get));
			}
		});
		request.post("http://m.portal.example/v2/user/smscode.html", data);

	}

	/**
	 * 忘记密码
	 * 
	 * @param phoneNumber
	 * @param pwd
	 */
	private void commitForgetPwd(String phoneNumber, String pwd) {
		TreeMap<String, String> data = new TreeMap<String, String>();
		data.put("user_phone", phoneNumber);
		data.put("user_date", String.valueOf(System.currentTimeMillis() / 1000));

		HttpRequest request = new HttpRequest();
		String sign = Util.hmacSHA1WithBase64("YOUR_HMAC_SECRET", request.getParamsStringDesc(data));
		data.put("user_sign", sign);
		// The password hash is added after signing, so user_sign covers only user_phone and
		// user_date.
		data.put("user_pwd", pwd);

		request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

			@Override
			public void onSuccess(String url, String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// getString throws JSONException when code is missing, which lands in the
					// catch below.
					String code = jsonObject.getString("code");
					String message = jsonObject.optString("message");
					switch (Integer.parseInt(code)) {
					case 0:
						// 重置密码成功
						ToastHelper.showToast(R.string.reset_password_success, Toast.LENGTH_LONG);
						// Only success closes the screen; any other code leaves it open with the
						// server's message.
						finish();
						break;

					default:
						ToastHelper.showToast(message, Toast.LENGTH_LONG);

						break;
					}
				} catch (JSONException e) {
					jsonExceptionToast();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String url, int errorNo, String errorMsg) {
				requestFailureToast();
			}
		});

		request.post("https://m.data.portal.example/v2/user/findpwd.html", data);
	}

	/**
	 * 注册
	 * 
	 * @param name
	 * @param pwd
	 */
	private void commitSignup(String name, String pwd) {
		TreeMap<String, String> data = new TreeMap<String, String>();
		// The phone number is registered as the user name.
		data.put("user_name", name);
		data.put("user_date", String.valueOf(System.currentTimeMillis() / 1000));

		HttpRequest request = new HttpRequest();
		String sign = Util.hmacSHA1WithBase64("YOUR_HMAC_SECRET", request.getParamsStringDesc(data));
		data.put("user_sign", sign);
		// Password and user_type are added after signing and are outside the signed fields.
		data.put("user_pwd", pwd);
		data.put("user_type", String.valueOf(0));

		request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

			@Override
			public void onSuccess(String url, String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.getString("code");
					String message = jsonObject.optString("message");
					switch (Integer.parseInt(code)) {
					case 0:
						// On success the user_info string is decoded to read the id, then the id,
						// the raw string and isUserLogin are written to preferences so the user
						// counts as logged in; a JsonSyntaxException from decoding shows the same
						// parse-error toast as a JSONException.
						String userInfoJsonString = jsonObject.getString("user_info");
						// 反序列化
						UserInfo userInfo = Util.decodeJSON(userInfoJsonString, UserInfo.class);
						Util.writePreferences(getApplicationContext(), "isUserLogin", true);
						Util.writePreferences(getApplicationContext(), "user_id", userInfo.getId());
						Util.writePreferences(getApplicationContext(), "user_info", userInfoJsonString);
						// 注册成功
						setResult(RESULT_OK);
						finish();
						break;

					default:
						ToastHelper.showToast(message, Toast.LENGTH_LONG);

						break;
					}
				} catch (JsonSyntaxException e) {
					ToastHelper.showToast(R.string.json_data_parse_error);
					e.printStackTrace();
				} catch (JSONException e) {
					ToastHelper.showToast(R.string.json_data_parse_error);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String url, int errorNo, String errorMsg) {
				requestFailureToast();
			}
		});

		request.post("https://m.portal.example/v2/user/register.html", data);
	}

	/**
	 * Returns true only when TextCheck accepts the number, the code is non-empty and it equals the
	 * code stored for that exact number. Example: a code requested for number A with the field
	 * then changed to B finds nothing for B and shows the timeout toast.
	 */
	private boolean checkNumberAndCode(String phoneNumber, String verifyCode) {
		if (TextCheck.isNumberCorrect(this, phoneNumber)) {
			if (TextUtils.isEmpty(verifyCode)) {
				ToastHelper.showToast(R.string.code_format_error);
			} else {
				// 检查验证码是否和之前获取的一致
				String code = mNumberRandCodeMap.get(phoneNumber);
				if (TextUtils.isEmpty(code)) {
					ToastHelper.showToast(R.string.sms_code_timeout_get_again);
				} else if (!code.equals(verifyCode)) {
					ToastHelper.showToast(R.string.code_input_error);
				} else {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The password is checked only after the number and code pass, and is sent as Util.md5 of the
	 * typed text rather than as typed.
	 */
	private void commit() {
		String phoneNumber = mPhoneEditText.getEditableText().toString();
		String verifyCode = mVerifyCodeEditText.getEditableText().toString();
		if (checkNumberAndCode(phoneNumber, verifyCode)) {
			String password = mPasswordEditText.getEditableText().toString();
			if (TextCheck.isPasswordCorrect(this, password)) {
				String doubleMd5Pwd = Util.md5(password);
				if (isForgetPwd) {
					commitForgetPwd(phoneNumber, doubleMd5Pwd);
				} else {
					// 注册
					commitSignup(phoneNumber, doubleMd5Pwd);
				}
			}
		}
	}

	/**
	 * Signs user_id and user_date; user_phone is added after signing.
	 */
	private void bindPhone() {
		String phoneNumber = mPhoneEditText.getEditableText().toString();
		String verifyCode = mVerifyCodeEditText.getEditableText().toString();
		if (checkNumberAndCode(phoneNumber, verifyCode)) {
			HttpRequest request = new HttpRequest();
			TreeMap<String, String> data = new TreeMap<String, String>();
			data.put("user_id", mUserId);
			data.put("user_date", (System.currentTimeMillis() / 1000) + "");
			String sign = Util.hmacSHA1WithBase64("YOUR_HMAC_SECRET", request.getParamsStringDesc(data));
			data.put("user_sign", sign);
			data.put("user_phone", phoneNumber);

			request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

				@Override
				public void onSuccess(String url, String result) {
					// dismissProgressDialog runs first on both success and failure.
					dismissProgressDialog();
					try {
						JSONObject jsonObject = new JSONObject(result);
						String code = jsonObject.getString("code");
						// Unlike the other handlers, message is required here, so a reply without
						// it goes to the catch even when code is 0.
						String msg = jsonObject.getString("message");
						switch (Integer.parseInt(code)) {
						case 0:
							// 返回结果
							Intent intent = new Intent();
							intent.putExtra("modifiedItemId", 4);
							setResult(RESULT_OK, intent);
							finish();
							break;

						default:
							ToastHelper.showToast(msg);
							break;
						}
					} catch (JSONException e) {
						jsonExceptionToast();
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(String url, int errorNo, String errorMsg) {
					dismissProgressDialog();
					requestFailureToast();
				}
			});

			request.post("http://m.data.portal.example/v2/user/bindmobile.html", data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Util.isMobile gates any request; the button is disabled and relabelled while checkUser
		// and sendSms are in flight, blocking repeat taps.
		case R.id.btn_user_sign_up_get_code:
			String phoneNumber = mPhoneEditText.getEditableText().toString();
			if (Util.isMobile(phoneNumber)) {
				this.number = phoneNumber;
				updateGetCodeBtn(false, getString(R.string.doing_get));
				checkUser(phoneNumber);
			} else {
				ToastHelper.showToast(R.string.phone_number_format_error, Toast.LENGTH_LONG);
			}
			break;
		case R.id.btn_user_sign_up:
			commit();
			break;
		case R.id.btn_top_title_bar_right:
			bindPhone();
			break;
		default:
			break;
		}

	}

	/**
	 * Replaced rather than restarted each time; onResume assigns it before sendSms can need it.
	 */
	private MyThread myThread;

	class MyThread extends Thread {

		private boolean running = true;
		/**
		 * volatile because onResume reads it on the UI thread after this thread has changed it;
		 * each countdown starts at 120 seconds.
		 */
		private volatile int second = 120;

		@Override
		public void run() {

			// Each pass posts the current value, decrements, then sleeps a second, so 120 down to
			// 0 are posted (121 messages) and second ends at -1. An interrupt only prints the
			// trace and the loop continues.
			while (running && second >= 0) {
				Message msg = mHandler.obtainMessage();
				msg.what = WHAT_UPDATE_GET_CODE_BTN;
				msg.arg1 = second;
				mHandler.sendMessage(msg);
				second--;

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

		public void stopRun() {
			running = false;
		}

	}

	private static class MyHandler extends Handler {

		/**
		 * Held weakly so this static handler does not keep the activity alive.
		 */
		private WeakReference<UserRegisterActivity> weakReference;

		public MyHandler(UserRegisterActivity activity) {
			weakReference = new WeakReference<UserRegisterActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			UserRegisterActivity activity = weakReference.get();
			switch (msg.what) {
			case WHAT_UPDATE_GET_CODE_BTN:
				// Positive counts show the seconds on a disabled button; the final 0 tick
				// re-enables it with the get label.
				if (msg.arg1 > 0) {
					activity.updateGetCodeBtn(false, String.valueOf(msg.arg1));
				} else {
					activity.updateGetCodeBtn(true, activity.getString(R.string.get));
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	}
}
