/*
 * Lets the user browse subscribable channels by category. On view creation it fetches the category
 * index over HTTP, fills the category list, checks the first category and shows its channels, each
 * flagged as subscribed when the local table holds a row with its ding_id. The parsed index model
 * is kept in a field that the success callback sets and the click handler reads. Tapping a
 * category swaps in its channels, while tapping a channel opens NewsSubscribeActivity with that
 * channel's details as extras. Both lists report clicks to the one listener, which tells them
 * apart by view id.
 */
package com.ralrelin.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.BaseFragment;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.subscribe.SubscribeIndexModel;
import com.ralrelin.model.subscribe.SubscribeInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class CustomSubscribeFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {

    private CategoryAdapter mCategoryAdapter;

    private SubscribeChannelAdapter mChannelAdapter;

    private SubscribeIndexModel mSubscribeIndexModel;

    private ListView mCategoryListView;

    private ListView mChannelListView;

    private FinalDb mFinalDb;

    public CustomSubscribeFragment() {
        // Required empty public constructor
    }

    public static CustomSubscribeFragment newInstance() {
        CustomSubscribeFragment fragment = new CustomSubscribeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        // Database handle opened once per fragment and used by every subscribed-state lookup.
        mFinalDb = MyDBHelper.createDB();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_custom_subscribe, container, false);
        mCategoryListView = (ListView)rootView.findViewById(R.id.lv_subscribe_category);
        mChannelListView = (ListView)rootView.findViewById(R.id.lv_subscribe_channel);
        mCategoryAdapter = new CategoryAdapter(getmActivity());
        mChannelAdapter = new SubscribeChannelAdapter(getmActivity());
        mCategoryListView.setAdapter(mCategoryAdapter);
        mChannelListView.setAdapter(mChannelAdapter);

        mCategoryListView.setOnItemClickListener(this);
        mChannelListView.setOnItemClickListener(this);

        // The request starts here, after both adapters are attached, so the success callback finds
        // them set.
        requestList();
        return rootView;
    }

    /**
     * Loads the index with a GET. A progress dialog is shown before sending and dismissed in both
     * callbacks, and a non-zero code in the decoded model leaves both lists unchanged.
     */
    private void requestList() {

        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onSuccess(String requestUrl, String result) {
                dismissProgressDialog();
                try {
                    mSubscribeIndexModel = Util.decodeJSON(result, SubscribeIndexModel.class);
                    if (mSubscribeIndexModel.getCode() == 0) {

                        // The category list is filled even when the index is empty, which clears
                        // any earlier rows.
                        mCategoryAdapter.setData(mSubscribeIndexModel.getList());

                        // Without this guard an empty index would make get(0) throw; with it, the
                        // channel list keeps its earlier content.
                        if (!mSubscribeIndexModel.getList().isEmpty()) {
                            // Marks the first category as checked so the highlighted row matches
                            // the channels shown.
                            mCategoryListView.setItemChecked(0, true);
                            mCategoryListView.setSelection(0);

                            // Subscribed flags come from the local table, which keeps the
                            // member's subscriptions.
                            List<SubscribeInfo> subscribeInfos = checkSubscribed(
                                    mSubscribeIndexModel.getList().get(0).getChannelList());
                            mChannelAdapter.setData(subscribeInfos);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    jsonExceptionToast();
                }
            }

            @Override
            public void onFailure(String requestUrl, int errorNo, String msg) {
                dismissProgressDialog();
                requestFailureToast();
            }
        });

        // Shown before the call so that the dismiss in a fast response still comes after it.
        showProgressDialog();
        request.get("http://m.data.portal.example/v2/ding/index.html");
    }

    /**
     * 将要显示的订阅频道信息，与本地保存的订阅信息做对比，设置订阅状态
     * @param subscribeInfos
     */
    private List<SubscribeInfo> checkSubscribed(List<SubscribeInfo> subscribeInfos) {
        // Sets the flag on the passed objects themselves and collects them in a new list in the
        // same order. Each channel costs one query on ding_id, so a category with 8 channels runs
        // 8 queries, and an empty input returns an empty list.
        List<SubscribeInfo> subscribeInfoList = new ArrayList<>();
        for (SubscribeInfo info : subscribeInfos) {
            List<SubscribeInfo> infos = mFinalDb
                    .findAllByWhere(SubscribeInfo.class, "ding_id=" + info.getSubscribeId());
            info.setSubcribed(!infos.isEmpty());

            subscribeInfoList.add(info);
        }

        return subscribeInfoList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_subscribe_category:
                // Positions come from the category adapter, whose rows copy the model's list, so
                // this check keeps the later lookup within range.
                if (position < mSubscribeIndexModel.getList().size()) {
                    mCategoryListView.setItemChecked(position, true);
                    mCategoryListView.setSelection(position);
                    List<SubscribeInfo> subscribeInfoList = checkSubscribed(
                            mCategoryAdapter.getItem(position).getChannelList());
                    mChannelAdapter.setData(subscribeInfoList);
                }

                break;
            case R.id.lv_subscribe_channel:
                // The extras keys must match those NewsSubscribeActivity reads. news_url carries
                // only the JSON path infix, which that activity appends to a fixed host.
                SubscribeInfo subscribeInfo = mChannelAdapter.getItem(position);
                Intent intent = new Intent(getmActivity(), NewsSubscribeActivity.class);
                intent.putExtra("title", subscribeInfo.getName());
                intent.putExtra("news_id", subscribeInfo.getSubscribeId());
                intent.putExtra("news_murl", subscribeInfo.getHref());
                intent.putExtra("news_url", subscribeInfo.getJsonUrlInfix());
                intent.putExtra("news_remark", subscribeInfo.getRemark());
                intent.putExtra("news_icon", subscribeInfo.getPic());
                startActivity(intent);
                break;
        }

    }

    /**
     * Category rows that show only each index entry's name; the context argument is not kept.
     */
    class CategoryAdapter extends BaseAdapter {

        private List<SubscribeIndexModel.SubscribeIndex> mList = new ArrayList<>();

        public CategoryAdapter(Context context) {
        }

        /**
         * Copies the entries into the adapter's own list, so later adds or removes on the passed
         * list don't reach the rows until setData runs again.
         */
        private void setData(List<SubscribeIndexModel.SubscribeIndex> list) {
            mList.clear();
            mList.addAll(list);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public SubscribeIndexModel.SubscribeIndex getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView title = null;
            View view = convertView;
            // A new row is inflated only when there is no recycled one, and the title view is
            // stored as the tag so recycled rows skip the lookup.
            if (view == null) {
                LayoutInflater inflater =
                        (LayoutInflater)parent.getContext()
                                .getSystemService(Context
                                        .LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate(R.layout.list_item_subscribe_category, parent, false);
                title = (TextView)view.findViewById(R.id.tv_subscribe_category_title);

                view.setTag(title);

            } else {
                title = (TextView)view.getTag();
            }

            SubscribeIndexModel.SubscribeIndex subscribeIndex = getItem(position);
            title.setText(subscribeIndex.getName());

            return view;
        }
    }
}
