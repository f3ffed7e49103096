/*
 * Shows the sub-channels of one channel as a two-column grid. getInstance stores the channel id in
 * the arguments, initBundle reads it back into mId, and onGetDataFormNet loads the whole list for
 * that id in one request. The first entry is marked selected before the list reaches the base
 * class. Tapping a cell opens ChannelActivity with that cell's name and channel id.
 */
package com.ralrelin.newsclient.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.activity.channel.ChannelActivity;
import com.ralrelin.newsclient.adapter.CountryAdapter;
import com.ralrelin.newsclient.base.BaseQuickerRecyclerFragment;
import com.ralrelin.newsclient.entity.ChannelSubEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.schedulers.Schedulers;

public class CountryFragment extends BaseQuickerRecyclerFragment<ChannelSubEntity.DataBean> implements OnItemClickListener {
    private int mId;
    private CountryAdapter mAdapter;


    /**
     * new instance
     *
     * @return CountryFragment
     */
    public static CountryFragment getInstance(int id) {
        CountryFragment countryFragment = new CountryFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in initBundle, or mId stays 0.
        bundle.putInt("key_channel_id", id);
        countryFragment.setArguments(bundle);
        return countryFragment;
    }


    @Override
    public void onGetDataFormNet(boolean isRefresh, boolean nextPage) {
        super.onGetDataFormNet(isRefresh, nextPage);
        // isRefresh and nextPage are not passed to the request, so each load asks for the full
        // list again.
        addSubscription(Network.getNewsApi().getChannelSub(mId)
                .subscribeOn(Schedulers.io())
                .compose(applySchedulers())
                .subscribe(dataEntityEntity -> {
                    if (dataEntityEntity != null) {
                        // The first item, if any, is marked selected before the list is shown
                        // (setBodyData also ends the loading view, with the empty view for none).
                        if (!StringUtil.isEmpty(dataEntityEntity.getData())) {
                            dataEntityEntity.getData().get(0).setSelect(true);
                        }
                        setBodyData(dataEntityEntity.getData(), true);
                    }
                }, throwable -> onLoadError(throwable, isRefresh)));
    }

    @NonNull
    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter is built over the base class's data list, the same list onItemClick reads by
        // position.
        mAdapter = new CountryAdapter(data);
        mAdapter.setOnItemClickListener(this);
        return mAdapter;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mId = bundle.getInt("key_channel_id");
    }

    @Nullable
    @Override
    public LinearLayoutManager getLayoutManager() {
        // GridLayoutManager extends LinearLayoutManager, so it fits the declared return type; 2 is
        // the column count.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes data directly. Position 3 gives the fourth sub-channel's name and id,
        // and both are passed on under the keys ChannelActivity reads.
        bundle.putString("key_title", data.get(position).getChnlname());
        bundle.putInt("key_channel_id", data.get(position).getChannelid());
        openActivity(getContext(), ChannelActivity.class, bundle);
    }
}
