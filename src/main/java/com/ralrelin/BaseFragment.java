/*
 * Gives fragments shared behaviour: binding to the host activity, which must implement
 * OnFragmentInteractionListener, launching activities with a slide transition, a reusable progress
 * dialog, error toasts, and reading the logged-in user from preferences. onAttach stores the host
 * in mActivity, and the other helpers work through it. The dialog and user helpers check for a
 * null activity and then do nothing or return null. onDetach clears only the listener, not
 * mActivity.
 */
package com.ralrelin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;

public class BaseFragment extends Fragment {

	private OnFragmentInteractionListener mListener;

	private Activity mActivity;

	private ProgressDialog mProgressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		try {
			// A host that does not implement the listener fails here, at attach time, with a
			// message naming the host.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void startActivity(Intent intent) {
		// Starts the activity through the host so that overridePendingTransition, which acts on
		// the host, can slide the new screen in from the right.
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		mActivity.startActivityForResult(intent, requestCode);
		mActivity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	public void onFragmentInteraction(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	public void showProgressDialog() {
		showProgressDialog(-1);
	}

	public void showProgressDialog(int msgId) {
		// Nothing is shown when no host is attached or when the host is finishing.
		if (mActivity != null && !mActivity.isFinishing()) {
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(mActivity);
			}
			// Any visible instance is dismissed before it is shown again, so one dialog object is
			// reused and only its message changes. For example, showProgressDialog() passes -1,
			// which fails msgId > 0 and leaves the message empty.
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
		if (mActivity != null) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	public Activity getmActivity() {
		return mActivity;
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}
	
	public void jsonExceptionToast() {
		ToastHelper.showToast(R.string.json_data_parse_error);
	}
	
	public void requestFailureToast() {
		// The message is chosen by network state: offline gets the network message, otherwise the
		// request is reported as failed.
		if(!Util.isNetworkOpen()) {
			ToastHelper.showToast(R.string.network_ungeilivable);
		} else {
			ToastHelper.showToast(R.string.request_failed_please_wait);
		}
	}

	public UserInfo getUserInfo() {
		if (mActivity != null) {
			Context context = mActivity.getApplicationContext();
			if (Util.readPreferences(context,
					"isUserLogin", false)) {
				String encodeUserInfo = Util
						.readPreferences(context,
								"user_info",
								null);
				try {
					UserInfo userInfo = Util.decodeJSON(encodeUserInfo,
							UserInfo.class);
					return userInfo;
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					// A user_info value that Gson cannot parse clears the login flag, so later
					// calls return null at the flag check without parsing again.
					Util.writePreferences(context,
							"isUserLogin", false);
				}
			}
		}
		return null;
	}
	
}
