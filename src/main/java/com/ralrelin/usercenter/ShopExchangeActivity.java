/*
 * Collects the recipient's name, mobile and address for redeeming a shop item with points, then
 * submits the exchange. It is launched with shop_id, shop_name and shop_score; with no signed-in
 * user it starts sign-in first, and the 9001 branch of onActivityResult either shows the user or
 * closes the screen. Each field row opens ShopExchangeSetInfoActivity, and the edited text comes
 * back through onActivityResult into the matching TextView. A successful exchange response closes
 * the screen.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopExchangeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * These type codes tell ShopExchangeSetInfoActivity which field is being edited and come back
	 * under KEY_MODIFIED_ITEM_TYPE to pick the TextView to update.
	 */
	public static final int TYPE_NAME = 1;
	public static final int TYPE_MOBILE = 2;
	public static final int TYPE_ADDRESS = 3;
	public static final String KEY_MODIFIED_ITEM_TYPE = "modifiedItemType";
	public static final int REQUEST_CODE_SET_INFO = 1;
	private Button mExchangeBtn;
	private TextView mShopNameText;
	private TextView mShopScoreText;
	private TextView mNickText;
	private TextView mNameText;
	private TextView mMobileText;
	private TextView mAddressText;
	/**
	 * Read from the Intent, defaulting to -1 when shop_id is missing.
	 */
	private int mShopId;
	private int mShopScore;
	private UserInfo mUserInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_exchange);
		initView();
		mUserInfo = getUserInfo();
		// updateView reads mUserInfo, so it is skipped until a user exists.
		if(mUserInfo == null) {
			startUserSignInActivity();
		} else {
			updateView();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
			case REQUEST_CODE_SET_INFO:
				switch (resultCode) {
					case RESULT_OK:
						handleSetInfo(data);
						break;
				}
				break;
			case 9001:
				switch (resultCode) {
					case RESULT_OK:
						mUserInfo = getUserInfo();
						if(mUserInfo != null) {
							// RESULT_OK here reaches ShopDetailActivity, which passes the code on
							// to its own caller.
							setResult(RESULT_OK);
							updateView();
						} else {
							// Sign-in reported success but no user can be read, so the screen
							// closes.
							finish();
						}
						break;
					case RESULT_CANCELED:
						finish();
						break;
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleSetInfo(Intent data) {
		// A missing type gives 0, which matches no case, so nothing changes. All three fields come
		// back under the same "name" extra.
		int modifyType = data.getIntExtra(KEY_MODIFIED_ITEM_TYPE,0);
		String name = data.getStringExtra("name");
		switch (modifyType) {
			case TYPE_NAME:
				mNameText.setText(name);
				break;
			case TYPE_MOBILE:
				mMobileText.setText(name);
				break;
			case TYPE_ADDRESS:
				mAddressText.setText(name);
			break;
		}
	}

	private void initView() {
		TextView titleText = (TextView) findViewById(R.id.tv_top_title_bar_title);
		titleText.setText(R.string.exchange_goods);

		Intent intent = getIntent();
		mShopId = intent.getIntExtra("shop_id",-1);
		String shopName = intent.getStringExtra("shop_name");
		mShopScore = intent.getIntExtra("shop_score",0);

		RelativeLayout nameLayout = (RelativeLayout) findViewById(R.id.rl_user_name);
		RelativeLayout mobileLayout = (RelativeLayout) findViewById(R.id.rl_user_mobile);
		RelativeLayout addressLayout = (RelativeLayout) findViewById(R.id.rl_user_address);
		nameLayout.setOnClickListener(this);
		mobileLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);

		mShopNameText = (TextView) findViewById(R.id.tv_shop_name);
		mShopScoreText = (TextView) findViewById(R.id.tv_shop_score);
		mNickText = (TextView) findViewById(R.id.tv_user_nick);
		mNameText = (TextView) findViewById(R.id.tv_user_name);
		mMobileText = (TextView) findViewById(R.id.tv_user_mobile);
		mAddressText = (TextView) findViewById(R.id.tv_user_address);
		mExchangeBtn = (Button) findViewById(R.id.btn_exchange);

		mShopNameText.setText(shopName);
		mShopScoreText.setText(mShopScore+getString(R.string.score));

		mExchangeBtn.setOnClickListener(this);
	}

	private void updateView() {
		mNickText.setText(mUserInfo.getNickName());
		// The phone is copied only when non-empty, so the mobile field stays blank for users
		// without one.
		if(!TextUtils.isEmpty(mUserInfo.getPhone())) {
			mMobileText.setText(mUserInfo.getPhone());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.rl_user_name:
				startSetInfoActivity(TYPE_NAME,mNameText.getText().toString());
				break;
			case R.id.rl_user_mobile:
				startSetInfoActivity(TYPE_MOBILE,mMobileText.getText().toString());
				break;
			case R.id.rl_user_address:
				startSetInfoActivity(TYPE_ADDRESS,mAddressText.getText().toString());
				break;
			case R.id.btn_exchange:
				exchange();
				break;
		}
	}
	/**
	 * The current text is sent so the editor can prefill it; it is left out when empty.
	 */
	private void startSetInfoActivity(int type,String name) {
		Intent intent = new Intent(this,ShopExchangeSetInfoActivity.class);
		intent.putExtra(KEY_MODIFIED_ITEM_TYPE,type);
		if(!TextUtils.isEmpty(name)) {
			intent.putExtra("name",name);
		}
		startActivityForResult(intent,REQUEST_CODE_SET_INFO);
	}

	private void exchange() {
		HttpRequest request = new HttpRequest();
		TreeMap<String, String> data = new TreeMap<String, String>();
		String userId = mUserInfo.getId();
		data.put("user_id", userId);
		// Seconds since the epoch; for example 1234567 ms becomes "1234".
		String date = String.valueOf(System.currentTimeMillis()/1000);
		data.put("user_date",date);
		// The signature is computed before the name, contact and shop fields are added, so it
		// covers only user_id and user_date as getParamsStringDesc serializes them.
		String sign = Util.hmacSHA1WithBase64("YOUR_HMAC_SECRET", request.getParamsStringDesc(data));
		data.put("user_sign", sign);
		String name = mNameText.getText().toString();
		String mobile = mMobileText.getText().toString();
		String address = mAddressText.getText().toString();
		data.put("user_name",name);
		data.put("user_mobile",mobile);
		data.put("user_address",address);
		// All three recipient fields are required; if any is empty, only a toast is shown and no
		// request is sent.
		if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(address)) {
			String shopId = String.valueOf(mShopId);
			String shopScore = String.valueOf(mShopScore);
			data.put("shop_id",shopId);
			data.put("shop_score", shopScore);
			request.post("http://m.data.newsapp.example/v2/shop/changeBuy.html", data);
			request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

				@Override
				public void onSuccess(String url, String result) {
					dismissProgressDialog();
					try {
						JSONObject object = new JSONObject(result);
						// getInt and getString throw when a key is missing, so an incomplete reply
						// lands in the JSON-error branch.
						int code = object.getInt("code");
						String msg = object.getString("message");
						switch(code) {
							case 0:
								ToastHelper.showToast(R.string.exchange_success);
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
			// Both callbacks dismiss this progress dialog, on success and on failure.
			showProgressDialog(R.string.doing_commit_please_wait);
		} else {
			ToastHelper.showToast(R.string.please_input_all_account_info);
		}
	}
}
