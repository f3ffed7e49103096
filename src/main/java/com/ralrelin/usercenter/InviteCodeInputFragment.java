/*
 * Lets a user type an invite code and send it to the server, or open the invite screen.
 * newInstance puts the user id in the fragment arguments, onCreate reads it back into mUserId, and
 * onCreateView wires both buttons to onClick. A commit tap checks that the field is not empty,
 * then commitInviteCode posts a signed request while a progress dialog shows. A response code of 0
 * shows a success toast and finishes the host activity; any other code shows the server's message.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ralrelin.BaseFragment;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteCodeInputFragment extends BaseFragment implements View.OnClickListener {

    private EditText mInviteCodeEditText;

    private String mUserId = null;

    /**
     * The id travels in the argument Bundle under "user_id", which the fragment framework keeps
     * when it recreates the fragment.
     */
    public static InviteCodeInputFragment newInstance(String userId){
        InviteCodeInputFragment fragment = new InviteCodeInputFragment();
        Bundle args = new Bundle();
        args.putString("user_id",userId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mUserId stays null and is passed on as null to both the request and
        // the invite intent.
        if (getArguments() != null) {
            mUserId = getArguments().getString("user_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View convertView = inflater.inflate(R.layout.fragment_invite_input_code, container, false);
        mInviteCodeEditText = (EditText)convertView.findViewById(R.id.et_invite_code);
        Button commitBtn =(Button)convertView.findViewById(R.id.btn_invite_code_commit);
        Button inviteBtn = (Button)convertView.findViewById(R.id.btn_invite_friends);

        commitBtn.setOnClickListener(this);
        inviteBtn.setOnClickListener(this);

        return convertView;

    }

    private void commitInviteCode(String userId, String inviteCode) {
        HttpRequest request = new HttpRequest();
        TreeMap<String, String> data = new TreeMap<>();
        data.put("user_id",userId);

        // Seconds since the epoch as a decimal string, e.g. 12345678 ms becomes "12345".
        data.put("user_date",(System.currentTimeMillis()/1000)+"");

        // The signature covers only user_id and user_date, because user_code and user_sign are
        // added to the map afterwards; TreeMap keeps keys sorted, so the same values give the same
        // parameter string.
        String sign = Util.hmacSHA1WithBase64("YOUR_USER_SECRET", request.getParamsStringDesc(data));
        data.put("user_code",inviteCode);
        data.put("user_sign",sign);
        
        request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onSuccess(String url, String result) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code=jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    // The code must be a numeric string, and only a value that parses to 0 counts
                    // as success, e.g. "00" also succeeds.
                    switch (Integer.parseInt(code)) {
                        case 0:
                            ToastHelper.showToast(R.string.invite_success);
                            // This ends the whole host activity, not just this fragment.
                            getmActivity().finish();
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
                // Only the progress dialog is closed; no message is shown on a transport failure.
                dismissProgressDialog();
            }
        });
        // The dialog is shown before posting so that it covers the whole request, and both
        // callbacks dismiss it.
        showProgressDialog(-1);
        request.post("http://data.app.example/v2/user/code.html", data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invite_friends:
                Intent inviteIntent = new Intent(getmActivity(), InviteActivity.class);
                inviteIntent.putExtra("user_id", mUserId);
                startActivity(inviteIntent);
                break;

            case R.id.btn_invite_code_commit:
                String inviteCode = mInviteCodeEditText.getText().toString();
                // Only an empty field is rejected; a code made only of spaces is still sent.
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastHelper.showToast(R.string.invite_code_can_not_be_empty);
                    return;
                }
                commitInviteCode(mUserId, mInviteCodeEditText.getText().toString());

                break;
        }
    }
}
