/*
 * Shows one activity's volunteer list in a fragment and turns the title bar's right button into a
 * QR sign-in scanner or an audit toggle. The choice depends on the volunteerStatus extra and on
 * the permission bits of the volunteer record stored in preferences. A scan starts CaptureActivity
 * with request code 9003, and its result is posted as a sign-in together with the activity code,
 * the current volunteer's code and any saved coordinates. In audit mode the first tap puts the
 * fragment into checkbox mode. The second tap posts the checked volunteers' codes, then leaves
 * audit mode and reloads the list.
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
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.volunteer.ResponseChecker;
import com.ralrelin.model.volunteer.ResponseModel;
import com.ralrelin.model.volunteer.VolunteerEntity;
import com.ralrelin.model.volunteer.VolunteerInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.tallalix.zbar.scan.CaptureActivity;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VolunteerPersonListAcitvity extends BaseActivity implements OnFragmentInteractionListener, View.OnClickListener {
    private String activityCode;
    private VolunteerInfo mVolunteerInfo;
    /**
     * Read from the intent with a default of 1. Value 3 is the sign-in log with a scan button,
     * value 2 is the audit list, and any other value wires the button but never makes it visible.
     */
    private int volunteerStatus;
    /**
     * False means the button reads start_audit. True means the fragment shows checkboxes and the
     * next tap submits the audit. The click handler and the audit success callback both change
     * this flag.
     */
    private boolean isStartAudit = false;
    private VolunteerPersonListFragment mVolunteerPersonListFragment;
    /**
     * Assigned only when a stored volunteer record exists, so the click and audit paths are
     * reachable only after that assignment.
     */
    private Button rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_person_list);

        initTitleBar();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9003 is the request code that onClick passes to startActivityForResult for the scanner.
        switch (requestCode) {
            case 9003:
                if (resultCode == RESULT_OK) {
                    String SCAN_RESULT = data.getStringExtra("SCAN_RESULT");//二维码内容
                    sign(SCAN_RESULT);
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
        titleTextView.setText(R.string.anhui_volunteer_team_activity_person_list);

        Intent intent = getIntent();
        intent.getStringExtra("activityStatus");
        volunteerStatus = intent.getIntExtra("volunteerStatus", 1);
        activityCode = intent.getStringExtra("activityCode");

        // The sign-in log replaces the default title set just above, so the order of these two
        // setText calls matters.
        if (volunteerStatus == 3) {
            titleTextView.setText(R.string.sign_log);
        }

        // An empty stored value leaves mVolunteerInfo null, so no listener is attached and the
        // button stays as the layout defines it.
        String mVolunteerInfoJson = Util.readPreferences(this, "volunteer_info", "");
        if (!TextUtils.isEmpty(mVolunteerInfoJson)) {
            mVolunteerInfo = Util.decodeJSON(mVolunteerInfoJson, VolunteerInfo.class);
        }
        if (mVolunteerInfo != null) {
            //根据志愿者权限显示审核和签到按钮
            int groupNum = mVolunteerInfo.getGroupNum();
            rightBtn = (Button) findViewById(R.id.btn_top_title_bar_right);
            rightBtn.setOnClickListener(this);
            if (volunteerStatus == 3) {
                // The equality test requires every bit in the mask to be set in groupNum, not just
                // any one of them.
                if ((groupNum & VolunteerInfo.MASK_PERMISSION_SIGN_IN) == VolunteerInfo.MASK_PERMISSION_SIGN_IN) {
                    rightBtn.setVisibility(View.VISIBLE);
                    rightBtn.setText(R.string.sign);
                }
            } else if (volunteerStatus == 2) {
                if ((groupNum & VolunteerInfo.MASK_PERMISSION_AUDIT) == VolunteerInfo.MASK_PERMISSION_AUDIT) {
                    rightBtn.setVisibility(View.VISIBLE);
                    rightBtn.setText(R.string.start_audit);
                }
            }
        }

    }

    private void initView() {
        // After the activity is recreated, the fragment manager already holds the restored
        // fragment. Reusing it avoids adding a second copy to containerFL.
        mVolunteerPersonListFragment = (VolunteerPersonListFragment) getSupportFragmentManager().findFragmentById(R.id.containerFL);
        if (mVolunteerPersonListFragment == null) {
            // The whole extras bundle is passed on, so the fragment reads activityCode and
            // volunteerStatus under the same keys used here.
            mVolunteerPersonListFragment = VolunteerPersonListFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.containerFL, mVolunteerPersonListFragment).commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_top_title_bar_right://保存，扫描二维码，开始审核
                if (volunteerStatus == 3) {//扫描二维码
                    if (Util.isCameraAvailable(this)) {
                        Intent intent = new Intent(this, CaptureActivity.class);
                        startActivityForResult(intent, 9003);
                    } else {
                        ToastHelper.showToast(R.string.camera_unavailable_check_settings, Toast.LENGTH_LONG);
                    }
                } else if (volunteerStatus == 2) {
                    // The same button serves two steps: the first tap enters audit mode and
                    // relabels the button, and the next tap submits the selection.
                    if (isStartAudit) {//保存审核数据
                        commitAudit();
                    } else {//开始审核
                        isStartAudit = true;
                        mVolunteerPersonListFragment.startAudit(isStartAudit);
                        rightBtn.setText(R.string.audit_sucess);
                    }
                }
                break;
        }
    }

    private void sign(String signInVolunteerCode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onFailure(String url, int errorNo, String strMsg) {
                dismissProgressDialog();
                requestFailureToast();
            }

            @Override
            public void onSuccess(String url, String result) {
                dismissProgressDialog();
                ResponseModel mResponseModel = ResponseChecker.handle(result, ResponseModel.class);
                if (mResponseModel != null) {
                    ToastHelper.showToast(R.string.sign_success);
                }
            }
        });
        String urlStr = "http://m.news.example/ahzyz/activity/signin.html";

        // TreeMap keeps the parameters in key order.
        Map<String, String> paramsMap = new TreeMap<String, String>();
        paramsMap.put("activityCode", activityCode);
        paramsMap.put("volunteerCode", signInVolunteerCode);
        paramsMap.put("adminvolunteerCode", mVolunteerInfo.getCode());

        // Both coordinates default to 0. If either one is exactly 0 it counts as missing, and
        // neither longitude nor latitude is sent.
        final float longitude = Util.readPreferences(this, "city_location_lng", 0f);
        final float latitude = Util.readPreferences(this, "city_location_lat", 0f);
        if (longitude != 0f && latitude != 0f) {
            paramsMap.put("longitude", String.valueOf(longitude));
            paramsMap.put("latitude", String.valueOf(latitude));
        }
        // The dialog is shown just before posting, and both callbacks dismiss it whatever the
        // outcome.
        showProgressDialog();
        httpRequest.post(urlStr, paramsMap);
    }

    private void commitAudit() {
        List<VolunteerEntity> checkedList = mVolunteerPersonListFragment.getCheckedList();
        // An empty selection stops here with a toast, and nothing is posted.
        if (checkedList.isEmpty()) {
            ToastHelper.showToast(R.string.not_select_anybody);
            return;
        }
        final StringBuilder volunteerCode = new StringBuilder();
        for (VolunteerEntity entity : checkedList) {
            String vCode = entity.getVolunteerCode();
            volunteerCode.append(vCode).append(',');
        }
        if (volunteerCode.length() < 1) {
            return;
        }
        // Each code is followed by a comma, so checked codes A1 and B2 build "A1,B2,". Removing
        // the final character leaves "A1,B2".
        volunteerCode.deleteCharAt(volunteerCode.length() - 1);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onFailure(String url, int errorNo, String strMsg) {
                dismissProgressDialog();
                requestFailureToast();
            }

            @Override
            public void onSuccess(String url, String result) {
                dismissProgressDialog();
                // Only a non-null model from ResponseChecker.handle counts as success. Otherwise
                // the dialog closes and the audit state is left unchanged.
                ResponseModel mResponseModel = ResponseChecker.handle(result, ResponseModel.class);
                if (mResponseModel != null) {
                    // This resets the flag, the checkboxes and the button label together, then
                    // reloads the list to show the audited entries.
                    isStartAudit = false;
                    mVolunteerPersonListFragment.startAudit(isStartAudit);
                    rightBtn.setText(R.string.start_audit);
                    ToastHelper.showToast(R.string.audit_sucess);
                    mVolunteerPersonListFragment.autoLoadData();
                }
            }
        });

        Map<String, String> paramsMap = new TreeMap<String, String>();
        paramsMap.put("activityCode", activityCode);
        paramsMap.put("volunteerCode", volunteerCode.toString());
        paramsMap.put("adminvolunteerCode", mVolunteerInfo.getCode());
        String urlStr = "http://m.news.example/ahzyz/volunteer/auditing.html";
        showProgressDialog();
        httpRequest.post(urlStr, paramsMap);
    }

}
