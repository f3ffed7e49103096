/*
 * Shows a subscription list in a pull-to-refresh pinned-header list, chosen by a segment id passed
 * in the arguments. One segment fetches a list with a plain GET. The other posts the user's id
 * with the locally stored subscribe ids, and it needs a logged-in user. Every refresh goes through
 * requestList, and the reply reaches onSuccess, which fills the adapter and toggles an empty tip.
 * When no user is logged in, the list is cleared and the login screen opens; a successful return
 * repeats the request. save posts the stored ids with a signed user id and time.
 */
package com.ralrelin.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.subscribe.SubscribeInfo;
import com.ralrelin.model.subscribe.SubscribeModel;
import com.ralrelin.news.NewsListFragment;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.UserLoginActivity;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class SubscribeFragment extends NewsListFragment {

    /**
     * The id is stored under ding_id in the arguments and read back in onCreate, so it survives
     * recreation of the fragment.
     */
    public static SubscribeFragment newInstance(int segmentRadioId) {
        SubscribeFragment fragment = new SubscribeFragment();
        Bundle args = new Bundle();
        args.putInt("ding_id", segmentRadioId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9001 is the request code used when requestList opens the login screen; a result for any
        // other request code posts the local subscriptions through save.
        switch (requestCode) {
            //用户登录成功
            case 9001:
                if (resultCode == Activity.RESULT_OK) {
                    //用户登录成功之后，其订阅列表也要更新
                    requestList(mSegmentRadioId);
                }
                break;
            default:
                save();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads every stored SubscribeInfo and joins the ids with commas inside brackets: ids 3, 7 and
     * 12 give "[3,7,12]", and an empty table gives "[]".
     */
    public String getIds() {
        FinalDb fd = MyDBHelper.createDB();
        List<SubscribeInfo> subscribeInfos = fd.findAll(SubscribeInfo.class);
        String ids = "";
        for (int i = 0; i < subscribeInfos.size(); i++) {
            if (i == 0) {
                ids = ids + subscribeInfos.get(i).getSubscribeId();
            } else {
                ids = ids + "," + subscribeInfos.get(i).getSubscribeId();  //拼接ID是逗号分隔的。
            }
        }

        return "[" + ids + "]";
    }

    public void save() {  //从数据库读取id然后转换为json；然后，post保存
        HttpRequest httpRequest = new HttpRequest();
        TreeMap<String, String> params = new TreeMap<String, String>(); // 定义为TreeMap，会自动按照key的字母顺序进行排序。
        String user_id = Util.readPreferences(getActivity(), "user_id", null);
        if (user_id == null) {
            return; //如果没有获取到userId，则不向后台存储
        }
        params.put("user_id", user_id);
        // The time is sent in whole seconds, so 12345 ms becomes 12.
        params.put("user_date", String.valueOf(System.currentTimeMillis() / 1000));
        // The signature is computed while the map holds only user_id and user_date, so user_sign
        // and user_subscribe, which are added afterwards, are not part of the signed string.
        String sign = Util.hmacSHA1WithBase64("YOUR_USER_SIGN_SECRET", httpRequest.getParamsStringDesc(params)); //将所有的key-value对拼接之后进行签名。
        params.put("user_sign", sign);
        params.put("user_subscribe", getIds());
        String url = "http://m.data.news.example/v2/ding/save.html"; //保存用户设置信息URL
        httpRequest.post(url, params);
        // A non-zero code, a reply that is not JSON, or a failed request each shows a toast; a
        // code of 0 leads to no further action.
        httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onSuccess(String url, String response) {
                try {
                    if (new JSONObject(response).getInt("code") != 0) {
                        requestFailureToast();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonExceptionToast();
                }
            }

            @Override
            public void onFailure(String url, int errorNo, String strMsg) {
                requestFailureToast();
            }
        });
    }


    private TextView mSubscribeTipsText;

    /**
     * Built in onCreateView, so it must exist before a reply arrives or before a logged-out
     * request clears it.
     */
    private SubscribeAdapter mAdapter;

    /**
     * Without arguments this stays 0, which is not the left button id, so requestList takes the
     * logged-in path.
     */
    private int mSegmentRadioId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSegmentRadioId = getArguments().getInt("ding_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //实例化布局文件
        View rootView = inflater.inflate(R.layout.fragment_load_more_pinned_list_view, null);
        //获取listView控件

        PtrClassicFrameLayout ptrFrameLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        PinnedHeaderListView pinnedHeaderListView = (PinnedHeaderListView) rootView.findViewById(R.id.phlv_load_more_list_view);
        mSubscribeTipsText = (TextView) rootView.findViewById(R.id.tv_list_view_empty_tips);

        initView(ptrFrameLayout, pinnedHeaderListView, null);
        //实例化适配器
        mAdapter = new SubscribeAdapter(getmActivity());
        //设置适配器
        setListViewAdapter(mAdapter);
        //为ListView的item子项添加监听事件
        pinnedHeaderListView.setOnItemClickListener(new MySectionOnItemListener());

        //刷新数据
        autoLoadData();
        return rootView;
    }

    /**
     * 根据分段控件的id来请求订阅列表
     *
     * @param segmentRadioId 分段控件的id
     */
    private void requestList(int segmentRadioId) {
        // The left segment button asks for the list that needs no user, passed on as a null id.
        if (segmentRadioId == R.id.rb_subscribe_left_btn) { //对于本地的订阅列表，可以直接请求
            requestList(null);
        } else { //对于用户的云端订阅列表，需要先判断用户是否已经登录
            // A missing user and a user with a null id both count as logged out. In that case the
            // refresh ends, the list is emptied and login is started with code 9001.
            if (getUserInfo() == null || getUserInfo().getId() == null) { //如果用户尚未进行登录
                ToastHelper.showToast("请登录");
                refreshComplete();
                mAdapter.setData(new ArrayList<SubscribeInfo>());
                //跳转到登录界面
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                startActivityForResult(intent, 9001);
            } else {
                requestList(getUserInfo().getId());
            }
        }
    }

    /**
     * A non-null value is posted as user_id along with the joined local ids; null sends a GET
     * instead. Either way, the reply reaches this fragment's onSuccess or onFailure.
     */
    private void requestList(String ids) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setOnHttpRequestListener(this);
        if (ids != null) {
            String url = "http://m.data.news.example/v2/ding/my.html";
            Map<String, String> params = new TreeMap<String, String>();
            params.put("user_id", ids);
            params.put("user_ding", getIds());
            httpRequest.post(url, params);
        } else {
            String url = "http://m.data.news.example/v2/ding/good.html";
            httpRequest.get(url);
        }
    }


    /**
     * Shows the no-subscribe text when passed true, and hides the tip otherwise.
     */
    private void showSubscribeTipsText(boolean mayBeEmpty) {
        if (mayBeEmpty) {
            mSubscribeTipsText.setVisibility(View.VISIBLE);
            mSubscribeTipsText.setText(R.string.you_have_no_subscribe);
        } else {
            mSubscribeTipsText.setVisibility(View.GONE);
        }
    }

    class FetchSubscribeIdsAsyncTask extends AsyncTask<String, String, long[]> {

        FinalDb mFinalDb;

        @Override
        protected void onPreExecute() {
            mFinalDb = MyDBHelper.createDB();
            super.onPreExecute();
        }

        @Override
        protected long[] doInBackground(String... params) {
            List<SubscribeInfo> subscribeInfos = mFinalDb.findAll(SubscribeInfo.class);
            long[] ids = new long[subscribeInfos.size()];
            for (int i = 0; i < subscribeInfos.size(); i++) {
                ids[i] = subscribeInfos.get(i).getSubscribeId();
            }
            return ids;
        }

        @Override
        protected void onPostExecute(long[] ids) {
            Gson gson = new Gson();
            String idsString = gson.toJson(ids, new TypeToken<long[]>() {
            }.getType());
            requestList(idsString);
            super.onPostExecute(ids);
        }
    }


    @Override
    public void onSuccess(String url, String response) {
        try {
            SubscribeModel subscribeModel = Util.decodeJSON(response, SubscribeModel.class);
            // Only code 0 replaces the data; for any other code the old rows stay, and the tip
            // below reflects them.
            if (subscribeModel.getCode() == 0) {
                mAdapter.setData(subscribeModel.getList());
            }
            // The tip appears whenever the adapter ends with no rows, for example after a code-0
            // reply with an empty list.
            showSubscribeTipsText(mAdapter.getCount() <= 0);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            jsonExceptionToast();
        } finally {
            // The pull-to-refresh ends whether parsing succeeds or throws.
            refreshComplete();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Every pull repeats the request for the segment chosen at creation.
        requestList(mSegmentRadioId);
    }

    class MySectionOnItemListener extends PinnedHeaderListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            super.onItemClick(parent, view, position, id);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {

            // A null item ends the click with no action.
            NewsItem newsItem = mAdapter.getItem(section, position);
            if (newsItem == null) {
                return;
            }
            //处理点击事件，根据具体的NewsItem对象来处理新闻标题。
            handleItemAction(newsItem);
        }

        @Override
        public void onSectionClick(AdapterView<?> parent, View view, int section, long id)  //当点击标题时，进入相应的用户订阅的目录
        {
            // A header click opens NewsSubscribeActivity, passing that section's name, id, URL
            // infix, link, remark and picture as extras.
            SubscribeInfo data = mAdapter.getSectionItem(section);

            Intent subtents = new Intent(getmActivity(), NewsSubscribeActivity.class);
            subtents.putExtra("title", data.getName());
            subtents.putExtra("news_id", data.getSubscribeId());
            subtents.putExtra("news_url", data.getJsonUrlInfix());
            subtents.putExtra("news_murl", data.getHref());
            subtents.putExtra("news_remark", data.getRemark());
            subtents.putExtra("news_icon", data.getPic());

            startActivity(subtents);            //启动
        }
    }
}
