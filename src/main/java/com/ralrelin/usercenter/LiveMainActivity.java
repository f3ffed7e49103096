package com.ralrelin.usercenter;

import android.os.Bundle;

import com.ralrelin.BaseActivity;
import com.ralrelin.newsclient.R;

/**
 * The live reports screen of the user centre: hosts MainLiveFragment (my lives / all lives).
 */
public class LiveMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_live_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.b_live_main_container, MainLiveFragment.getInstance())
                    .commit();
        }
    }
}
