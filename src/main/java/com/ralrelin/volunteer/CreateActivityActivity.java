/*
 * Creates a volunteer activity from a form. The form is a SetInfoFragment built from the
 * volunteer_create_activity raw resource. The title bar's create button calls create(), which
 * takes the form's post data, checks the four date fields in order, adds the stored group and
 * volunteer codes and posts the map. The reply arrives in onSuccess or onFailure on this activity,
 * and both close the progress dialog; a parsed reply finishes the screen with RESULT_OK.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.volunteer.ResponseChecker;
import com.ralrelin.model.volunteer.ResponseModel;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

import java.util.Map;

public class CreateActivityActivity extends BaseActivity implements OnFragmentInteractionListener, View.OnClickListener, HttpRequest.OnHttpRequestListener {
    /**
     * Set in initView during onCreate, either restored by the fragment manager or newly added, so
     * the later callbacks find it assigned.
     */
    private SetInfoFragment mFragment;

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
        // Forwards every result to the form fragment before the default handling, so the fragment
        // sees results that reach this activity.
        mFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        Button rightBtn = (Button) findViewById(R.id.btn_top_title_bar_right);
        titleTextView.setText(R.string.create_activity);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.create);
        rightBtn.setOnClickListener(this);

        mFragment = (SetInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (mFragment == null) {
            mFragment = SetInfoFragment.newInstance(R.raw.volunteer_create_activity, new Bundle());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, mFragment);
            transaction.commit();
        }
    }

    private void create() {
        // A null map ends the click with no validation and no request.
        Map<String, String> data = mFragment.makePostData();
        if (data != null) {
            String activityStartDate = data.get("activityStartPeriod");
            String activityEndDate = data.get("activityEndPeriod");
            String activityRegStartDate = data.get("activityRegStartPeriod");
            String activityRegEndDate = data.get("activityRegEndPeriod");
            // The checks run in order, and only the first one that fails shows a toast: start
            // after end, start and end not on the same day, registration end after start, then
            // registration start after registration end. The request is sent only when all four
            // pass.
            if (Util.isFristAferSecond(activityStartDate, activityEndDate)) {
                ToastHelper.showToast("活动开始时间需在活动结束时间之前", Toast.LENGTH_LONG);
            } else if (!Util.isSameDay(activityStartDate, activityEndDate)) {
                ToastHelper.showToast("活动开始时间和活动结束时间需在同一天", Toast.LENGTH_LONG);
            } else if (Util.isFristAferSecond(activityRegEndDate, activityStartDate)) {
                ToastHelper.showToast("结束报名时间需在活动开始时间之前", Toast.LENGTH_LONG);
            } else if (Util.isFristAferSecond(activityRegStartDate, activityRegEndDate)) {
                ToastHelper.showToast("开始报名时间需在结束报名时间之前", Toast.LENGTH_LONG);
            } else {
                // Both codes default to an empty string when the preference is missing. They are
                // put into the map after validation, so they replace any form fields with the same
                // keys.
                String groupCode = Util.readPreferences(this, "groupCode", "");
                String volunteerCode = Util.readPreferences(this, "volunteerCode", "");
                data.put("volunteerCode",volunteerCode);
                data.put("volunteerAddress","");
                data.put("groupCode",groupCode);
                HttpRequest request = new HttpRequest();
                request.setOnHttpRequestListener(this);
                // The dialog is shown before posting, and each callback below dismisses it.
                showProgressDialog(R.string.doing_commit_please_wait);
                request.post("http://m.volunteer-news.example/ahzyz/activity/create.html", data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_title_bar_right:
                create();
                break;
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        dismissProgressDialog();

        // When handle returns null the dialog is already gone but the screen stays open, so the
        // user can edit the form and submit again.
        ResponseModel model = ResponseChecker.handle(result, ResponseModel.class);
        if (model != null) {
            ToastHelper.showToast(model.getMessage());
            // RESULT_OK reaches a caller that started this screen for a result.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String errorMsg) {
        dismissProgressDialog();
        requestFailureToast();
    }
}
