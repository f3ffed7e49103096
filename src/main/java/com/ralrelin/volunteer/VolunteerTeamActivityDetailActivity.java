/*
 * Shows the details of one volunteer activity, fetched by the activity code passed in the starting
 * intent, and turns a single status button (hdztTV) into whatever action that activity's status
 * allows. onCreate binds the views and reads the stored volunteer code. onResume re-reads that
 * code and posts the detail request again each time the screen returns. onSuccess tells responses
 * apart by URL: a detail response fills every view and rewires the button, while an apply response
 * switches the button to the applied state. The person-list rows and the phone row read the last
 * parsed model, so they do nothing until a detail response has arrived.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.volunteer.ActivityEntity;
import com.ralrelin.model.volunteer.ResponseChecker;
import com.ralrelin.model.volunteer.ResponseModel;
import com.ralrelin.model.volunteer.Utils;
import com.ralrelin.model.volunteer.VolunteerTeamActivityDetailModel;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;
import com.ralrelin.volunteer.adapter.ActivitySummaryAdapter;

import java.text.ParseException;
import java.util.Map;
import java.util.TreeMap;

public class VolunteerTeamActivityDetailActivity extends BaseActivity implements HttpRequest.OnHttpRequestListener{
    LinearLayout signPersonCountLL;
    TextView sendSummaryTV;
    TextView activityNameTV;
    TextView activityPeriodTV;
    TextView applyAndNeedPersonCountTV;
    LinearLayout applyAndNeedPersonCountLL;
    TextView signPersonCountTV;
    TextView groupNameTV;
    TextView unauditPersonCountTV;
    TextView activityStartPeriodTV;
    TextView activityEndPeriodTV;
    TextView activityRegStartPeriodTV;
    TextView activityRegEndPeriodTV;
    TextView activityLocationTV;
    ListView summaryLV;
    LinearLayout activitySummaryLL;
    TextView gysjTV;
    TextView zmrsTV;
    TextView activityStatusTV;
    TextView hdjsTV;
    TextView hdztTV;
    LinearLayout unauditPersonCountLL;

    TextView volunteerNameTV;
    TextView volunteerMobileTV;
    LinearLayout volunteerMobileLL;


    /**
     * Null when no volunteer code is stored, in which case the detail request leaves out the
     * volunteerCode parameter.
     */
    private String volunteerCode=null;
    private VolunteerTeamActivityDetailModel model;
    /**
     * Replaced in initView by the "activityCode" extra, which may be null when absent;
     * TextUtils.isEmpty in onResume treats null like empty and skips the request.
     */
    private String activityCode="";
    /**
     * The button's layout background, kept so each detail response can restore it before a status
     * branch may swap in the red color.
     */
    private Drawable hdztDefaultBackground;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_team_activity_detail);
        // Binds only the @OnClick handlers; the view fields are assigned by findViewById in
        // initView.
        ButterKnife.bind(this);
        volunteerCode= Util.readPreferences(VolunteerTeamActivityDetailActivity.this, "volunteerCode", null);

        initTitleBar();
        initView();

    }

    private void initTitleBar() {
        TextView titleTV= (TextView) findViewById(R.id.tv_top_title_bar_title);
        titleTV.setText(R.string.anhui_volunteer_team_activity_detail);
    }

    private void initView() {
        Intent intent=getIntent();
        if (intent!=null){
            // A missing extra leaves activityCode null, so no detail request is ever sent.
            activityCode=intent.getStringExtra("activityCode");
        }
        sendSummaryTV= (TextView) findViewById(R.id.sendSummaryTV);
        activityNameTV= (TextView) findViewById(R.id.activityNameTV);
        activityPeriodTV= (TextView) findViewById(R.id.activityPeriodTV);
        applyAndNeedPersonCountTV= (TextView) findViewById(R.id.applyAndNeedPersonCountTV);
        signPersonCountTV= (TextView) findViewById(R.id.signPersonCountTV);
        groupNameTV= (TextView) findViewById(R.id.groupNameTV);
        unauditPersonCountTV= (TextView) findViewById(R.id.unauditPersonCountTV);
        activityStartPeriodTV= (TextView) findViewById(R.id.activityStartPeriodTV);
        activityEndPeriodTV= (TextView) findViewById(R.id.activityEndPeriodTV);
        activityRegStartPeriodTV= (TextView) findViewById(R.id.activityRegStartPeriodTV);
        activityRegEndPeriodTV= (TextView) findViewById(R.id.activityRegEndPeriodTV);
        activityLocationTV= (TextView) findViewById(R.id.activityLocationTV);
        summaryLV= (ListView) findViewById(R.id.summaryLV);
        applyAndNeedPersonCountLL= (LinearLayout) findViewById(R.id.regAndNeedPersonCountLL);
        gysjTV= (TextView) findViewById(R.id.gysjTV);
        zmrsTV= (TextView) findViewById(R.id.zmrsTV);
        activityStatusTV= (TextView) findViewById(R.id.activityStatusTV);
        hdjsTV= (TextView) findViewById(R.id.hdjsTV);
        hdztTV= (TextView) findViewById(R.id.hdztTV);
        // Captured before any response can change the background.
        hdztDefaultBackground=hdztTV.getBackground();
        signPersonCountLL= (LinearLayout) findViewById(R.id.signPersonCountLL);
        unauditPersonCountLL= (LinearLayout) findViewById(R.id.unauditPersonCountLL);
        volunteerMobileLL= (LinearLayout) findViewById(R.id.volunteerMobileLL);
        activitySummaryLL= (LinearLayout) findViewById(R.id.activitySummaryLL);

        volunteerNameTV= (TextView) findViewById(R.id.volunteerNameTV);
        volunteerMobileTV= (TextView) findViewById(R.id.volunteerMobileTV);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume because the stored code may change while another screen, such as
        // the LoginActivity this screen launches, is in front.
        volunteerCode= Util.readPreferences(VolunteerTeamActivityDetailActivity.this, "volunteerCode", null);
        if (!TextUtils.isEmpty(activityCode)){
            // onResume also follows onCreate, so this covers the first load and onCreate sends no
            // request of its own.
            httpRequest();
        }
    }
    private void httpRequest(){
        // The dialog is dismissed in onSuccess or onFailure.
        showProgressDialog();
        HttpRequest request=new HttpRequest();
        request.setOnHttpRequestListener(this);
        Map<String,String> data=new TreeMap<>();
        if (!TextUtils.isEmpty(volunteerCode)){
            data.put("volunteerCode",volunteerCode);
        }
        data.put("activityCode",activityCode);
        request.post("http://m.portal.example/ahzyz/activity/detail.html",data);
    }

    @Override
    public void onFailure(String url, int errorNo, String errorMsg) {
        // Only hides the dialog; the views and the button keep whatever state they had.
        dismissProgressDialog();
    }

    @Override
    public void onSuccess(String url, String result) {
        dismissProgressDialog();
        // The same listener serves both the detail and the apply requests, so the URL decides how
        // the body is parsed.
        if ("http://m.portal.example/ahzyz/activity/detail.html".equals(url)){
            try {
                model= Util.decodeJSON(result,VolunteerTeamActivityDetailModel.class);
            } catch (JsonSyntaxException e) {
                // On malformed JSON the model field keeps its previous value and no view changes.
                jsonExceptionToast();
                return;
            }
            // When checkResponse rejects the model, nothing on screen is updated.
            if (ResponseChecker.checkResponse(model)){
                ActivityEntity activityEntity=model.getActivity();
                activityNameTV.setText(activityEntity.getActivityName());
                // Shows start and end as dates only, joined by "至"; getYMDDate returns "" for an
                // empty or unparsable value, so either side can be blank.
                activityPeriodTV.setText(new StringBuilder(getYMDDate(activityEntity.getActivityStartPeriod())).append("至").append(getYMDDate(activityEntity.getActivityEndPeriod())).toString());
                applyAndNeedPersonCountTV.setText("已报名"+activityEntity.getApplyPersonCount()+"人"+"/需"+activityEntity.getNeedPersonCount()+"人");
                signPersonCountTV.setText("打卡纪录"+"("+activityEntity.getSignPersonCount()+"次"+")");
                unauditPersonCountTV.setText("待审核"+"("+activityEntity.getUnauditPersonCount()+"人"+")");
                groupNameTV.setText(activityEntity.getGroupName());
                activityStartPeriodTV.setText(getDate(activityEntity.getActivityStartPeriod()));
                activityEndPeriodTV.setText(getDate(activityEntity.getActivityEndPeriod()));
                activityRegStartPeriodTV.setText(getDate(activityEntity.getActivityRegStartPeriod()));
                activityRegEndPeriodTV.setText(getDate(activityEntity.getActivityRegEndPeriod()));
                activityLocationTV.setText(activityEntity.getActivityLocation());
                gysjTV.setText("公益时间："+ Utils.getDifferenceValue(activityEntity.getActivityStartPeriod(),activityEntity.getActivityEndPeriod()));
                zmrsTV.setText(activityEntity.getNeedPersonCount()+"人");
                // Catalog "0" picks the first label; any other value, including null, picks the
                // second.
                activityStatusTV.setText("0".equals(activityEntity.getActivityCatalog())? "志愿服务":"普通活动");
                volunteerNameTV.setText(activityEntity.getVolunteerName());
                volunteerMobileTV.setText(activityEntity.getVolunteerMobile());
                hdjsTV.setText(activityEntity.getActivitySummary());
                // Hidden on every response and shown again only for status "4", so a status change
                // seen on a later resume hides a stale summary list.
                activitySummaryLL.setVisibility(View.GONE);
                String btnState="";
                // Listener and background are reset before the branches so an action wired by an
                // earlier response does not linger; statuses "-1", "0", "2", "4" and unknown
                // values end with no listener and the default background.
                hdztTV.setOnClickListener(null);
                hdztTV.setBackgroundDrawable(hdztDefaultBackground);
                if ("-1".equals(activityEntity.getActivityStatus())){
                    btnState="暂停";
                }
                else if ("0".equals(activityEntity.getActivityStatus())){
                    btnState="报名未开始";
                }
                else if ("1".equals(activityEntity.getActivityStatus())){
                    // 0 offers applying through applyRequest; any other value shows the applied
                    // label and a reminder toast on click.
                    if (activityEntity.getIsApplied()==0){
                        btnState="我要报名";
                        hdztTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                applyRequest();
                            }
                        });
                    }
                    else {
                        btnState="已报名";
                        hdztTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToastHelper.showToast("您已经报名,请等待活动开始");
                            }
                        });
                    }
                    // Both sub-cases of status "1" get the red background.
                    hdztTV.setBackgroundResource(R.color.bottom_red);
                }
                else if ("2".equals(activityEntity.getActivityStatus())){
                    btnState="报名结束";
                }
                else if ("3".equals(activityEntity.getActivityStatus())){
                    // Status "3" routes the click to showQRCode, which requires the login flag.
                    btnState="我要签到";
                    hdztTV.setBackgroundResource(R.color.bottom_red);
                    hdztTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showQRCode();
                        }
                    });

                }
                else if ("4".equals(activityEntity.getActivityStatus())){
                    btnState="活动结束";
                    activitySummaryLL.setVisibility(View.VISIBLE);
                    // A fresh adapter is built from the summary list on each status-"4" response.
                    summaryLV.setAdapter(new ActivitySummaryAdapter(model.getActivitySummary()));
                }
                // An unknown status leaves btnState empty, so the button shows no text.
                hdztTV.setText(btnState);

            }

        }
        else if ("http://m.portal.example/ahzyz/activity/apply.html".equals(url)){
            // This local model shadows the field, so the detail model used by the row clicks is
            // unchanged; only a non-null result updates the button.
            ResponseModel model= ResponseChecker.handle(result,ResponseModel.class);
            if (model!=null){
                ToastHelper.showToast("报名成功");
                // Puts the button into the same state as the applied branch of status "1" without
                // fetching the details again.
                hdztTV.setText("已报名");
                hdztTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastHelper.showToast("您已经报名,请等待活动开始");
                    }
                });
                hdztTV.setBackgroundResource(R.color.bottom_red);
            }
        }
    }
    private void applyRequest(){
        // Either the login flag or a stored code accepted by Utils.isVolunteer lets the request go
        // out; otherwise LoginActivity opens and nothing is posted.
        if (Util.readPreferences(this,"isUserLogin",false) ||
                (Utils.isVolunteer(Util.readPreferences(this,"volunteerCode","")))){
            HttpRequest request=new HttpRequest();
            request.setOnHttpRequestListener(this);
            Map<String,String> data=new TreeMap<>();
            data.put("activityCode",activityCode);
            // Defaults to "", so a logged-in user with no stored code sends an empty
            // volunteerCode.
            volunteerCode=Util.readPreferences(this,"volunteerCode","");
            data.put("volunteerCode",volunteerCode);
            showProgressDialog();
            request.post("http://m.portal.example/ahzyz/activity/apply.html",data);
        }
        else {
            Intent intent=new Intent(this,LoginActivity.class);
            startActivity(intent);
        }
    }
    private void showQRCode(){
        // Unlike applyRequest, only the login flag is checked here.
        if (!Util.readPreferences(this,"isUserLogin",false)){
            Intent intent=new Intent(this,LoginActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent=new Intent(this,QRCodeActivity.class);
            intent.putExtra("activityCode",activityCode);
            startActivity(intent);
        }
    }
    /**
     * The three person-list rows differ only in the volunteerStatus they pass: 1 for the
     * applied/needed row, 2 for the unaudited row, 3 for the sign row.
     */
    @OnClick(R.id.regAndNeedPersonCountLL)
    void onClickApplyAndNeedPersonCountLL(){
        startPersonListActivity(1);
    }
    @OnClick(R.id.unauditPersonCountLL)
    void unauditPersonCountClick(){
        startPersonListActivity(2);
    }
    @OnClick(R.id.signPersonCountLL)
    void signPersonCountOnClick(){
        startPersonListActivity(3);
    }
    @OnClick(R.id.volunteerMobileLL)
    void call(){
        // Ignores clicks that arrive before the first detail response has been parsed.
        if (model==null || model.getActivity()==null) return;
        String number=model.getActivity().getVolunteerMobile();
        if (!TextUtils.isEmpty(number)){
            Util.callPhoneDialog(this,number);
        }
    }
    private void startPersonListActivity(int volunteerStatus){
        // The activity code and status come from the parsed model rather than from the
        // activityCode field.
        if (model==null || model.getActivity()==null) return;
        Intent intent=new Intent();
        intent.putExtra("activityStatus",model.getActivity().getActivityStatus());

        intent.putExtra("volunteerStatus",volunteerStatus);
        intent.putExtra("activityCode",model.getActivity().getActivityCode());

        intent.setClass(this,VolunteerPersonListAcitvity.class);
        startActivity(intent);
    }
    @OnClick(R.id.sendSummaryTV)
    void onSendSummary(){
        // Reuses the intent that started this screen, so its extras, including activityCode, reach
        // VolunteerTeamSendSummaryActivity; setClass retargets that same intent object.
        Intent intent=getIntent();
        intent.setClass(this,VolunteerTeamSendSummaryActivity.class);
        startActivity(intent);
    }

    private String getYMDDate(String detailDate){
        return getDate("yyyy-MM-dd",detailDate);
    }
    private String getDate(String detailDate){
        return getDate("yyyy-MM-dd HH:mm",detailDate);
    }
    /**
     * Returns "" for an empty input or when Util.getFormatDate throws ParseException; for example,
     * an unparsable string with "yyyy-MM-dd" yields "" rather than the raw text.
     */
    private String getDate(String formatType,String detailDate){

        String result="";
        if (!TextUtils.isEmpty(detailDate)){
            try {
                result= Util.getFormatDate(formatType,detailDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
