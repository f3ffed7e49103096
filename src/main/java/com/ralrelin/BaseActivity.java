package com.ralrelin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.UserLoginActivity;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

/**
 * Base of the older screens (the activity twin of BaseFragment): progress dialog, the common
 * failure toasts, the signed-in user, the sign-in screen, the back button and the slide
 * transition when starting a screen.
 */
public class BaseActivity extends FragmentActivity {

	/** Request code of the sign-in screen; the screens read its result under this code. */
	private static final int REQUEST_CODE_SIGN_IN = 9001;

	private ProgressDialog mProgressDialog;

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * The back button of the title bars (android:onClick="doBack").
	 */
	public void doBack(View view) {
		finish();
	}

	public void showProgressDialog() {
		showProgressDialog(-1);
	}

	public void showProgressDialog(int msgId) {
		if (!isFinishing()) {
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(this);
			}
			dismissProgressDialog();
			String msg = "";
			if (msgId > 0) {
				msg = getString(msgId);
			}
			mProgressDialog.setMessage(msg);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (!isFinishing()) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	public void jsonExceptionToast() {
		ToastHelper.showToast(R.string.json_data_parse_error);
	}

	public void requestFailureToast() {
		if (!Util.isNetworkOpen()) {
			ToastHelper.showToast(R.string.network_ungeilivable);
		} else {
			ToastHelper.showToast(R.string.request_failed_please_wait);
		}
	}

	/**
	 * The signed-in user, or null when nobody is signed in.
	 */
	public UserInfo getUserInfo() {
		Context context = getApplicationContext();
		if (Util.readPreferences(context, "isUserLogin", false)) {
			String encodeUserInfo = Util.readPreferences(context, "user_info", null);
			try {
				return Util.decodeJSON(encodeUserInfo, UserInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				Util.writePreferences(context, "isUserLogin", false);
			}
		}
		return null;
	}

	/**
	 * Opens the sign-in screen; its result comes back under request code 9001.
	 */
	public void startUserSignInActivity() {
		startActivityForResult(new Intent(this, UserLoginActivity.class), REQUEST_CODE_SIGN_IN);
	}
}
