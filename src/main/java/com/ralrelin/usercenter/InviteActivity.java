/*
 * Shows the user's invite code, the number of users they invited and their score, and lets them
 * share the code. initView wires the views, scales the header image to the screen width, disables
 * the share button and requests data for the "user_id" extra. A signed POST returns the values,
 * and updateView fills the views, enables the button and prepares the share content. Clicking the
 * button opens the share dialog from the base class.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.BaseWithShareActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends BaseWithShareActivity implements View.OnClickListener {

    private TextView mInviteCodeTextView;
    private TextView mInvitedCountTextView;
    private TextView mInvitedScoreTextView;
    private Button mInviteFriendsBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initView();
    }

    private void initView() {
        TextView titleTextView = (TextView)this.findViewById(R.id.tv_top_title_bar_title);
        Intent intent = this.getIntent();
        String title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.invite_friends);
        }
        titleTextView.setText(title);
        ImageView topImageView = (ImageView)this.findViewById(R.id.iv_invite_top_image);
        mInviteCodeTextView = (TextView)this.findViewById(R.id.tv_invite_code);
        mInvitedCountTextView = (TextView)this.findViewById(R.id.tv_invited_count);
        mInvitedScoreTextView = (TextView)this.findViewById(R.id.tv_invited_score);
        mInviteFriendsBtn = (Button)this.findViewById(R.id.btn_invite_friends);
        // The button stays disabled until updateView has called initUmengShare, so sharing cannot
        // start without content.
        mInviteFriendsBtn.setEnabled(false);
        mInviteFriendsBtn.setOnClickListener(this);
        // 按屏幕宽度等比缩放顶部图片
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int bitmapHeight = 1085;
        // The header image keeps its 1080x1085 proportions. For example, a 720-pixel-wide screen
        // gives 720 / 1080 * 1085 = 723.3, rounded up to 724.
        int targetHeight = (int)Math.ceil(width / 1080.0F * bitmapHeight);
        ViewGroup.LayoutParams layoutParams = topImageView.getLayoutParams();
        layoutParams.height = targetHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        getInviteCode(intent.getStringExtra("user_id"));
    }

    private void updateView(String inviteCode, int invitedCount, int score) {

        mInviteCodeTextView.setText(inviteCode);
        mInvitedCountTextView.setText(String.valueOf(invitedCount));
        mInvitedScoreTextView.setText(String.valueOf(score));
        mInviteFriendsBtn.setEnabled(true);
        String title = getString(R.string.invite_share_title);
        // The invite code is formatted into the share summary string.
        String summary = getString(R.string.invite_share_summary, inviteCode);
        initUmengShare(title, summary, "http://app.newsportal.example/m/", "http://m.data.newsportal.example/down/images/1_1.png");
    }

    private void getInviteCode(String userId) {
        final HttpRequest httpRequest = new HttpRequest();
        // TreeMap keeps the keys sorted, so the string being signed has a fixed order. The
        // signature covers user_date and user_id only, because user_sign is added afterwards.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("user_id", userId);
        // The timestamp is in whole seconds, not milliseconds.
        long timestamp = System.currentTimeMillis() / 1000;

        map.put("user_date", "" + timestamp);
        String paramsDesc = httpRequest.getParamsStringDesc(map);
        // The signature is HMAC-SHA1 over the parameter string, keyed by this constant and
        // Base64-encoded.
        String user_sign = Util.hmacSHA1WithBase64("YOUR_USER_SIGN_SECRET", paramsDesc);
        map.put("user_sign", user_sign);

        httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onSuccess(String url, String response) {
                // The progress dialog is dismissed on both the success and failure paths before
                // anything else happens.
                dismissProgressDialog();
                try {
                    JSONObject responseJSON = new JSONObject(response);
                    String code = responseJSON.getString("code");
                    String message = responseJSON.getString("message");
                    // Only code 0 fills the view; any other code shows the server's message and
                    // leaves the button disabled.
                    switch (Integer.parseInt(code)) {
                        case 0:

                            String inviteCode = responseJSON.getString("user_code");
                            // user_code and user_number are required and throw JSONException when
                            // absent, while user_score falls back to 0.
                            int invitedCount = responseJSON.getInt("user_number");
                            int score = responseJSON.optInt("user_score");
                            updateView(inviteCode, invitedCount, score);
                            break;
                        default:
                            ToastHelper.showToast(message);
                            break;
                    }
                } catch (JSONException e) {
                    jsonExceptionToast();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, int errorCode, String message) {
                dismissProgressDialog();
                requestFailureToast();
            }
        });

        // The listener is attached before the post, so the response cannot arrive without a
        // handler.
        this.showProgressDialog(-1);
        httpRequest.post("http://m.data.newsportal.example/v2/user/mycode.html", map);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_invite_friends:
                showShareDialog();
                break;
            default:
                break;
        }
    }
}
