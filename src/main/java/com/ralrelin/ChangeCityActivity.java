/*
 * Shows a list of cities fetched from the server and hands the tapped city back to the caller as a
 * channel. onCreate reads the first stored channel with lanmu_custom=1 as the current city, starts
 * the request, then builds the list view. onSuccess parses the "cityList" array, appends it to
 * mChannelItems (which the adapter shares by reference) and checks the row whose name matches the
 * current channel. A tap returns result code 21 with the city's fields and finishes; back returns
 * RESULT_CANCELED. onSuccess and getCityList use mAdapter and mListView, which exist only after
 * initView has run.
 */
package com.ralrelin;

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

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.channel.ChannelItem;
import com.ralrelin.model.news.CityItem;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCityActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, HttpRequest.OnHttpRequestListener {

    /**
     * Backing list shared by reference with MyAdapter, so adding to it and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<CityItem> mChannelItems = new ArrayList<CityItem>();
    /**
     * The stored custom channel, or null when none is stored; its name decides which city row is
     * checked.
     */
    private ChannelItem mChannelItem = null ;

    private MyAdapter mAdapter;
    /**
     * Row to mark as checked; stays 0 unless getCityList finds a city whose name matches
     * mChannelItem.
     */
    private int mSelectedPosition = 0;

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_city);

        FinalDb db = MyDBHelper.createDB();
        List<ChannelItem> items = db.findAllByWhere(ChannelItem.class , "lanmu_custom=1");//"lanmu_custom" is a column of the stored channel items
        if ( items!=null && items.isEmpty() == false ){
            // Only the first matching row is used; with no match mChannelItem stays null and no
            // row is picked by name.
            mChannelItem = items.get( 0 );
        }
        requestList();
        initView();
    }

    private void requestList(){
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener( this );
        request.get( "http://m.data.anhuinews.com/v2/news/city.html" );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // The position indexes mChannelItems directly, which works because the adapter shows that
        // same list in the same order.
        CityItem selectedChannelItem = mChannelItems.get(position);
        Intent intent = new Intent();

        intent.putExtra("lanmu_custom", 1);
        intent.putExtra("id",selectedChannelItem.getCity_id() );
        intent.putExtra("name", selectedChannelItem.getCity_name());
        intent.putExtra("json", selectedChannelItem.getCity_json());
        intent.putExtra("order" , selectedChannelItem.getCity_order());
        intent.putExtra("pic", selectedChannelItem.getCity_pic());

        // The caller receives result code 21 with lanmu_custom set to 1 and the city's id, name,
        // json, order and pic as extras; finish then returns straight to it.
        setResult(21, intent);
        finish();
    }

    @Override
    public void doBack(View view) {
        // Setting RESULT_CANCELED before the base class handles back tells the caller that no city
        // was chosen.
        setResult( RESULT_CANCELED );
        super.doBack(view);
    }

    private void initView() {

        ((TextView) findViewById(R.id.tv_top_title_bar_title))
                .setText(R.string.change_city);

        // Starts from an empty list so the rows come only from onSuccess.
        mChannelItems.clear();
        mListView = (ListView) findViewById(R.id.lv_change_city);
        mListView.setOnItemClickListener(this);
        // Single-choice mode lets setItemChecked highlight the current city's row.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new MyAdapter(this, mChannelItems);
        mListView.setAdapter(mAdapter);

        // Checks row mSelectedPosition, which is still 0 here; getCityList moves the check once
        // data arrives.
        mListView.setItemChecked(mSelectedPosition , true);
    }

    private class MyAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<CityItem> mNewsItems;

        public MyAdapter(Context context, List<CityItem> listNewsItems) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mNewsItems = listNewsItems;
        }

        @Override
        public int getCount() {
            return mNewsItems.size();
        }

        @Override
        public CityItem getItem(int position) {
            return mNewsItems.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Every row reports id 0; onItemClick relies on the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse; a reused row just gets
            // its text replaced.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.change_city_list_item, parent, false
                );
            }

            TextView newTile = (TextView) convertView
                    .findViewById(R.id.tv_list_item_title);

            newTile.setText(getItem(position).getCity_name());
            return convertView;
        }
    }

    private List<CityItem> getCityList( String json_cityList){
        List<CityItem> lst = new ArrayList<CityItem>();
        // The anonymous TypeToken subclass keeps the generic List<CityItem> type so the decoder
        // can build CityItem elements.
        Type listType = new TypeToken<List<CityItem>>() {}.getType();

        List<CityItem> cityChannelItems = null ;
        cityChannelItems = (List<CityItem>) Util.decodeJSON( json_cityList, listType );
        for (int i = 0; i < cityChannelItems.size(); i++) {
            CityItem cityChannelItem = cityChannelItems.get( i );
            // Compares the current channel's name with each city name; if several match, the last
            // index wins. For example, if the current channel has the same name as the third city,
            // index 2 is stored and row 2 is checked.
            if ( mChannelItem!=null && mChannelItem.getName().equals( cityChannelItem.getCity_name() ) ){
                mSelectedPosition = i ;
                mListView.setItemChecked( mSelectedPosition, true );
            }
            lst.add( cityChannelItem );
        }
        return lst ;
    }

    @Override
    public void onFailure(String url, int errorNo, String errorMsg) {
        // Picks the toast by cause: no network at all, or a failed request while the network is
        // on.
        if ( Util.isNetworkOpen() == false ){
            ToastHelper.showToast( R.string.network_ungeilivable );
        } else {
            ToastHelper.showToast(R.string.request_data_exception);
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        // A null result is ignored without any message.
        if ( result!=null ){
            try {
                // Expects a JSON object holding a "cityList" array; the array is turned back into
                // text for getCityList to decode.
                JSONObject object = new JSONObject(result);
                JSONArray json_cityList = object.getJSONArray("cityList");
                // Results are appended rather than replacing the list, so the rows come from this
                // response on top of the list initView cleared.
                mChannelItems.addAll( getCityList(json_cityList.toString()));
                mAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                // A missing key or bad JSON leaves the list as it was and shows the data error
                // toast.
                e.printStackTrace();
                ToastHelper.showToast(R.string.request_data_exception);
            }
        }
    }

}
