/*
 * Hosts the invite-code input screen, titled from the "title" extra, by adding an
 * InviteCodeInputFragment for the current user's id into the shared fragment container.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.newsclient.R;

public class InviteCodeInputActivity extends BaseActivity implements OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);

        initView();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void initView() {
        Intent intent = this.getIntent();
        TextView titleTextView = (TextView)this.findViewById(R.id.tv_top_title_bar_title);
        titleTextView.setText(intent.getStringExtra("title"));

        // The user id comes from the base activity's stored user info, which must be non-null
        // here.
        UserInfo userInfo = this.getUserInfo();
        String userId = userInfo.getId();

        /*添加邀请码输入Fragment*/
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            Fragment inviteCodeInputFragment = InviteCodeInputFragment.newInstance(userId);

            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

            fragmentTransaction.add(R.id.fl_fragment_container, inviteCodeInputFragment);
            fragmentTransaction.commit();
        }
    }
}
