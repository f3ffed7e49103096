/*
 * Shows one consult question by handing its "contentId" extra to a NewsSpecialFragment, wrapped in
 * a NewItem that carries only that id.
 */
package com.drabetro.cloud.activities.consult;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.NewsSpecialFragment;
import com.wondertek.cj_yun.R;

/**
 * A consult question ("contentId") with its answers, shown as a special page keyed by its id.
 */
public class ConsultTwoDetailActivity extends ServerActivity {

    @Override
    protected CharSequence titleOf() {
        return getString(R.string.consult_detail);
    }

    @Override
    protected Fragment createFragment() {
        // The id travels inside a NewItem because the fragment is given a serializable entity
        // under "entity"; every other field stays unset.
        NewItem item = new NewItem();
        item.setContentid(getIntent().getStringExtra("contentId"));
        NewsSpecialFragment fragment = new NewsSpecialFragment();
        Bundle args = new Bundle();
        args.putSerializable("entity", item);
        fragment.setArguments(args);
        return fragment;
    }
}
