/*
 * Hosts SendSummaryFragment and routes events to it. The title bar's right button calls the
 * fragment's commit, and results for request codes 3, 4 and 5 are forwarded to its
 * updatePhotosList. Any interaction the fragment reports back finishes the activity.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;

public class VolunteerTeamSendSummaryActivity extends BaseActivity implements OnFragmentInteractionListener,
        View.OnClickListener {
    /**
     * Reused from the fragment manager when one is already attached, so results and clicks reach
     * the instance that is actually showing.
     */
    SendSummaryFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);

        initTitleBar();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 forwards only on result code 30. Code 4 forwards a fresh Intent flagged
        // isCameraImage when the result is RESULT_OK. Code 5 forwards whatever arrives, possibly
        // null, with the flag argument true. Other codes are ignored.
        switch (requestCode) {
            case 3:
                if (resultCode == 30) {
                    mFragment.updatePhotosList(data, false);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // The returned data is discarded; only the isCameraImage flag reaches the
                    // fragment.
                    data = new Intent();
                    data.putExtra("isCameraImage", true);
                    mFragment.updatePhotosList(data, false);
                }
                break;
            case 5:
                mFragment.updatePhotosList(data, true);
                break;
        }
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_top_title_bar_title);

        title.setText(R.string.anhui_volunteer_team_activity_send_summary);
        Button sendBtn = (Button) findViewById(R.id.btn_top_title_bar_right);
        sendBtn.setText(R.string.send);
        sendBtn.setVisibility(View.VISIBLE);
        sendBtn.setOnClickListener(this);
    }

    private void initView() {
        // Looks up an existing fragment first so that a recreated activity does not add a second
        // copy.
        mFragment = (SendSummaryFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (mFragment == null) {
            // The launching intent's extras become the fragment's arguments.
            mFragment = SendSummaryFragment.newInstance(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, mFragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_title_bar_right:
                // The fragment does the sending; this activity only closes when the fragment
                // reports back through onFragmentInteraction.
                mFragment.commit();
                break;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // Any Uri, including null, closes the screen.
        finish();
    }
}
