/*
 * Hosts an ExplodeFragment under a title taken from the "title" extra and forwards activity
 * results to it through updatePhotosList. initView reuses a fragment already in the container and
 * adds a new one only when none exists.
 */
package com.ralrelin.discovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

public class ExplodeActivity extends BaseActivity implements OnFragmentInteractionListener {

	private ExplodeFragment mCurrentFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_with_fragment);
		
        initView();
	}
	
	@Override
    public void onFragmentInteraction(Uri uri) {
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 3 forwards data only when the result code is 30. Code 5 forwards any result
		// with the flag true. Code 4 forwards, only on RESULT_OK, a new intent marked
		// isCameraImage in place of the returned one.
		case 3:
			if (resultCode == 30) {
				mCurrentFragment.updatePhotosList(data, false);
			}
			break;

		case 5: // 来自图片选择的返回
			mCurrentFragment.updatePhotosList(data, true);
			break;
			
		case 4: // 来自相机的返回
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				intent.putExtra("isCameraImage", true);
				mCurrentFragment.updatePhotosList(intent, false);
			}
			break;

		default:
			break;
		}
	}
	
	private void initView() {
		Intent intent = getIntent();
		
		TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
		titleTextView.setText(intent.getStringExtra("title"));
		
		// Set ExplodeFragment
		FragmentManager fm = getSupportFragmentManager();
		// Looking in the container first keeps a second fragment from being added when the
		// activity is recreated with its fragments restored.
		mCurrentFragment = (ExplodeFragment) fm.findFragmentById(R.id.fl_fragment_container);
		if (mCurrentFragment == null) {
			mCurrentFragment = new ExplodeFragment();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.add(R.id.fl_fragment_container, mCurrentFragment);
			fragmentTransaction.commit();
		}
	}
	
}
