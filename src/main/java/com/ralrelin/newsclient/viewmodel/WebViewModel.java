/*
 * Backs a web article screen. It loads an article's detail into the content LiveData, awards
 * reading points, and handles navigation requests that arrive as JSON strings from the H5 page.
 * Both network calls send the token stored under key_token, run on an io scheduler and deliver on
 * the main thread. Each registers its Disposable in a shared CompositeDisposable, which onCleared
 * clears so pending requests stop when the ViewModel is discarded. startAddScore calls addScore
 * only when the user is logged in.
 */
package com.ralrelin.newsclient.viewmodel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralrelin.newsclient.entity.ArticleEntity;
import com.ralrelin.newsclient.entity.JsGoDetailEntity;
import com.ralrelin.newsclient.entity.JsMcnEntity;
import com.ralrelin.newsclient.entity.MemberEntity;
import com.ralrelin.newsclient.entity.ScoreEntity;
import com.ralrelin.newsclient.entity.UserPoint;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.JsonUtil;
import com.ralrelin.newsclient.util.NewsOnItemClickUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.ToastUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WebViewModel extends ViewModel {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Holds the latest article detail and is set only on a successful response, so observers keep
     * the previous value when a load fails.
     */
    public MutableLiveData<ArticleEntity.DataBean> content = new MutableLiveData<>();

    @Override
    public void onCleared() {
        super.onCleared();
        // clear() disposes every held request but leaves the container able to accept new ones.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * The true flag on observeOn delays errors until queued items are delivered; onError is empty,
     * so a failed load just leaves content unchanged.
     */
    public void getArticleDetail(int id) {
        Network.getNewsApi().getArticleDetail(id, SpUtils.INSTANCE.getString("key_token", ""))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Observer<ArticleEntity>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ArticleEntity entity) {
                        // State 0 with non-null data counts as success; setValue is allowed here
                        // because results arrive on the main thread.
                        if (null != entity.getData() && 0 == entity.getState()) {
                            content.setValue(entity.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Calling this directly skips the login check that startAddScore performs.
     */
    public void addScore(String id, int score) {
        Network.getNewsApi().addSore(id, score, SpUtils.INSTANCE.getString("key_token", ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScoreEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ScoreEntity scoreAddEntity) {
                        if (null != scoreAddEntity.getData() && 0 == scoreAddEntity.getState()) {
                            // On success the returned member replaces the stored account, and its
                            // new point total is posted through EventUtil before the toast shows
                            // the added score.
                            MemberEntity memberEntity =
                                    AccountHelperUtils.INSTANCE.decodeMemberEntity(scoreAddEntity.getData().getMember());
                            AccountHelperUtils.INSTANCE.setAccountEntity(memberEntity);
                            //发送积分变化通知
                            EventUtil.post(new UserPoint(memberEntity.getPoint()));
                            ToastUtil.show("阅读文章积分增加+" + scoreAddEntity.getData().getScore() + "分");
                        } else {
                            Logger.d("积分不增加了");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, with no retry and no message to the user.
                        Logger.d("积分" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * h5容器中跳转到详情
     *
     * @param context 上下文
     * @param data    json
     */
    public void getDetail(Context context, String data) {
        // If parsing yields null, the request is ignored and no navigation happens.
        JsGoDetailEntity detailEntity = JsonUtil.safeParseJson(data, JsGoDetailEntity.class);
        if (detailEntity != null) {
            NewsOnItemClickUtil.onJsItemClick(context, detailEntity);
        }
    }

    /**
     * h5容器中跳转到账号详情
     *
     * @param activity 上下文
     * @param data     json
     */
    public void getMcnDetail(Activity activity, String data) {
        // Opens the account detail for the parsed channel id; a null parse result does nothing.
        JsMcnEntity mcnDetailEntity = JsonUtil.safeParseJson(data, JsMcnEntity.class);
        if (mcnDetailEntity != null) {
            ActivityUtils.startAccountsDetail(activity, mcnDetailEntity.getChannel_id(), true);
        }
    }

    /**
     * Sends no score request when isLogin() is false.
     */
    public void startAddScore(String id, int score) {
        if (AccountHelperUtils.INSTANCE.isLogin()) {
            addScore(id, score);
        }
    }
}
