/*
 * Combines a search text field with a two-column grid of hot search words, all inflated from one
 * layout and added as a child here. Tapping a hot word's text copies its keyword into the search
 * field rather than starting a search.
 */
package com.ralrelin.newsclient.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.HotWordAdapter;
import com.ralrelin.newsclient.entity.HotWordEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchViewLayout extends RelativeLayout implements OnItemChildClickListener{

    private EditText mSearchEd;
    private ImageView mClear;

    private RecyclerView mHotRv;

    private HotWordAdapter mAdapter;

    /**
     * The list handed to the adapter; it starts empty, and the click handler reads keywords from
     * it by position.
     */
    private final List<HotWordEntity.DataBean.ListBean> dataList=new ArrayList<>();

    public SearchViewLayout(Context context) {
        super(context);
        init(context);
    }

    public SearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("CheckResult")
    private void init(Context context){


        // Inflating with a null parent drops the root's layout attributes, which is why width and
        // height are set by hand on the next line before the view is added.
        View view = LayoutInflater.from(context).inflate(R.layout.view_search, null);

        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mSearchEd = view.findViewById(R.id.ed_bar_search);

        mClear=view.findViewById(R.id.iv_clear_search);

        mHotRv=view.findViewById(R.id.ry_hot_word);
        mHotRv.setLayoutManager(new GridLayoutManager(context,2));
        mAdapter=new HotWordAdapter(context,dataList);
        // Only taps on the tv_hot child reach onItemChildClick below.
        mAdapter.addChildClickViewIds(R.id.tv_hot);
        mAdapter.setOnItemChildClickListener(this);
        mHotRv.setAdapter(mAdapter);


        addView(view);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


        // position indexes dataList, so this relies on the adapter showing its items in the same
        // order as that list.
        mSearchEd.setText(dataList.get(position).getKeyword());

    }
}
