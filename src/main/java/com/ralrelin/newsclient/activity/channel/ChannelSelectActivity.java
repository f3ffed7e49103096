/*
 * Edits the user's channel layout across three grids: my channels, other channels and city
 * channels, filled from the three lists passed in the bundle. My channels can be reordered by
 * dragging through an ItemTouchHelper. Items moved between grids arrive as MenuEntity.DataBean
 * events on the EventBus, and each is added to one list according to its move code. Closing with
 * the button outside edit mode, or tapping one of my channels outside edit mode, saves: it posts a
 * ChannelEvent with all three lists and the tapped position, and sends the ordered channel IDs to
 * the server. Events are registered in onResume and unregistered in onDestroy.
 */
package com.ralrelin.newsclient.activity.channel;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.ChannelOtherAdapter;
import com.ralrelin.newsclient.adapter.ChannelSelectAdapter;
import com.ralrelin.newsclient.base.BaseEntity;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivityMenuSelectBinding;
import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.event.ChannelEvent;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.GridContentLayoutManager;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.view.channel.ItemDragHelperCallback;
import com.ralrelin.newsclient.view.dialog.TipDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择频道
 */
public class ChannelSelectActivity extends BaseVbActivity {

    /**
     * These lists are the ones handed to the adapters, so events and drags change them in place
     * and save reads their current contents.
     */
    private final ArrayList<MenuEntity.DataBean> userChannelList = new ArrayList<>();
    private final ArrayList<MenuEntity.DataBean> otherChannelList = new ArrayList<>();
    private final ArrayList<MenuEntity.DataBean> cityChannelList = new ArrayList<>();
    // 传递频道数据
    private List<List<MenuEntity.DataBean>> myChannelEntityList;
    private RecyclerView mMyRecyclerView, mOtherRecyclerView, mCityRecyclerView;
    private ChannelSelectAdapter mAdapter;
    private ChannelOtherAdapter otherAdapter, cityAdapter;
    private ActivityMenuSelectBinding binding;

    /**
     * The span-size lookups run inside anonymous classes and use these static accessors to reach
     * the adapters.
     */
    public static ChannelSelectAdapter getMyAdapter(ChannelSelectActivity activity) {
        return activity.mAdapter;
    }

    public static ChannelOtherAdapter getOtherAdapter(ChannelSelectActivity activity) {
        return activity.otherAdapter;
    }

    public static ChannelOtherAdapter getCityAdapter(ChannelSelectActivity activity) {
        return activity.cityAdapter;
    }

    @Override
    public View getLayoutId() {
        binding = ActivityMenuSelectBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * The transition is set right after finishing so the fade animation applies to this exit on
     * both close paths.
     */
    @Override
    public void finish() {
        super.finish();
        // 设置进入退出动画
        overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_leave);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initBundle(Bundle parms) {
        super.initBundle(parms);
        // The bundle holds a list of three lists: index 0 is my channels, 1 is other channels and
        // 2 is city channels.
        myChannelEntityList = (List<List<MenuEntity.DataBean>>) parms.getSerializable("key_channel_data");
    }

    @Override
    public void initData() {
        super.initData();
        // When the list is missing or empty, all three lists stay empty. Otherwise it must hold at
        // least three entries for the get(2) call.
        if (StringUtil.isEmpty(myChannelEntityList)) {
            return;
        }
        userChannelList.addAll(myChannelEntityList.get(0));
        otherChannelList.addAll(myChannelEntityList.get(1));
        cityChannelList.addAll(myChannelEntityList.get(2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onResume.
        EventUtil.unregister(this);
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        // 我的栏目
        mMyRecyclerView = binding.ryMyChannel;
        // 更多栏目
        mOtherRecyclerView = binding.ryOtherChannel;
        //新增城市频道
        mCityRecyclerView = binding.ryCityChannel;
        // 设置关闭点击事件
        binding.ivChannelClose.setOnClickListener(v -> {
            // In edit mode a confirmation dialog appears, and confirming finishes without saving,
            // so the edits are neither posted nor synced.
            if (mAdapter.isEditMode()) {
                TipDialog.with(this)
                        .message("\u8fd8\u6ca1\u4fdd\u5b58\u7f16\u8f91\u5185\u5bb9,\u786e\u5b9a\u9000\u51fa\u5417?")
                        .cancelable(false)
                        .onYes(view -> finish()).show();
            } else {
                // The value -1 marks that no particular channel was tapped.
                closeChannel(-1);
            }
        });
        // 初始化我的频道
        initMyChannel();
        // 初始化其他频道
        initOtherMyChannel();
        //初始化城市频道
        initCityMyChannel();
    }

    /**
     * @param position 跳转到指定的频道页面
     */
    private void closeChannel(int position) {
        // Saving comes first so the ChannelEvent is posted before the screen closes.
        save(position);
        finish();
    }

    /**
     * 初始化我的频道
     */
    private void initMyChannel() {
        GridLayoutManager manager = new GridContentLayoutManager(this, 4);
        // 类型为1的项占1列，其余占满整行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid has four columns. An item of view type 1 takes one column and any other
                // type takes the full row, so four type-1 items fill one row.
                return getMyAdapter(ChannelSelectActivity.this).getItemViewType(position) == 1 ? 1 : 4;
            }
        });
        mMyRecyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) mMyRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        // The same helper is given to the adapter so it can start drags; the callback decides
        // which moves are allowed.
        itemTouchHelper.attachToRecyclerView(mMyRecyclerView);
        mAdapter = new ChannelSelectAdapter(this, itemTouchHelper, userChannelList);
        mMyRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnMyChannelItemClickListener((view, position, isEtMode) -> {
            // Taps in edit mode are ignored here. Outside edit mode, a tap saves and jumps to that
            // channel.
            if (!isEtMode) {
                closeChannel(position);
            }
        });
    }

    /**
     * 初始化其他频道
     */
    private void initOtherMyChannel() {
        // The other-channel grid uses the same four-column rule as my channels, with its own
        // adapter and section title.
        otherAdapter = new ChannelOtherAdapter(this, otherChannelList, "\u66f4\u591a\u9891\u9053");
        GridLayoutManager manager = new GridContentLayoutManager(this, 4);
        // 类型为1的项占1列，其余占满整行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getOtherAdapter(ChannelSelectActivity.this).getItemViewType(position) == 1 ? 1 : 4;
            }
        });
        mOtherRecyclerView.setAdapter(otherAdapter);
        mOtherRecyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) mOtherRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    /**
     * 初始化我的城市频道
     */
    private void initCityMyChannel() {
        // The city grid reuses ChannelOtherAdapter over cityChannelList with a different title.
        cityAdapter = new ChannelOtherAdapter(this, cityChannelList, "\u57ce\u5e02\u9891\u9053");
        GridLayoutManager manager = new GridContentLayoutManager(this, 4);
        // 类型为1的项占1列，其余占满整行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getCityAdapter(ChannelSelectActivity.this).getItemViewType(position) == 1 ? 1 : 4;
            }
        });
        mCityRecyclerView.setAdapter(cityAdapter);
        mCityRecyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) mCityRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    /**
     * 保存
     */
    private void save(int position) {
        // The lists are packed in the same order as the bundle, so receivers can index them the
        // same way.
        List<List<MenuEntity.DataBean>> listList = new ArrayList<>();
        listList.add(userChannelList);
        listList.add(otherChannelList);
        listList.add(cityChannelList);
        new MenuEntity().setData(listList);
        syncMenu();
        EventBus.getDefault().post(new ChannelEvent(listList, position));
    }

    /**
     * 同步数据到网络
     */
    private void syncMenu() {
        // IDs are collected in the current order of my channels, which is how a reorder is
        // recorded.
        List<Integer> listId = new ArrayList<>();
        for (MenuEntity.DataBean entity : userChannelList) {
            listId.add(entity.getChannelid());
        }
        // Nothing is sent when there are no channels to sync.
        if (StringUtil.isEmpty(listId)) {
            return;
        }
        // The IDs are sent as one string joined with ',', together with the token stored under
        // key_token. The request runs on the io scheduler and nothing reaches the UI: the observer
        // only logs, and it disposes its subscription when the stream ends.
        Network.getNewsApi()
                .setMenuMove(StringUtil.listToString(listId, ','), SpUtils.INSTANCE.getString("key_token", ""))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseEntity>() {

                    public Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        Logger.d("\u680f\u76ee\u540c\u6b65\u6210\u529f");
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.e("\u680f\u76ee\u540c\u6b65\u5931\u8d25");
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MenuEntity.DataBean message) {
        // Move code 1 appends to the end of my channels. Codes 2 and 3 insert at the front of the
        // other or city channels. Any other code is ignored.
        int move = message.getMove();
        switch (move) {
            case 1:
                userChannelList.add(message);
                mAdapter.notifyDataSetChanged();
                break;
            case 2:
                // Both the my-channel grid and the receiving grid are redrawn.
                otherChannelList.add(0, message);
                mAdapter.notifyDataSetChanged();
                otherAdapter.notifyDataSetChanged();
                break;
            case 3:
                cityChannelList.add(0, message);
                mAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume lets move events reach onMessageEvent while this screen is shown.
        EventUtil.register(this);
    }
}
