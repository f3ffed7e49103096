/*
 * Shows a four-column grid of city channels and posts the tapped one through EventUtil. initData
 * builds a cache-read stream and a network stream before the base class loads. onGetDataFormNet
 * takes the first copy from the two and fills the adapter, and it stores a fresh network copy in
 * ACache for a day. The adapter and onItemClick share dataList, so a tap position maps straight to
 * the entity posted.
 */
package com.ralrelin.newsclient.activity.channel;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.adapter.CityAdapter;
import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity;
import com.ralrelin.newsclient.entity.ChannelSubEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.ACache;
import com.ralrelin.newsclient.util.EventUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CitySubscribeActivity extends BaseQuickerRecyclerActivity implements OnItemClickListener {


    private final List<ChannelSubEntity.DataBean> dataList = new ArrayList<>();
    private CityAdapter mAdapter;
    private ACache aCache;
    private Observable<ChannelSubEntity> localDataObservable;
    private Observable<ChannelSubEntity> remoteDataObservable;

    private ChannelSubEntity cacheData = null;

    /**
     * Writes only on a first-page load and only when the last cache read found nothing, so a copy
     * that came from the cache is not written back.
     */
    private void setCache(boolean isCache, ChannelSubEntity subEntity) {
        if (isCache) {
            if (cacheData == null) {
                // cached for one day (seconds)
                aCache.put("key_cache_city", subEntity, 86400);
            }
        }
    }


    @Override
    public LinearLayoutManager createLayoutManager() {
        // GridLayoutManager extends LinearLayoutManager, so the base class's return type can carry
        // a grid with four columns.
        return new GridLayoutManager(this, 4);
    }

    @Override
    public void onGetDataFormNet(final boolean isCache, boolean isCircle) {
        super.onGetDataFormNet(isCache, isCircle);
        // concat subscribes to the remote request only after the cache read completes, and only
        // when the cache held no copy: the first copy replaces the rows of dataList (through the
        // adapter, which shows it) and is reported as a successful load.
        addSubscription(Observable.concat(localDataObservable, remoteDataObservable).take(1)
                .compose(applySchedulers())
                .subscribe(subEntity -> {
                    mAdapter.setList(subEntity.getData());
                    setCache(isCache, subEntity);
                    onLoadResult(isCache, true);
                }, throwable -> {
                    // On an error, any rows already read from the cache still count as a
                    // successful load; without them the load is reported as failed.
                    if (cacheData == null) {
                        onLoadResult(isCache, false);
                    } else {
                        mAdapter.setList(cacheData.getData());
                        onLoadResult(isCache, true);
                    }
                }));
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        mAdapter = new CityAdapter(dataList);
        return mAdapter;
    }


    @Override
    public void initData() {

        aCache = ACache.get(this);

        // Reads the cached entity on an io thread, and a read that throws is treated as a miss.
        // Completing without an item on a miss is what lets concat move on to the network stream.
        localDataObservable = Observable.create((ObservableOnSubscribe<ChannelSubEntity>) emitter -> {
            try {
                cacheData = (ChannelSubEntity) aCache.getAsObject("key_cache_city");
            } catch (Exception ignored) {
            }
            if (cacheData != null) {
                emitter.onNext(cacheData);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());

        remoteDataObservable = Network.getNewsApi().getChannelSub(9928).subscribeOn(Schedulers.io());

        // aCache and both streams are set before super.initData(), so any load it starts already
        // has them.
        super.initData();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes dataList, the list the adapter was built on, so the tapped cell is
        // what gets posted; the screen then closes.
        EventUtil.post(dataList.get(position));
        finish();
    }


    @Override
    public void initWidget() {
        super.initWidget();
        setToolBarConfig(toolBar, this, "我的订阅", true);
        // mAdapter is only assigned in getRecyclerAdapter, so that must have run before this line.
        mAdapter.setOnItemClickListener(this);
    }


}
