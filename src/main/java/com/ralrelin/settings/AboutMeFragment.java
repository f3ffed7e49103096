/*
 * Builds the about page. It shows the installed app's version name, read from the package manager,
 * and loads a header image from a fixed URL through HttpBitmap, which is built with the launcher
 * drawable. It also wires two clickable rows. The share row forwards a Uri through the inherited
 * onFragmentInteraction, and the website row opens WebViewActivity on the mobile site address.
 */
package com.ralrelin.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelin.BaseFragment;
import com.ralrelin.WebViewActivity;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.net.Network;

public class AboutMeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_about_me, container, false);

        TextView version = (TextView) contentView.findViewById(R.id.tv_about_version);
        PackageInfo packageInfo = null;
        // Any failure in the package lookup, such as NameNotFoundException, is only printed, and
        // the version view keeps whatever text the layout gave it.
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            String code = packageInfo.versionName;
            version.setText(code);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView topImageView = (ImageView) contentView.findViewById(R.id.iv_about_me_top);
        RelativeLayout shareLayout = (RelativeLayout) contentView.findViewById(R.id.rl_about_me_share);
        RelativeLayout websiteLayout = (RelativeLayout) contentView.findViewById(R.id.rl_about_me_website);

        HttpBitmap bitmap = new HttpBitmap(getmActivity(), R.drawable.ic_launcher);
        bitmap.display(topImageView, "http://m.data.news.example/down/images/1_1.png");

        shareLayout.setOnClickListener(this);
        websiteLayout.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_about_me_share:
                // Packs an empty scheme, the clicked view id as the scheme-specific part and this
                // class's simple name as the fragment, so the receiver can tell which view in
                // which fragment fired.
                Uri uri = Uri.fromParts("", String.valueOf(id), AboutMeFragment.class.getSimpleName());
                onFragmentInteraction(uri);
                break;
            case R.id.rl_about_me_website:
                // The mobile site AboutMeActivity shares; on the newsclient.api server when set.
                Intent intent = new Intent(getmActivity(), WebViewActivity.class);
                intent.putExtra("url", Network.url("http://app.news.example/m/"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
