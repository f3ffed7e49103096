/*
 * Lists followed accounts, each row showing the account name, a follower count, a circular logo
 * and a subscribe button.
 */
package com.ralrelin.newsclient.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.AccountsInfoEntity;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.widget.SubscribeButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MyFollowListAdapter extends BaseQuickAdapter<AccountsInfoEntity, BaseViewHolder> {

    private final Context context;

    public MyFollowListAdapter(Context context, @Nullable List<AccountsInfoEntity> data) {
        super(R.layout.view_platfrom_sub_accout, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, AccountsInfoEntity item) {
        // The sub_num resource is used as a format string with follow_num as its only argument, so
        // it needs one matching placeholder.
        helper.setText(R.id.tv_sub_account_name, item.getAccount_name())
                .setText(R.id.tv_sub_pv,String.format(context.getResources()
                        .getString(R.string.sub_num),item.getFollow_num()));
        // After the logo loads, the subscribe button is initialised from the account's channel id
        // and follow flag, so each recycled row starts in its own account's state.
        GlideUtil.createGlideEngine().loadAsCircleImg(context,item.getLogo(),(ImageView) helper.getView(R.id.iv_sub_logo_avatar));
        ((SubscribeButton)helper.getView(R.id.btn_sub)).initSate(item.getChannel_id(),item.getIs_follow());
    }
}
