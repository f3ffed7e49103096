/*
 * Shows a list of city sub-channels beside a fragment area. initProgressHUD sets up the list and
 * its click handler, and initData fetches the sub-channels of channel 9928, marks the first one
 * selected and shows its fragment. A tap moves the selected flag from the row stored in Tag to the
 * tapped row and switches the visible CountryFragment. Fragments are kept in the fragment manager
 * under the channel name, so returning to a city shows the same instance again instead of creating
 * a new one.
 */
package com.ralrelin.newsclient.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.CityListAdapter;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.FragmentCityBinding;
import com.ralrelin.newsclient.entity.ChannelSubEntity;
import com.ralrelin.newsclient.fragment.CountryFragment;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.DisplayUtil;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.widget.CustomDecoration;
import com.orhanobut.logger.Logger;

import io.reactivex.schedulers.Schedulers;

/**
 * 城市列表Activity
 */
public class CityActivity extends BaseVbActivity {

    private FragmentCityBinding binding;

    private CityListAdapter mAdapter;

    private Fragment mCurrentFragment;

    /**
     * Index of the highlighted row; it starts at 0 to match the first item, which initData marks
     * selected.
     */
    private int Tag = 0;

    @Override
    public View getLayoutId() {
        binding = FragmentCityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        addSubscription(Network.getNewsApi()
                .getChannelSub(9928)
                .subscribeOn(Schedulers.io())
                .compose(applySchedulers())
                .subscribe(channelSubEntity -> {
                    // A null response or empty data leaves the list empty and shows no fragment.
                    if (channelSubEntity != null && !StringUtil.isEmpty(channelSubEntity.getData())) {
                        channelSubEntity.getData().get(0).setSelect(true);
                        mAdapter.setList(channelSubEntity.getData());
                        changFragment(mAdapter.getData().get(0));
                    }
                }, throwable -> {
                    Logger.e(throwable.getMessage());
                }));
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        setToolBarConfig(binding.toolBarLayout2, this, "", true);
        binding.ryCity.setLayoutManager(new LinearLayoutManager(this));
        binding.ryCity.addItemDecoration(new CustomDecoration(this,
                1, R.drawable.divider, DisplayUtil.dip2px(this, 15f)));
        mAdapter = new CityListAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!mAdapter.getData().isEmpty()) {
                // Both the new and the old row are redrawn with notifyItemChanged so their
                // highlight reflects the changed flags, and Tag then records the new row for the
                // next tap.
                mAdapter.getData().get(position).setSelect(true);
                mAdapter.getData().get(Tag).setSelect(false);
                mAdapter.notifyItemChanged(position);
                mAdapter.notifyItemChanged(Tag);
                Tag = position;
                changFragment(mAdapter.getData().get(position));
            }
        });
        binding.ryCity.setAdapter(mAdapter);
    }

    private void changFragment(ChannelSubEntity.DataBean dataBean) {
        // Looks the fragment up by channel name, so tapping a city a second time finds the
        // instance added the first time.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(dataBean.getChnlname());
        if (fragment == null) {
            fragment = CountryFragment.getInstance(dataBean.getChannelid());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment is added to the container only once; after that it is only shown or hidden.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_county, fragment, dataBean.getChnlname());
        }
        // On the first switch there is no fragment to hide, so the selected one is only shown.
        if (mCurrentFragment == null) {
            transaction.show(fragment);
        } else {
            transaction.hide(mCurrentFragment).show(fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of that change being lost if the state is restored.
        transaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }
}
