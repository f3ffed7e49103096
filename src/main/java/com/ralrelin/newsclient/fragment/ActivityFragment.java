/*
 * Shows a paged list from the activity endpoint in a multi-type adapter. Each request reads the
 * saved token and asks for the current page. On success with state 0 and non-null data, the items
 * go to addOrSetData, which replaces or appends depending on the refresh flag. On failure the page
 * counter is rolled back and the error is reported.
 */
package com.ralrelin.newsclient.fragment;

import android.os.Bundle;
import android.view.View;

import com.ralrelin.newsclient.base.BaseQuickMultipleFragment;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.entity.ActivityEntity;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.ToastUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.schedulers.Schedulers;

public class ActivityFragment extends BaseQuickMultipleFragment<NewsListBean> {

    private String token;

    public static ActivityFragment getInstance() {
        return new ActivityFragment();
    }


    @Override
    public void onGetDataFormNet(boolean isRefreshState, boolean isAutoRefreshState) {
        // A refresh restarts at page 1 and a load-more advances, e.g. page 3 becomes 4; the error
        // handler returns it to 3, so the same page is asked for next time.
        if (isRefreshState) {
            page = 1;
        } else {
            page++;
        }
        token = SpUtils.INSTANCE.getString("key_token", "");
        addSubscription(Network.getNewsApi().getActivity(token, page).subscribeOn(Schedulers.io()).compose(applySchedulers())
                .subscribe((ActivityEntity activityEntity) -> {
                            // Responses with a non-zero state or null data are dropped, leaving
                            // the list unchanged.
                            if (activityEntity.getData() != null && activityEntity.getState() == 0) {
                                addOrSetData(activityEntity.getData(), isRefreshState);
                            }
                        },
                        throwable -> {
                            Logger.e("error");
                            // Only load-more advanced the counter, so only it is rolled back.
                            if (!isRefreshState) page--;
                            handleLoadError(throwable, isRefreshState);
                            ToastUtil.show("网络异常");
                        }));
    }

    @Override
    public MultipleItemAdapter createAdapter() {
        return new MultipleItemAdapter(mContext, dataList, Boolean.FALSE);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    @Override
    public void initData() {
        super.initData();
        // The token is read here and again before each request, so a later login changes the
        // token this fragment sends.
        token = SpUtils.INSTANCE.getString("key_token", "");
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);

    }






    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
