/*
 * Shows the details of one volunteer group. onCreate inflates the layout, binds the views, sets
 * the title, then posts the "groupCode" intent extra to the detail endpoint behind a progress
 * dialog. Both HttpRequest callbacks close the dialog. onSuccess decodes the JSON into model and,
 * if ResponseChecker accepts it, fills the text views, loads the group picture and renders the
 * group code as a QR bitmap. The click handlers read model, so they can only act after a response
 * has been decoded.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.volunteer.ResponseChecker;
import com.ralrelin.model.volunteer.VolunteerTeamDetail;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.QRUtils;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.WriterException;

import java.util.Map;
import java.util.TreeMap;

public class VolunteerTeamDetailActivity extends BaseActivity implements HttpRequest.OnHttpRequestListener {

    @Bind(R.id.leftIV) ImageView leftIV;
    @Bind(R.id.titleTV) TextView titleTV;
    @Bind(R.id.timeTV) TextView timeTV;
    @Bind(R.id.activityCountTV) TextView activityCountTV;
    @Bind(R.id.personCountTV) TextView personCountTV;
    @Bind(R.id.personCountNoTV) TextView personCountNoTV;
    @Bind(R.id.groupTypeTV) TextView groupTypeTV;
    @Bind(R.id.groupAddressTV) TextView groupAddressTV;
    @Bind(R.id.groupCodeTV) TextView groupCodeTV;
    @Bind(R.id.qrCodeIV) ImageView qrCodeIV;

    /**
     * Assigned from every response that decodes, even one ResponseChecker rejects; it is null
     * until the first decoded response arrives.
     */
    private VolunteerTeamDetail model;

    /**
     * Sent as the only request parameter. It is overwritten from the launching intent's
     * "groupCode" extra, which yields null if that extra is absent.
     */
    private String groupCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_volunteer_team_detail);

        // Binding must come after setContentView so the annotated fields resolve against the
        // inflated layout.
        ButterKnife.bind(this);

        initTitleBar();

        initView();
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_top_title_bar_title);

        title.setText(R.string.anhui_volunteer_team_detail);
    }

    private void initView() {
        Intent intent = getIntent();

        // With no intent no request is made, and the screen keeps the layout's defaults.
        if (intent != null) {
            groupCode = intent.getStringExtra("groupCode");
            httpRequest();
        }
    }

    private void httpRequest() {
        // onFailure and onSuccess both dismiss this dialog, so each request path closes it.
        showProgressDialog();
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setOnHttpRequestListener(this);

        Map<String, String> data = new TreeMap<String, String>();
        data.put("groupCode", groupCode);

        httpRequest.post("http://m.portal.example/ahzyz/group/detail.html", data);
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        // A failure only closes the dialog; no message is shown and the views keep their current
        // content.
        dismissProgressDialog();
    }

    @Override
    public void onSuccess(String url, String result) {
        dismissProgressDialog();
        try {
            model = Util.decodeJSON(result, VolunteerTeamDetail.class);
        } catch (JsonSyntaxException e) {
            // On malformed JSON a toast is shown and the method returns before touching any view;
            // model keeps its previous value.
            jsonExceptionToast();
            return;
        }

        // Views are filled only when ResponseChecker accepts the model; otherwise nothing on
        // screen changes.
        if (ResponseChecker.checkResponse(model)) {

            HttpBitmap httpBitmap = new HttpBitmap(this, R.drawable.volunteer_default);
            httpBitmap.display(leftIV, model.getGroupPic());

            titleTV.setText(model.getGroupName());
            // Each value is wrapped in a fixed label; for example, a group time of 120 shows as
            // the label, then 120, then the minutes suffix.
            timeTV.setText("公益时间：" + model.getGroupTime() + "分钟");
            activityCountTV.setText("团体活动（" + model.getActivityCount() + "）");
            personCountTV.setText("志愿者人数（" + model.getPersonCount() + "）");
            personCountNoTV.setText("待审核人数（" + model.getPersonCountNo() + "）");

            // Group type "1" and "2" select two fixed labels. Any other value, including null,
            // leaves the text empty, because the literal sits on the left of equals.
            String groupTypeStr = "";
            if ("1".equals(model.getGroupType())) {
                groupTypeStr = "非独立法人";
            } else if ("2".equals(model.getGroupType())) {
                groupTypeStr = "独立法人";
            }

            groupTypeTV.setText(groupTypeStr);
            groupAddressTV.setText(model.getGroupAddress());

            groupCodeTV.setText(model.getGroupCode());

            // The QR image encodes the group code from the response, not the intent extra. If
            // encoding throws WriterException, the stack trace is printed and the image view is
            // left unchanged.
            try {
                Bitmap bitmap = QRUtils.create2DCode(model.getGroupCode());
                qrCodeIV.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 团体活动
     */
    @OnClick(R.id.activityCountTV)
    void onClickActivityCount() {
        // Ignores clicks made before any response has been decoded.
        if (model == null) {
            return;
        }
        Intent intent = new Intent();

        // Passes the server's group code to VolunteerTeamAllActivity under the same "groupCode"
        // key this activity reads.
        intent.putExtra("groupCode", model.getGroupCode());
        intent.setClass(this, VolunteerTeamAllActivity.class);
        startActivity(intent);
    }

    /**
     * 志愿者人数
     */
    @OnClick(R.id.personCountTV)
    void onClickPersonCount() {

    }

    @OnClick(R.id.personCountNoTV)
    void onClickPersonCountNo() {

    }
}
