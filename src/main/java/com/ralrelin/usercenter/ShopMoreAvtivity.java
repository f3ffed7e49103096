/*
 * Shows a full "more" list of shop items. The intent's "type" extra picks exchange (0) or lottery
 * (any other value). Pull-to-refresh resets mPageIndex to 0 and clears list; load-more adds one to
 * it. Both then POST the page number to the address for the type. onSuccess decodes the matching
 * JSON array, appends it to list and gives the adapter the whole list. A failure or parse error
 * moves mPageIndex back one step so the page can be tried again. A tap opens ShopDetailActivity
 * for item type 0 or LuckyActivity for item type 1.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.usercenter.ShopItem;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.adapter.ShopAdapter;
import com.ralrelin.utils.Util;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMoreAvtivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PtrHandler,
        LoadMoreHandler,
        HttpRequest.OnHttpRequestListener {

    private ListView listview;
    private int mPageIndex = 0;
    private LoadMoreListViewContainer mLoadMoreListViewContainer;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private ShopAdapter adapter;
    /**
     * Holds every page loaded since the last refresh. The adapter gets this whole list after each
     * success.
     */
    private List<ShopItem> list=new ArrayList<>();
    /**
     * Read once from the intent in onCreate. It picks both the request address and the JSON key in
     * onSuccess.
     */
    private int type=0;//0表示兑换列表，1表示抽奖列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotnews);
        type= getIntent().getIntExtra("type",0);
       initView( );
    }
    public void initView(){
        TextView textview=(TextView)findViewById(R.id.tv_top_title_bar_title);
        textview.setText("更多");
        listview = (ListView) findViewById(R.id.lv_load_more_list_view);
        adapter=new ShopAdapter(this);
        listview.setAdapter(adapter);


        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.lmlvc_load_more_list_view_container);
        // autoLoadData runs before the handlers below are set, but its refresh waits 150 ms. By
        // then this method has registered the handler that receives onRefreshBegin.
        autoLoadData();
        // the following are default settings
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.setLoadingMinTime(500);
        }
        if (listview != null) {
            listview.setOnItemClickListener(this);
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.setPullToRefresh(true);
                mPtrFrameLayout.setPtrHandler(this);
            }
        }

        if (mLoadMoreListViewContainer != null) {
            mLoadMoreListViewContainer.useDefaultFooter();
            mLoadMoreListViewContainer.setLoadMoreHandler(this);
        }

    }


    public void getNews(){
        HttpRequest request=new HttpRequest();
        request.setOnHttpRequestListener(this);
        Map<String,String> map=new TreeMap<>();
        // The page is sent as the string form field "page", for example "0" for the first page
        // after a refresh.
        map.put("page",""+mPageIndex);
        if(type==0){
            request.post("http://m.data.newsapp.example/v2/shop/change.html",map);
        }else {
            request.post("http://m.data.newsapp.example/v2/shop/lottery.html",map);
        }

        mPtrFrameLayout.setPullToRefresh(true);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The page goes up before the request. onFailure or a JSONException takes it back down so
        // the same page is retried.
        mPageIndex++;
        getNews();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the list is already scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mPageIndex = 0;
        // The list is cleared before the request, so the refresh result replaces the old items
        // rather than adding to them.
        list.clear();
        getNews();
    }
    /**
     * 自动加载数据
     *
     * @return
     */
    public boolean autoLoadData() {
        boolean isCanFresh;
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // autoRefresh(false) starts a refresh as if the user had pulled, which leads
                    // to onRefreshBegin.
                    mPtrFrameLayout.autoRefresh(false);
                }
            }, 150);
            // Returns true only when a refresh was scheduled, that is when the pull-to-refresh
            // frame exists.
            return isCanFresh = true;
        } else {
            return isCanFresh = false;
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String errorMsg) {
        requestFailureToast();
        mPtrFrameLayout.refreshComplete();
        // The guard keeps the page at 0 when the first page fails.
        if (mPageIndex > 0) {
            mPageIndex--;
        }
        // The second flag, hasMore, is true here, so load-more stays available and the user can
        // retry.
        mLoadMoreListViewContainer.loadMoreFinish(false, true);
    }

    @Override
    public void onSuccess(String url, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            List<ShopItem> shopItems=new ArrayList<>();
            // Code 0 means success. Any other code ends load-more without changing the list.
            if(Integer.parseInt(code)==0){
                if (type==0){
                   shopItems=Util.decodeJSONARRAY(jsonObject.optString("shopChange"),ShopItem.class);
                }else {
                    shopItems=Util.decodeJSONARRAY(jsonObject.optString("shopLottery"),ShopItem.class);
                }

                // An empty or null page reports hasMore false, so load-more stops. A non-empty
                // page keeps it going.
                if(shopItems==null||shopItems.size()==0){
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                }
                else {
                    mLoadMoreListViewContainer.loadMoreFinish(true, true);
                }
                if (shopItems != null) {
                    list.addAll(shopItems);
                }
                // The whole accumulated list is passed each time, so the adapter shows every page
                // loaded so far.
                adapter.setData(list);
            }else {
            mLoadMoreListViewContainer.loadMoreFinish(false, false);
                }
            mPtrFrameLayout.refreshComplete();
            }catch (JSONException e){
            mPtrFrameLayout.refreshComplete();
            if (mPageIndex > 0) {
                mPageIndex--;
            }
            mLoadMoreListViewContainer.loadMoreFinish(false, true);
            requestFailureToast();
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This list has no header views, so the position is the adapter index as it is.
        ShopItem shopItem=adapter.getItem(position);
        // Item type 0 opens the detail screen with id, url and title. Type 1 opens LuckyActivity
        // with url and id. Any other type does nothing.
        if(shopItem.getType()==0){
            Intent intent = new Intent(this,ShopDetailActivity.class);
            intent.putExtra("id", shopItem.getId());
            intent.putExtra("url", shopItem.getJsonUrl());
            intent.putExtra("title", shopItem.getName());
            startActivityForResult(intent, 9001);
        }else if(shopItem.getType()==1){
            Intent intent=new Intent();
            intent.setClass(this,LuckyActivity.class);
            intent.putExtra("url",shopItem.getJsonUrl());
            intent.putExtra("id",shopItem.getId());
            startActivity(intent);
        }
    }
}
