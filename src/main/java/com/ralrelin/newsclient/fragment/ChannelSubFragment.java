/*
 * Shows a tab bar of sub-channels, with each tab backed by a ChannelFragment created for that
 * sub-channel's id. The sub-channel list is taken from a local cache when present, otherwise from
 * the network. A network result is cached for a day when no cached copy was read. initData builds
 * both sources and calls getData, which keeps the first item they produce. The pager adapter
 * shares titleList and fragmentList, so filling those lists and notifying the adapters updates the
 * tabs.
 */
package com.ralrelin.newsclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrelin.newsclient.adapter.TabAdapter;
import com.ralrelin.newsclient.base.BaseVbFragment;
import com.ralrelin.newsclient.databinding.FragmentChannSubBinding;
import com.ralrelin.newsclient.entity.ChannelSubEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.ACache;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.widget.tablayout.SlidingTabLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChannelSubFragment extends BaseVbFragment {

    private final List<ChannelSubEntity.DataBean> dataList = new ArrayList<>();

    private final List<String> titleList = new ArrayList<>();
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    private SlidingTabLayout mTabLayout;
    private TabAdapter mTabAdapter;
    private ViewPager mViewPager;
    private ACache aCache;
    /**
     * The local source runs first and emits only when a cached entity was read. The remote source
     * falls back to completing empty on error.
     */
    private Observable<ChannelSubEntity> localDataObservable;
    private Observable<ChannelSubEntity> remoteDataObservable;
    /**
     * Set when the local source reads a cached entity. While it is non-null, setCache skips
     * writing.
     */
    private ChannelSubEntity cacheData;
    private int mId;
    private FragmentChannSubBinding binding;

    /**
     * 两个请求按先后顺序（先本地后网络）
     * 合并之后拿到第一个能用的数据（firstOrError()）
     */
    private void getData() {
        // concat subscribes to the remote source only after the local one completes with no item,
        // and firstOrError stops at the first item. If both are empty, the error callback shows
        // the failure message.
        addSubscription(Observable.concat(localDataObservable, remoteDataObservable)
                .compose(applySchedulers())
                .firstOrError()
                .subscribe(result -> {
                    if (result != null && result.getState() == 0) {
                        dataList.clear();
                        dataList.addAll(result.getData());
                        // Each sub-channel adds one title and one fragment. The two lists are kept
                        // at the same index, so tab i shows fragment i.
                        for (ChannelSubEntity.DataBean bean : dataList) {
                            titleList.add(bean.getChnlname());
                            fragmentList.add(ChannelFragment.getInstance(bean.getChannelid()));
                        }
                        if (!StringUtil.isEmpty(titleList) && !StringUtil.isEmpty(fragmentList)) {
                        }
                        // Both the tab strip and the pager adapter are notified, because both read
                        // the shared lists.
                        mTabLayout.notifyDataSetChanged();
                        mTabAdapter.notifyDataSetChanged();
                    }
                }, throwable -> showError("获取失败，请稍后再试")));
    }

    /**
     * 获取ChannelSubFragment实例
     *
     * @param id 频道Id
     * @return ChannelSubFragment实例
     */
    public static ChannelSubFragment getInstance(int id) {
        ChannelSubFragment sf = new ChannelSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_channel_id", id);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * 缓存数据
     *
     * @param entity 频道数据
     */
    private void setCache(ChannelSubEntity entity) {
        if (cacheData == null && entity != null) {
            // Cached under a fixed key for 86400 seconds, which is one day.
            aCache.put("key_cache_sub_channel", entity, 86400);
        }
    }

    @NonNull
    @Override
    public View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup container) {
        binding = FragmentChannSubBinding.inflate(getLayoutInflater());
        return binding.getRoot();//返回Layout声明的布局
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        //获取bundle传递过来的数据
        mId = bundle.getInt("key_channel_id");
    }

    @Override
    public void initData() {
        super.initData();
        //为避免请求耗时，先判断是否有本地数据，有则直接显示
        aCache = ACache.get(mContext);
        //是否有本地数据
        localDataObservable = Observable.create((ObservableEmitter<ChannelSubEntity> e) -> {
            // A failed cache read is swallowed and leaves cacheData null, so the stream completes
            // empty and the network request runs instead.
            try {
                cacheData = (ChannelSubEntity) aCache.getAsObject("key_cache_sub_channel");
            } catch (Exception igm) {
            }
            if (cacheData != null) {
                e.onNext(cacheData);
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .filter(entity -> entity != null);
        //网络数据
        remoteDataObservable = Network.getNewsApi().getChannelSub(mId)
                .subscribeOn(Schedulers.io())
                .doOnNext(this::setCache)
                //出错时返回空
                .onErrorResumeNext((Throwable throwable) -> Observable.empty());
        getData();
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        mTabLayout = binding.tabTitle;
        mViewPager = binding.vpPager;
        // The adapter is built over the same title and fragment lists that getData fills later.
        mTabAdapter = new TabAdapter(getChildFragmentManager(), fragmentList, titleList);
        mViewPager.setAdapter(mTabAdapter);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setCurrentTab(0);
        // Keeps three pages on each side of the current tab alive in the ViewPager.
        mViewPager.setOffscreenPageLimit(3);
    }

}
