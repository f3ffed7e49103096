/*
 * Hosts the volunteer home fragment and routes its requests to other screens. The fragment sends a
 * Uri whose fragment part names the fragment class and whose scheme-specific part names the
 * action. onFragmentInteraction maps each action to an activity. For the user-center and
 * my-activity actions, the user goes to login first unless they are logged in with a stored code
 * that Utils.isVolunteer accepts. An OK result for request 9001 is forwarded to the fragment and
 * also set as this activity's own result.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.model.volunteer.Utils;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;

public class VolunteerMainActivity extends BaseActivity implements OnFragmentInteractionListener {

    private VolunteerMainFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fragment);
        initView();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // For example, a Uri "x:showNews#VolunteerMainFragment" yields "showNews" as the
        // scheme-specific part and "VolunteerMainFragment" as the fragment; Uris naming any other
        // fragment are ignored.
        String fragment = uri.getFragment();
        String host = uri.getSchemeSpecificPart();
        if (VolunteerMainFragment.class.getSimpleName().equals(fragment)) {
            if ("showNews".equals(host)) {
                Intent intent = new Intent(this, VolunteerNewsActivity.class);
                startActivity(intent);
            } else if ("showGroupSearch".equals(host)) {
                Intent intent = new Intent(this, VolunteerTeamActivity.class);
                startActivity(intent);
            } else if ("showUserCenter".equals(host)) {
                // Both the login flag and the volunteer-code check must pass; otherwise login
                // opens under request 9001, so its result comes back through onActivityResult.
                if (Util.readPreferences(this, "isUserLogin", false) &&
                        Utils.isVolunteer(Util.readPreferences(this, "volunteerCode", ""))){
                    Intent intent = new Intent(this, UserCenterActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 9001);
                }
            } else if ("showActivityNearby".equals(host)) {
                Intent intent = new Intent(this, ActivityNearbyActivity.class);
                startActivity(intent);
            } else if ("showActivityMy".equals(host)) {
                if (Util.readPreferences(this, "isUserLogin", false) &&
                        Utils.isVolunteer(Util.readPreferences(this, "volunteerCode", ""))){
                    Intent intent = new Intent(this, ActivityMyActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 9001);
                }
            } else if ("showActivity".equals(host)) {
                // Started under the same request code as login, so an OK result from this screen
                // also reaches the fragment.
                Intent intent = new Intent(this, ActivityActivity.class);
                startActivityForResult(intent, 9001);
            }
        }
    }

    private void initView() {
        TextView center = (TextView) findViewById(R.id.tv_top_title_bar_title);
        center.setText(R.string.anhui_volunteer);
        Button rightBtn = (Button) findViewById(R.id.btn_top_title_bar_right);
        String city = Util.readPreferences(this, "city_name", "");
        // The city button keeps its layout state unless a city name is cached.
        if (!TextUtils.isEmpty(city)) {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_group_adress, 0, 0, 0);
            rightBtn.setText(city);
        }
        // Reuses a fragment the manager already holds, for example after the activity is
        // recreated, so a second copy is not added to the container.
        mFragment = (VolunteerMainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (mFragment == null) {
            mFragment = VolunteerMainFragment.newInstance();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fl_fragment_container, mFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 9001:
                        // Marks this screen's own result as OK so its caller also sees the
                        // success, then lets the fragment react before the superclass runs.
                        setResult(RESULT_OK);
                        if (mFragment != null) {
                            mFragment.onActivityResult(requestCode, resultCode, data);
                        }
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
