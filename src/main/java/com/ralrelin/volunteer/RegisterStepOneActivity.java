/*
 * Hosts a SetInfoFragment built from the volunteer_register raw form, and posts that fragment's
 * form data when the title bar's finish button is pressed. The reply goes to Utils.handleLogin;
 * when that returns true the screen ends with RESULT_OK, otherwise it stays open. onActivityResult
 * forwards results to the fragment, because the fragment's pickers report back through this
 * activity.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.volunteer.Utils;
import com.ralrelin.newsclient.R;

import java.util.Map;

/**
 * Volunteer registration: the form of raw volunteer_register (SetInfoFragment), posted to
 * /ahzyz/volunteer/register.html. The reply has the shape of the login reply; on success the
 * volunteer is signed in and the screen returns RESULT_OK.
 */
public class RegisterStepOneActivity extends BaseActivity implements OnFragmentInteractionListener,
        View.OnClickListener, HttpRequest.OnHttpRequestListener {

    /**
     * Set in initView, either to the fragment restored by the fragment manager or to a new one;
     * register and onActivityResult both assume it is non-null.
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
        // the form's pickers are started from this activity
        mFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        Button rightBtn = (Button) findViewById(R.id.btn_top_title_bar_right);
        titleTextView.setText(R.string.register);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.finish);
        rightBtn.setOnClickListener(this);

        // After a configuration change the manager restores the fragment into the container, so
        // looking it up first avoids adding a second copy.
        mFragment = (SetInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (mFragment == null) {
            mFragment = SetInfoFragment.newInstance(R.raw.volunteer_register, new Bundle());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, mFragment);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_title_bar_right:
                register();
                break;
        }
    }

    private void register() {
        Map<String, String> data = mFragment.makePostData();
        // When makePostData returns null, no request is sent and no progress dialog appears.
        if (data != null) {
            HttpRequest request = new HttpRequest();
            request.setOnHttpRequestListener(this);
            showProgressDialog(R.string.doing_commit_please_wait);
            request.post("https://m.volunteer-news.example/ahzyz/volunteer/register.html", data);
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        dismissProgressDialog();
        // When handleLogin returns false, the activity stays open with the form as it was.
        if (Utils.handleLogin(getApplicationContext(), result)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String errorMsg) {
        // A network failure dismisses the dialog and shows a toast; the form stays open for
        // another try.
        dismissProgressDialog();
        requestFailureToast();
    }
}
