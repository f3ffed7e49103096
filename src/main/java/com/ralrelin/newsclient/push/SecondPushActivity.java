/*
 * In onSysNoticeOpened, copies the known keys of the notification extras into a NewsListBean. It
 * hands the bean to HomeVpActivity as the serializable extra "push", then finishes itself.
 */
package com.ralrelin.newsclient.push;

import android.content.Intent;
import android.os.Bundle;

import com.ralrelin.newsclient.HomeVpActivity;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

public class SecondPushActivity extends AndroidPopupActivity {

    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> map) {
        Intent push = new Intent(SecondPushActivity.this, HomeVpActivity.class);
        // With null or empty extras, HomeVpActivity still starts, just without the "push" extra.
        if (map != null && !map.isEmpty()) {
            NewsListBean listBean = new NewsListBean();
            listBean.setListtitle(map.get("listtitle"));
            listBean.setShareurl(map.get("shareurl"));
            // The payload key "abstract" fills the summary field.
            listBean.setSummary(map.get("abstract"));
            listBean.setUrl(map.get("url"));
            // A missing, empty or non-numeric id becomes 0.
            listBean.setDoctypeid(parseIdOrZero(map.get("doctypeid")));
            listBean.setMetadataid(parseIdOrZero(map.get("metadataid")));
            Bundle bundle = new Bundle();
            bundle.putSerializable("push", listBean);
            push.putExtras(bundle);
        }
        startActivity(push);
        // finish removes this popup, so going back from the home screen doesn't land on it.
        finish();
    }

    /**
     * For example, "12" gives 12, while "12a" or "3000000000" (beyond int range) makes parseInt
     * throw NumberFormatException, which gives 0.
     */
    private static int parseIdOrZero(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
