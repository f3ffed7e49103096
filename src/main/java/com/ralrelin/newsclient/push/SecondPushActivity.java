package com.ralrelin.newsclient.push;

import android.content.Intent;
import android.os.Bundle;

import com.ralrelin.newsclient.HomeVpActivity;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

/**
 * Receives system-channel notification clicks, always opens HomeVpActivity, then finishes.
 */
public class SecondPushActivity extends AndroidPopupActivity {

    @Override
    public void onSysNoticeOpened(String s, String s1, Map<String, String> map) {
        Intent push = new Intent(SecondPushActivity.this, HomeVpActivity.class);
        // With no extras, home opens without a "push" item.
        if (map != null && !map.isEmpty()) {
            NewsListBean listBean = new NewsListBean();
            listBean.setListtitle(map.get("listtitle"));
            listBean.setShareurl(map.get("shareurl"));
            listBean.setSummary(map.get("abstract"));
            listBean.setUrl(map.get("url"));
            // A missing id becomes 0. A non-numeric one makes parseInt throw.
            listBean.setDoctypeid(Integer.parseInt(map.get("doctypeid") == null ? "0" : map.get("doctypeid")));
            listBean.setMetadataid(Integer.parseInt(map.get("metadataid") == null ? "0" : map.get("metadataid")));
            Bundle bundle = new Bundle();
            bundle.putSerializable("push", listBean);
            push.putExtras(bundle);
        }
        startActivity(push);
        finish();
    }
}
