/*
 * Builds an editable form from a JSON list of row maps read from a raw resource, where each row
 * carries entries such as title, key, value, tips, edit_type and data. Tapping a row branches on
 * edit_type to a screen started for result, a list pick dialog, a date or date-time dialog, or a
 * place wheel dialog. Each of these paths writes value and tips into mCurrentItemMap, the row last
 * tapped or toggled, and then refreshes the adapter. Switch rows append or remove their nested
 * data rows in the shared list. makePostData walks the finished list into a sorted String map for
 * posting, or returns null when some value is empty.
 */
package com.ralrelin.volunteer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralrelin.BaseFragment;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.ralrelin.view.CustomizedPlaceWheelsDialog;
import com.ralrelin.view.ListPickDialog;
import com.ralrelin.volunteer.adapter.PickDialogListAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 设置信息的Fragment，列表项由raw中的json文件描述。
 */
public class SetInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {
    /**
     * Request codes that onActivityResult matches to know which extras the returned Intent
     * carries. REQUEST_CODE_PLACE_PICK is never sent to an activity; the place wheel dialog feeds
     * it straight into onActivityResult.
     */
    private static final int REQUEST_CODE_INPUT = 1;
    private static final int REQUEST_CODE_PLACE_PICK = 2;
    private static final int REQUEST_CODE_PLACE_SEARCH = 3;
    private static final int REQUEST_CODE_GROUP_PICK = 4;
    private ListView mListView;
    private MyAdapater myAdapater;
    /**
     * The form rows. This is the same list object the adapter holds, so rows added or removed
     * through addData and removeData are also seen by makePostData.
     */
    private List<Map<String, Object>> mList;
    private PickDialogListAdapter mListPickAdapter;
    /**
     * A copy of the arguments with "id" removed; each remaining String extra pre-fills the row
     * whose key matches it.
     */
    private Bundle mArgs;
    /**
     * The row being edited, set by handleNormalItemClick or onCheckedChanged and read by every
     * result callback. It is a reference into mList, so each put updates the displayed row
     * directly.
     */
    private Map<String, Object> mCurrentItemMap;
    private ListPickDialog mListPickDialog;
    private CustomizedPlaceWheelsDialog mPickPlaceDailog;
    private List<Map<String, Object>> mPickPlaceList = new ArrayList<Map<String, Object>>();
    /**
     * Fallback raw resource, used when the arguments carry no "id".
     */
    private int mRawId = R.raw.volunteer_register;

    /**
     * The same day is stored two ways: tips uses the dashed form for display and value uses the
     * eight-digit form for posting.
     */
    private static final String DATE_FORMAT_SHOW = "yyyy-MM-dd";
    private static final String DATE_FORMAT_POST = "yyyyMMdd";

    /**
     * Writes rawId into the caller's own Bundle, so args must be non-null and is changed by this
     * call; onCreate reads the id back out.
     */
    public static SetInfoFragment newInstance(int rawId, Bundle args) {
        SetInfoFragment fragment = new SetInfoFragment();
        //将id代表的json文件的raw id放在Bundle中传递
        args.putInt("id", rawId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Copying lets "id" be removed without altering the fragment's own arguments; this expects
        // arguments to have been set, as newInstance does.
        mArgs = new Bundle(getArguments());
        mRawId = mArgs.getInt("id", R.raw.volunteer_register);
        //取得id后将其从参数中移走,剩余参数用于初始化列表项.
        mArgs.remove("id");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_volunteer_info, container, false);
        initView(convertView);
        return convertView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled screen leaves the row untouched. Every result
        // is written into mCurrentItemMap, the row that was tapped before the activity started.
        switch (resultCode) {
            case Activity.RESULT_OK:
                String tips = null;
                String value = null;
                switch (requestCode) {
                    case REQUEST_CODE_INPUT:
                        value = data.getStringExtra("value");
                        tips = value;
                        break;
                    // The row displays the returned address but stores the code, so what it shows
                    // differs from what is posted.
                    case REQUEST_CODE_PLACE_PICK:
                        tips = data.getStringExtra("address");
                        value = data.getStringExtra("code");
                        break;
                    case REQUEST_CODE_PLACE_SEARCH:
                        value = data.getStringExtra("value");
                        tips = value;
                        // Kept on the row so makePostData can split it into longitude and latitude
                        // entries.
                        String location = data.getStringExtra("location");
                        //location is longitude,latitude.
                        mCurrentItemMap.put("location", location);
                        break;
                    case REQUEST_CODE_GROUP_PICK:
                        value = data.getStringExtra("groupCode");
                        tips = value;
                        String groupName = data.getStringExtra("groupName");
                        // makePostData emits this as a separate groupName entry for rows whose
                        // edit_type is "search", which are the rows that start the group pick.
                        mCurrentItemMap.put("groupName", groupName);
                        break;
                }
                //如果tips内容不为空，即输入有效内容(相对于编辑状态中取消编辑而言的)，更新tips.
                if (!TextUtils.isEmpty(tips)) {
                    mCurrentItemMap.put("tips", tips);
                }
                //如果value有效则更新value.
                if (!TextUtils.isEmpty(value)) {
                    mCurrentItemMap.put("value", value);
                }
                // Redraws the list so the row's subtitle shows the new tips.
                myAdapater.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * 将输入内容准备完毕，并验证未填写项为空时需要提示的内容。
     *
     * @return postData的Map对象.
     */
    public Map<String, String> makePostData() {
        // A TreeMap, so the post entries come out sorted by key whatever order the rows have.
        Map<String, String> map = new TreeMap<String, String>();
        for (Map<String, Object> item : mList) {
            String title = (String) item.get("title");
            String key = (String) item.get("key");
            String value = (String) item.get("value");
            // The first row with an empty value stops the loop, shows a toast naming that row's
            // title, and makes the method return null, so callers must check for null before
            // posting.
            if (TextUtils.isEmpty(value)) {
                ToastHelper.showToast(getString(R.string.input_can_not_be_empty, title));
                //post数据传入的map为null表示数据不完整。
                map = null;
                break;
            }
            // For certificateNo and loginMobile only the posted copy goes through
            // Util.rsaWithBase64; the row keeps the value as entered, because only the local
            // variable is replaced.
            if ("certificateNo".equals(key)) {
                value = Util.rsaWithBase64(getmActivity(), value);
            }
            if ("loginMobile".equals(key)) {
                value = Util.rsaWithBase64(getmActivity(), value);
            }

            if ("search".equals(item.get("edit_type"))) {
                String groupName = (String) item.get("groupName");
                if (!TextUtils.isEmpty(groupName)) {
                    map.put("groupName", groupName);
                }
            }
            if ("placeSearch".equals(item.get("edit_type"))) {
                String location = (String) item.get("location");
                if (!TextUtils.isEmpty(location)) {
                    // A location such as "116.4,39.9" yields longitude "116.4" and latitude
                    // "39.9"; a string that does not split into exactly two parts adds neither.
                    String[] strings = location.split(",");
                    if (strings.length == 2) {
                        map.put("longitude", strings[0]);
                        map.put("latitude", strings[1]);
                    }
                }
            }
            // Put after the extra entries, so a row whose key is groupName, longitude or latitude
            // overwrites that extra.
            map.put(key, value);
        }
        return map;
    }

    private void initView(View convertView) {
        mListView = (ListView) convertView.findViewById(R.id.lv_normal);

        //mList的源数据从raw中的json字符串解析提取.
        mList = getAndInitListItems(mArgs);
        myAdapater = new MyAdapater(mList);
        // The fragment itself listens to the checkboxes, so switch toggles arrive in
        // onCheckedChanged.
        myAdapater.setOnCheckedChangeListener(this);
        mListView.setAdapter(myAdapater);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Reads and parses the JSON in the current raw resource; on a JsonSyntaxException the empty
     * list created first is returned instead.
     */
    private List<Map<String, Object>> getAndInitListItems(Bundle args) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String jsonString = Util.getFromRaw(getmActivity(), mRawId);
        Type type = new TypeToken<List<Map<String, Object>>>() {
        }.getType();
        try {
            list = (List<Map<String, Object>>) Util.decodeJSON(jsonString, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Pre-filling runs only when there are arguments and at least one parsed row.
        if (args != null && list != null && !list.isEmpty()) {
            initListItems(args, list);
        }
        return list;
    }

    /**
     * 当有参数传入，遍历列表，将相应信息赋值.
     */
    private void initListItems(Bundle args, List<Map<String, Object>> list) {
        for (Map<String, Object> map : list) {
            String key = (String) map.get("key");
            // Only String extras are used; a row whose key has no extra, or an empty one, keeps
            // its JSON defaults.
            String value = args.getString(key);
            if (!TextUtils.isEmpty(value)) {
                map.put("value", value);
                List<Map<String, Object>> data = (List<Map<String, Object>>) map.get("data");
                // Rows with choices take tips from the choice whose value equals the extra, so an
                // extra "2" gets the tips of the data entry whose value is "2". If no choice
                // matches, value is set but tips stays unchanged. Rows without choices show the
                // raw value as tips.
                if (data != null && !data.isEmpty()) {
                    for (Map<String, Object> dataMap : data) {
                        if (value.equals(dataMap.get("value"))) {
                            map.put("tips", dataMap.get("tips"));
                        }
                    }
                } else {
                    map.put("tips", value);
                }
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The Calendar starts at the current moment and only its date is formatted. monthOfYear is
        // zero-based like Calendar.MONTH, so no adjustment is needed.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String value = Util.getFormatDate(DATE_FORMAT_POST, calendar.getTimeInMillis());
        String tips = Util.getFormatDate(DATE_FORMAT_SHOW, calendar.getTimeInMillis());

        mCurrentItemMap.put("value", value);
        mCurrentItemMap.put("tips", tips);
        myAdapater.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the row position that getView stores on the checkbox; any tag that is not an
        // Integer is ignored.
        Object tag = buttonView.getTag();
        if (tag != null && tag instanceof Integer) {
            int position = (int) tag;
            mCurrentItemMap = myAdapater.getItem(position);
            List<Map<String, Object>> list = (List<Map<String, Object>>) mCurrentItemMap.get("data");
            Object key = mCurrentItemMap.get("key");
            String value = null;
            // volunteerFlag maps checked to "1" and unchecked to "0"; type maps checked to "2" and
            // unchecked to "1". Any other key stores a null value, which makePostData later
            // rejects as empty.
            if ("volunteerFlag".equals(key)) {
                if (isChecked) {
                    value = "1";
                } else {
                    value = "0";
                }
            } else if ("type".equals(key)) {
                if (isChecked) {
                    value = "2";
                } else {
                    value = "1";
                }
            }
            mCurrentItemMap.put("value", value);
            if (isChecked) {
                // Checking appends this switch's nested data rows to the end of the list and
                // scrolls to the switch row. Unchecking removes them with removeAll, which matches
                // by map equality.
                myAdapater.addData(list);
                mListView.setSelection(position);
            } else {
                myAdapater.removeData(list);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both the form list and the pick dialog's list, told apart by the
        // list view's id.
        int listId = parent.getId();
        switch (listId) {
            case R.id.lv_normal:
                handleNormalItemClick(position);
                break;
            case R.id.lv_pick_dialog:
                handlePickDialogItemClick(position);
                break;
            default:
                break;
        }
    }

    /**
     * Copies every entry of the chosen choice map into the current row, overwriting any key the
     * row already has, then closes the dialog.
     */
    private void handlePickDialogItemClick(int position) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) mCurrentItemMap
                .get("data");
        Map<String, Object> map = list.get(position);

        mCurrentItemMap.putAll(map);
        myAdapater.notifyDataSetChanged();

        mListPickDialog.dismiss();
    }

    /**
     * Records the tapped row as mCurrentItemMap before any dialog or screen opens, so the later
     * result callback updates that row.
     */
    private void handleNormalItemClick(int position) {
        Map<String, Object> map = myAdapater.getItem(position);
        mCurrentItemMap = map;
        String title = String.valueOf(map.get("title"));
        Object editType = map.get("edit_type");
        Intent intent = new Intent();
        intent.putExtra("title", title);
        // Opens the team screen in search mode; its result comes back under
        // REQUEST_CODE_GROUP_PICK.
        if ("search".equals(editType)) {
            //提取团队名称
            intent.setClass(getmActivity(), VolunteerTeamActivity.class);
            intent.putExtra("isSearch", true);
            startActivityForResult(intent, REQUEST_CODE_GROUP_PICK);
        } else if ("input".equals(editType)
                || "inputMore".equals(editType)) {
            intent.setClass(getmActivity(), InputActivity.class);
            String value = (String) map.get("value");
            intent.putExtra("value", value);
            intent.putExtra("edit_type", String.valueOf(editType));
            startActivityForResult(intent, REQUEST_CODE_INPUT);
        } else if ("select".equals(editType)) {
            // The dialog and its adapter are created once and reused. Each show rebinds the
            // adapter, title and choices for the tapped row.
            if (mListPickDialog == null || mListPickAdapter == null) {
                mListPickDialog = new ListPickDialog(getmActivity());
                mListPickAdapter = new PickDialogListAdapter();
            }
            mListPickDialog.show();
            List<Object> data = (List<Object>) map.get("data");
            mListPickDialog.setAdapter(mListPickAdapter);
            mListPickDialog.setTitle(title);
            mListPickAdapter.setData(data);
            // Taps in the dialog reach onItemClick, which dispatches on the list's id.
            mListPickDialog.setOnItemClickListener(this);
        } else if ("pickDate".equals(editType)) {
            //show date pick dialog
            String value = (String) map.get("value");
            Calendar calendar = Calendar.getInstance();
            // The stored value is parsed with the post format; when it is empty or fails to parse,
            // the picker opens at today.
            if (!TextUtils.isEmpty(value)) {
                try {
                    calendar.setTimeInMillis(Util.parseDate(value, DATE_FORMAT_POST));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // A new dialog is built on every tap; its choice arrives in onDateSet while
            // mCurrentItemMap still points at this row.
            DatePickerDialog mDatePickerDialog = new DatePickerDialog(getmActivity(), this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            mDatePickerDialog.show();
        } else if ("pickDateTime".equals(editType)) {
            //show date time pick dialog
            showDateTimeDialog(map);
        } else if ("pickPlace".equals(editType)) {
            //行政区域选择层级选择框
            showPickPlaceDialog();
        } else if ("placeSearch".equals(editType)) {
            //跳转到地图定位搜索页面，选择地址
            intent.setClass(getmActivity(), PlaceSearchActivity.class);
            startActivityForResult(intent, REQUEST_CODE_PLACE_SEARCH);
        }

    }

    /**
     * Unlike pickDate, this keeps value and tips as the same "yyyy-MM-dd HH:mm:ss" string, and
     * parses the stored value in that format to preset both pickers.
     */
    private void showDateTimeDialog(Map<String, Object> map) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getmActivity());
        LayoutInflater inflater = LayoutInflater.from(getmActivity());
        //view是个布局文件
        View view = inflater.inflate(R.layout.layout_date_time_dialog, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        builder.setView(view);

        Calendar cal = Calendar.getInstance(); //取当前日期。
        try {
            if (map.get("value") != null) {
                String value = String.valueOf(map.get("value"));
                if (!TextUtils.isEmpty(value)) {
                    long timeMillis = Util.parseDate(value, "yyyy-MM-dd HH:mm:ss");
                    cal.setTimeInMillis(timeMillis);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                .get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

        builder.setTitle(String.valueOf(map.get("title")));
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                // getMonth is zero-based, so +1 gives the calendar month: month index 0 becomes
                // "01", and hour 9, minute 5 becomes "09:05:00". Seconds are always 00.
                sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                sb.append(" ");
                sb.append(String.format("%02d:%02d:00", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                String value = sb.toString();
                mCurrentItemMap.put("value", value);
                mCurrentItemMap.put("tips", value);
                // The dialog has only a positive button, so dismissing it any other way leaves the
                // row unchanged.
                dialog.cancel();
                myAdapater.notifyDataSetChanged();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    private void showPickPlaceDialog() {
        // The province list and the wheel dialog are built on the first call only; later calls
        // reuse them.
        if (mPickPlaceDailog == null) {
            mPickPlaceList = getPickPlaceItems();
            mPickPlaceDailog = new CustomizedPlaceWheelsDialog(getmActivity(), mPickPlaceList);
        }
        mPickPlaceDailog.show();
        // The listener is reset on each show. It passes the dialog's selected Intent to
        // onActivityResult as if a REQUEST_CODE_PLACE_PICK screen had returned, so the address and
        // code extras follow the same path.
        mPickPlaceDailog.setOnPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPickPlaceDailog.dismiss();
                onActivityResult(REQUEST_CODE_PLACE_PICK, Activity.RESULT_OK, mPickPlaceDailog.getSelectedIntent());
            }
        });
    }

    /**
     * Same parsing as getAndInitListItems, but from the province resource; a JsonSyntaxException
     * leaves the list empty.
     */
    private List<Map<String, Object>> getPickPlaceItems() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String jsonString = Util.getFromRaw(getmActivity(), R.raw.province);
        Type type = new TypeToken<List<Map<String, Object>>>() {
        }.getType();
        try {
            list = (List<Map<String, Object>>) Util.decodeJSON(jsonString, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    private class MyAdapater extends BaseAdapter {
        private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
        private CompoundButton.OnCheckedChangeListener mListener;

        public MyAdapater(List<Map<String, Object>> list) {
            // Keeps the caller's list itself rather than a copy, which is how the fragment's mList
            // stays in sync.
            this.mList = list;
        }

        /**
         * 把list中的每个Map<String, Object>一个一个添加到列表.
         *
         * @param list 要添加的项
         */
        public void addData(List<Map<String, Object>> list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * 在列表中移除指定list中存在的每个Map<String, Object>.
         *
         * @param list 要移除的项
         */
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
            // Every row reports id 0; the click handler uses the position rather than this id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Map<String, Object> map = getItem(position);
            Holder holder = null;
            // Views for inputMore rows carry a null tag, so recycling one leaves holder null and
            // forces a normal row to be inflated.
            if (convertView != null) {
                holder = (Holder) convertView.getTag();
            }
            // inputMore rows always inflate a fresh title-and-content layout and ignore
            // convertView.
            if ("inputMore".equals(map.get("edit_type"))) {
                //多行输入的内容只需要显示标题、内容，点击由onItemClick事件处理即可，显示样式同需要显示额外信息的title一样.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_title_and_content, parent, false);
                TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                tv_title.setText(String.valueOf(map.get("title")));
                tv_content.setText(String.valueOf(map.get("tips")));
                //设置view的tag为null,以便当转换时判断不再是合适的布局。
                convertView.setTag(null);
            } else {
                // A null holder means there is no view, or the recycled view is an inputMore
                // layout; either way a normal row with a Holder is built.
                if (convertView == null || holder == null) {
                    holder = new Holder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_menu_list_item, parent, false);
                    holder.title = (TextView) convertView.findViewById(R.id.tv_menu_item_title);
                    holder.subtitle = (TextView) convertView.findViewById(R.id.tv_menu_item_subtitle);
                    holder.icon = (ImageView) convertView.findViewById(R.id.iv_menu_item_icon);

                    holder.icon.setVisibility(View.GONE);
                    holder.arrow = (ImageView) convertView.findViewById(R.id.iv_menu_item_arrow);
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_menu_item_switch);
                    convertView.setTag(holder);
                }

                holder.title.setText(String.valueOf(map.get("title")));
                holder.subtitle.setText(String.valueOf(map.get("tips")));
                Object editType = map.get("edit_type");
                Object value = map.get("value");
                if ("switch".equals(editType)) {
                    //显示checkBox
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setTag(position);
                    // The listener is cleared before setChecked, so binding a recycled checkbox
                    // does not call onCheckedChanged and add or remove data rows. It is restored
                    // right after.
                    holder.checkBox.setOnCheckedChangeListener(null);
                    Object key = map.get("key");
                    boolean isChecked = false;
                    // The checked state is derived from value using the same mapping
                    // onCheckedChanged writes.
                    if ("volunteerFlag".equals(key)) {
                        isChecked = "1".equals(value);
                    } else if ("type".equals(key)) {
                        isChecked = "2".equals(value);
                    }
                    holder.checkBox.setChecked(isChecked);
                    holder.checkBox.setOnCheckedChangeListener(mListener);
                    holder.arrow.setVisibility(View.GONE);
                } else {
                    //显示箭头
                    holder.checkBox.setVisibility(View.GONE);
                    holder.arrow.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        /**
         * Must be set before rows are bound; getView attaches this listener to each switch row.
         */
        public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            this.mListener = listener;
        }

        /**
         * Caches the child views of a normal row so a recycled view skips repeated findViewById
         * calls.
         */
        private class Holder {
            ImageView icon, arrow;
            TextView title, subtitle;
            CheckBox checkBox;
        }
    }
}
