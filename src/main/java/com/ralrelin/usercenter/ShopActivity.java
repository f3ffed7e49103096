/*
 * Hosts one ShopFragment under a title taken from the launching intent's "title" extra, reports
 * resume and pause to the analytics agent, and passes on fragment events. A Uri whose fragment
 * part names ShopFragment and whose scheme is "sign" opens the sign-in screen. A successful result
 * for request code 9001 sets this activity's own result to OK and is passed on to the fragment.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;
import com.umeng.analytics.MobclickAgent;

public class ShopActivity extends BaseActivity implements OnFragmentInteractionListener {

	private ShopFragment mShopFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_fragment);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
		String fragmentLink = uri.getFragment();
		String scheme = uri.getScheme();
		// Both the fragment part and the scheme must match; any other Uri is ignored.
		if (ShopFragment.class.getSimpleName().equals(fragmentLink)) {
			if ("sign".equals(scheme)) { // 打开签到界面
				startUserSignInActivity();
			}
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		Intent intent = getIntent();
		// 初始化title
		TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
		// With no "title" extra the title text is set from null.
		titleTextView.setText(intent.getStringExtra("title"));
		// 初始化fragment
		mShopFragment = (ShopFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
		if (mShopFragment == null) {
			mShopFragment = ShopFragment.newInstance();
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.fl_fragment_container, mShopFragment);
			fragmentTransaction.commit();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK together with request 9001 is handled here; every result still reaches
		// the superclass below.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 9001:
				// Sets this activity's own result to OK for whatever started it.
				setResult(RESULT_OK);
				if (mShopFragment != null)
					mShopFragment.onActivityResult(requestCode, resultCode, data);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
