package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.ToastUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Collect button of the article bottom bar. It shows ic_collect when the article is collected and
 * ic_un_collect when not. A tap when logged out opens the login screen; otherwise it posts
 * member/collect for the article, and the icon flips when the server answers state 0.
 * Taps before setCollectData are ignored.
 */
public class CollectView extends AppCompatImageView implements View.OnClickListener {
    private boolean isCollect = false;
    private int mId = -1;
    /**
     * Context given with the data, used to open the login screen; null until setCollectData.
     */
    private Context mContext;
    private Disposable disposable;

    public CollectView(Context context) {
        super(context);
        initView();
    }

    public CollectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CollectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOnClickListener(this);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        updateButtonState();
    }

    /**
     * @param isCollection 1 when the article is collected, anything else when not
     * @param contentId    the article id sent with member/collect
     */
    public void setCollectData(Context context, int isCollection, int contentId) {
        mContext = context;
        isCollect = isCollection == 1;
        mId = contentId;
        updateButtonState();
    }

    private void updateButtonState() {
        setImageResource(isCollect ? R.mipmap.ic_collect : R.mipmap.ic_un_collect);
    }

    @Override
    public void onClick(View v) {
        if (mContext == null) {
            return;
        }
        if (!AccountHelperUtils.INSTANCE.isLogin()) {
            ActivityUtils.startLoginActivity(mContext);
            ToastUtil.show("请先登录");
            return;
        }
        String token = SpUtils.INSTANCE.getString("key_token", "");
        // Only the latest request is kept, so that one is disposed on detach.
        disposable = Network.getNewsApi()
                .setCollect(token, mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseEntity -> {
                    // The same call collects and uncollects; state 0 means it switched.
                    if (baseEntity.getState() == 0) {
                        isCollect = !isCollect;
                        updateButtonState();
                    } else {
                        ToastUtil.show(baseEntity.getMessage());
                    }
                }, throwable -> Logger.d(throwable.getMessage()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
