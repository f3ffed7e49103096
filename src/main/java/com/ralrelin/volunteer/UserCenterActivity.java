/*
 * Shows a logged-in volunteer's profile screen as one list: a header (name, service hours, three
 * buttons and a radio group) and a sign-out footer, with a body that switches between a
 * personal-info adapter and an activity-record adapter. Volunteer JSON cached in preferences is
 * drawn first. A network request then refreshes mVolunteerInfo and rebuilds the info rows. Those
 * rows come from a field template in a raw resource, filled with the volunteer's values and, where
 * the template lists options, mapped to the matching option's display text. The activity list is
 * fetched on the first selection of its tab and reused after that.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseActivity;
import com.ralrelin.discovery.ScanDetailActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.volunteer.LoginModel;
import com.ralrelin.model.volunteer.ResponseChecker;
import com.ralrelin.model.volunteer.Utils;
import com.ralrelin.model.volunteer.VolunteerInfo;
import com.ralrelin.model.volunteer.VolunteerTeamActivityModel;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.ralrelin.volunteer.adapter.VolunteerTeamAllActivityAdapter;
import com.tallalix.zbar.scan.CaptureActivity;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView mNameText;
    private TextView mServiceTimeText;
    /**
     * Personal-info adapter; it stays null until the first upadteView call, and the info tab only
     * re-attaches it once it exists.
     */
    private MyAdapater mAdatper;
    private ListView mListView;
    /**
     * Latest volunteer record, from the cache or the server; upadteView reads the name and hours
     * from it, and the notice button does nothing while it is null.
     */
    private VolunteerInfo mVolunteerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initView();
        requestVolunteerInfo();
    }

    /**
     * Activity-record adapter, built on the first successful activity request and kept so later
     * tab switches reuse it without another request.
     */
    private VolunteerTeamAllActivityAdapter mActivityAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scan request code started in onClick is handled here; every code still reaches
        // the superclass afterwards.
        switch (requestCode) {
            case 9003:
                if (resultCode == RESULT_OK) {
                    // The scanned text is passed on unchanged to the detail screen under the
                    // "data" extra.
                    String result = data.getStringExtra("SCAN_RESULT");
                    Intent intent = new Intent(this, ScanDetailActivity.class);
                    intent.putExtra("data", result);
                    startActivity(intent);
                } else if (resultCode == RESULT_CANCELED && data != null) {
                    String error = data.getStringExtra("ERROR_INFO");
                    if (!TextUtils.isEmpty(error)) {
                        ToastHelper.showToast(error, Toast.LENGTH_LONG);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        TextView center = (TextView) findViewById(R.id.tv_top_title_bar_title);
        center.setText(R.string.personal_info);
        mListView = (ListView) findViewById(R.id.lv_normal);
        View header = LayoutInflater.from(this).inflate(R.layout.layout_volunteer_user_header, mListView, false);
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_user_logout_footer, mListView, false);
        mNameText = (TextView) header.findViewById(R.id.tv_name);
        mServiceTimeText = (TextView) header.findViewById(R.id.tv_time);
        Button qrCodeBtn = (Button) header.findViewById(R.id.btn_my_qr_code);
        Button scanCodeBtn = (Button) header.findViewById(R.id.btn_scan_code);
        Button noticeBtn = (Button) header.findViewById(R.id.btn_notice);
        RadioGroup radioGroup = (RadioGroup) header.findViewById(R.id.rg_volunteer_info);
        qrCodeBtn.setOnClickListener(this);
        scanCodeBtn.setOnClickListener(this);
        noticeBtn.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        Button signOutBtn = (Button) footer.findViewById(R.id.btn_user_sign_out);
        signOutBtn.setOnClickListener(this);
        // Header and footer are added as non-selectable views before any adapter is set, so they
        // stay around whichever list is attached later.
        mListView.addHeaderView(header, null, false);
        mListView.addFooterView(footer, null, false);
        // The cached JSON fills the screen before the network reply arrives; mVolunteerInfo must
        // be decoded before upadteView, because that method reads the name and hours from it.
        String jsonString = Util.readPreferences(this, "volunteer_info", "");
        if (!TextUtils.isEmpty(jsonString)) {
            mVolunteerInfo = Util.decodeJSON(jsonString, VolunteerInfo.class);
            upadteView(jsonString);
        }
    }

    /**
     * Re-encodes the record to JSON so the cached path and the fetched path share the same
     * map-based rendering.
     */
    private void upadteView(VolunteerInfo data) {
        upadteView(Util.encodeJSON(data));
    }

    private void upadteView(String jsonString) {
        // Flat map of the volunteer's fields keyed by JSON name; each template row looks up its
        // value through its "key" entry.
        Map<String, Object> tempMap = Util.decodeJSONToMap(jsonString);
        List<Map<String, Object>> resultMap = new ArrayList<>();
        String keyString = Util.getFromRaw(this, R.raw.volunteer_info);
        Type type = new TypeToken<List<Map<String, Object>>>() {
        }.getType();
        // A template that fails to parse leaves resultMap empty, so the list shows no info rows
        // while the header still updates.
        try {
            resultMap = Util.decodeJSON(keyString, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Resolve each field's display text from the volunteer's value, using the option list when present
        for (Map<String, Object> map : resultMap) {
            String key = (String) map.get("key");
            Object rawValue = tempMap.get(key);
            // A missing field becomes "" and is skipped, so that row gets neither "value" nor
            // "tips".
            String value = rawValue == null ? "" : String.valueOf(rawValue);
            if (!TextUtils.isEmpty(value)) {
                map.put("value", value);
                // Option lookup compares with String.equals against each option's "value". For
                // example, value "2" with options [{value "1", tips A}, {value "2", tips B}] sets
                // tips to B. If several options match, the last one wins, and if none match, no
                // tips are set.
                List<Map<String, Object>> subList = (List<Map<String, Object>>) map.get("data");
                if (subList == null || subList.isEmpty()) {
                    map.put("tips", value);
                } else {
                    for (Map<String, Object> m : subList) {
                        if (value.equals(m.get("value"))) {
                            map.put("tips", m.get("tips"));
                        }
                    }
                }
            }
        }
        String name = mVolunteerInfo.getUserName();
        String time = mVolunteerInfo.getVolunteerServiceHours();
        mNameText.setText(name);
        mServiceTimeText.setText(getString(R.string.format_service_hours, time));
        // A new adapter is built on each call and attached at once, replacing whatever the list
        // showed.
        mAdatper = new MyAdapater(resultMap);
        mListView.setAdapter(mAdatper);
    }

    /**
     * Fetches the current volunteer's record, sending the stored code encrypted with
     * Util.rsaWithBase64. The progress dialog closes on both outcomes. A reply that
     * ResponseChecker.handle turns into null leaves the cached view as it is.
     */
    private void requestVolunteerInfo() {
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

            @Override
            public void onFailure(String url, int errorNo, String errorMsg) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String url, String strResult) {
                dismissProgressDialog();
                LoginModel data = ResponseChecker.handle(strResult, LoginModel.class);
                if (data != null) {
                    mVolunteerInfo = data.getVolunteerInfo();
                    upadteView(mVolunteerInfo);
                }
            }
        });
        Map<String, String> data = new TreeMap<>();
        String volunteerCode = Util.readPreferences(this, "volunteerCode", null);
        data.put("volunteerCode", Util.rsaWithBase64(this, volunteerCode));
        showProgressDialog();
        request.post("http://m.news.example/ahzyz/volunteer/information.html", data);
    }

    /**
     * Loads the volunteer's activity list. On success it builds and attaches mActivityAdapter; a
     * failure leaves it null, so the next selection of the record tab requests again.
     */
    private void requestMyActivity() {
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

            @Override
            public void onFailure(String url, int errorNo, String errorMsg) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String url, String strResult) {
                dismissProgressDialog();
                VolunteerTeamActivityModel data = ResponseChecker.handle(strResult, VolunteerTeamActivityModel.class);
                if (data != null) {
                    mActivityAdapter = new VolunteerTeamAllActivityAdapter();
                    mActivityAdapter.setDatas(data.getActivity());
                    mListView.setAdapter(mActivityAdapter);
                }
            }
        });
        Map<String, String> data = new TreeMap<>();
        String volunteerCode = Util.readPreferences(this, "volunteerCode", "");
        // The code is sent as read from preferences, with an empty default.
        data.put("volunteerCode", volunteerCode);
        showProgressDialog();
        request.post("http://m.news.example/ahzyz/home/activity_my.html", data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sign-out clears login state through Utils.handleLogout, then returns result code 1
            // to the caller before closing.
            case R.id.btn_user_sign_out:
                Utils.handleLogout(this);
                setResult(1);
                finish();
                break;
            case R.id.btn_my_qr_code:
                Intent intent = new Intent(this, QRCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_scan_code:
                // The camera check comes first so the scanner only opens when a camera is
                // available; otherwise a toast asks the user to check settings.
                if (Util.isCameraAvailable(this)) {
                    intent = new Intent(this, CaptureActivity.class);
                    // Started for a result with the request code that onActivityResult checks.
                    startActivityForResult(intent, 9003);
                } else {
                    ToastHelper.showToast(R.string.camera_unavailable_check_settings, Toast.LENGTH_LONG);
                }
                break;
            case R.id.btn_notice:
                // The notice screen needs the volunteer code, so the button does nothing until a
                // record has loaded.
                if (mVolunteerInfo != null) {
                    intent = new Intent(this, NoticeActivity.class);
                    intent.putExtra("volunteerCode", mVolunteerInfo.getCode());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.rg_volunteer_info:
                switch (checkedId) {
                    case R.id.rb_volunteer_activity_record:
                        // The first selection of the record tab triggers the request; later
                        // selections re-attach the kept adapter.
                        if (mActivityAdapter == null) {
                            requestMyActivity();
                        } else {
                            mListView.setAdapter(mActivityAdapter);
                        }
                        break;
                    case R.id.rb_volunteer_personal_info:
                        if (mAdatper != null) {
                            mListView.setAdapter(mAdatper);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * List adapter over the filled template rows, showing each row's "title" and resolved "tips"
     * as text.
     */
    private class MyAdapater extends BaseAdapter {
        private List<Map<String, Object>> mList = new ArrayList<>();

        public MyAdapater(List<Map<String, Object>> list) {
            mList = list;
        }

        /**
         * Both mutators change the backing list in place and then refresh the list view.
         */
        public void addData(List<Map<String, Object>> list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }

        public void removeData(List<Map<String, Object>> list) {
            mList.removeAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Map<String, Object> getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Map<String, Object> data = getItem(position);
            Holder holder = null;
            // A recycled view without a Holder tag is treated like a new one and inflated again.
            if (convertView != null) {
                holder = (Holder) convertView.getTag();
            }
            if (convertView == null || holder == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_volunteer_info, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
                convertView.setTag(holder);
            }
            holder.title.setText(String.valueOf(data.get("title")));
            holder.subtitle.setText(String.valueOf(data.get("tips")));
            return convertView;
        }

        private class Holder {
            TextView title;
            TextView subtitle;
        }
    }
}
