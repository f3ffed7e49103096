/*
 * Lets the user pick a volunteer team and returns it to the caller. It hosts
 * VolunteerTeamFragment, passes search keywords to it, and sets the result before finishing. A
 * team picked in the fragment arrives as a Uri whose scheme carries the group name and whose
 * scheme-specific part carries the group code. When started with isSearch, a scan button opens
 * CaptureActivity with request code 9003, and the scanned text is returned as the group code with
 * no name.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.tallalix.zbar.scan.CaptureActivity;

public class VolunteerTeamActivity extends BaseActivity implements OnFragmentInteractionListener {
    /**
     * Read from the intent with a default of false. It controls the scan button and is passed on
     * to the fragment.
     */
    private boolean isSearch;
    private VolunteerTeamFragment mVolunteerTeamFragment;
    private IconCenterEditText icetSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_team);

        isSearch = getIntent().getBooleanExtra("isSearch", false);
        initTitleBar();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 9003:
                if (resultCode == RESULT_OK) {
                    // The scanned content is returned directly as the group code. The name is
                    // null, so only the groupCode extra is set.
                    String SCAN_RESULT = data.getStringExtra("SCAN_RESULT");//二维码内容
                    finished(SCAN_RESULT, null);
                } else if (resultCode == RESULT_CANCELED) {
                    if (data != null) {
                        String error = data.getStringExtra("ERROR_INFO");
                        if (!TextUtils.isEmpty(error)) {
                            ToastHelper.showToast(error, Toast.LENGTH_LONG);
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initTitleBar() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        titleTextView.setText(R.string.anhui_volunteer_team);

        Button rightBtn = (Button) findViewById(R.id.btn_top_title_bar_right);
        // Without isSearch, no listener is set and the button's visibility is whatever the layout
        // gives it.
        if (isSearch) {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(R.string.scan);
            //title bar右侧，扫描二维码
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Util.isCameraAvailable(VolunteerTeamActivity.this)) {
                        Intent intent = new Intent(VolunteerTeamActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, 9003);
                    } else {
                        ToastHelper.showToast(R.string.camera_unavailable_check_settings, Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    private void initView() {
        // Reuses a fragment restored after recreation rather than adding a second one.
        mVolunteerTeamFragment = (VolunteerTeamFragment) getSupportFragmentManager().findFragmentById(R.id.containerFL);
        if (mVolunteerTeamFragment == null) {
            mVolunteerTeamFragment = VolunteerTeamFragment.newInstance(isSearch);
            getSupportFragmentManager().beginTransaction().add(R.id.containerFL, mVolunteerTeamFragment).commit();
        }

        icetSearch = (IconCenterEditText) findViewById(R.id.icet_search);
        icetSearch.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // The text is read at tap time, and an empty string is passed on as well.
                String keyword = icetSearch.getText().toString();
                mVolunteerTeamFragment.setKeyword(keyword);
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // For example, a Uri built as "teamA:1001" gives groupName "teamA" and groupCode "1001".
        String groupName = uri.getScheme();
        String groupCode = uri.getSchemeSpecificPart();
        finished(groupCode, groupName);
    }

    private void finished(String groupCode, String groupName) {
        Intent intent = new Intent();
        intent.putExtra("groupCode", groupCode);
        // An empty name is left out of the intent, so callers see only groupCode after a scan.
        if (!TextUtils.isEmpty(groupName)) {
            intent.putExtra("groupName", groupName);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
