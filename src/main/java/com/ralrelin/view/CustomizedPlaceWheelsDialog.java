/*
 * Bottom dialog with three linked wheels for picking a province, city and county from nested lists
 * of maps. The left wheel shows the list passed in. The "cities" list of the chosen province fills
 * the middle wheel, and the "counties" list of the chosen city fills the right one. Changing the
 * left or middle wheel refills the wheels to its right and resets them to their first item. While
 * a wheel is being dragged, that work waits until scrolling finishes. getSelectedIntent packs the
 * current choice into an Intent.
 */
package com.ralrelin.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrelin.newsclient.R;
import com.ralrelin.volunteer.adapter.ProvinceWheelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

public class CustomizedPlaceWheelsDialog extends BottomDialog implements OnWheelChangedListener, OnWheelScrollListener {

    private WheelView mLeftWheel;
    private WheelView mMiddleWheel;
    private WheelView mRightWheel;

    private ProvinceWheelAdapter mLeftAdapter;
    private ProvinceWheelAdapter mMiddleAdapter;
    private ProvinceWheelAdapter mRightAdapter;

    private Button mPositiveBtn;
    private Button mNegativeBtn;
    /**
     * Set while any wheel is being dragged, so that onChanged skips the cascading refill until the
     * final position is known.
     */
    private boolean scrolling = false;

    private final int DEF_VISIBLE_ITEMS = 7;
    /**
     * mMiddleList and mRightList are fixed instances that setMiddleList and setRightList clear and
     * refill. mLeftList is replaced by the caller's list in the two-argument constructor.
     */
    private List<Map<String, Object>> mLeftList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> mMiddleList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> mRightList = new ArrayList<Map<String, Object>>();


    private int mLayoutId;

    public CustomizedPlaceWheelsDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    /**
     * Each map in list is read for "province", "code" and "cities".
     */
    public CustomizedPlaceWheelsDialog(Context context, List<Map<String, Object>> list) {
        this(context, R.style.DialogTheme);
        mLeftList = list;
    }

    public CustomizedPlaceWheelsDialog(Context context, int theme) {
        this(context, theme, R.layout.customized_wheel);
    }

    public CustomizedPlaceWheelsDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        mLayoutId = layoutId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		/* Show Dialog */
        setContentView(mLayoutId);

        initialize();
    }

    private void initialize() {
        mPositiveBtn = (Button) findViewById(R.id.positive);
        mNegativeBtn = (Button) findViewById(R.id.negative);

        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mLeftWheel = (WheelView) findViewById(R.id.wheel_left);
        mLeftWheel.setVisibleItems(DEF_VISIBLE_ITEMS);
        mLeftWheel.setCyclic(false);


        mLeftAdapter = new ProvinceWheelAdapter(getContext(), mLeftList, "province");
        mLeftWheel.setViewAdapter(mLeftAdapter);

        // The right wheel gets no listeners below, because no other wheel depends on its position.
        mLeftWheel.addChangingListener(this);
        mLeftWheel.addScrollingListener(this);

        mMiddleWheel = (WheelView) findViewById(R.id.wheel_middle);
        mMiddleWheel.setVisibleItems(DEF_VISIBLE_ITEMS);
        mMiddleWheel.setCyclic(false);
        mMiddleAdapter = new ProvinceWheelAdapter(getContext(), mMiddleList, "city");
        mMiddleWheel.setViewAdapter(mMiddleAdapter);

        mMiddleWheel.addChangingListener(this);
        mMiddleWheel.addScrollingListener(this);

        mRightWheel = (WheelView) findViewById(R.id.wheel_right);
        mRightWheel.setVisibleItems(DEF_VISIBLE_ITEMS);
        mRightWheel.setCyclic(false);
        mRightAdapter = new ProvinceWheelAdapter(getContext(), mRightList, "county");
        mRightWheel.setViewAdapter(mRightAdapter);


        // Fills the middle and right wheels from the first province, which in turn picks that
        // province's first city.
        setMiddleList(0);
    }


    /**
     * mPositiveBtn is only assigned in initialize, which runs from onCreate, so this must be
     * called after the dialog has been created.
     */
    public void setOnPositiveClickListener(View.OnClickListener onClickListener) {
        mPositiveBtn.setOnClickListener(onClickListener);
    }


    /**
     * Names are joined with no separator, and code ends up as the code of the deepest level that
     * returned an item. For example, province "A"/"1" and city "B"/"2" with no county item give
     * address "AB" and code "2".
     */
    public Intent getSelectedIntent() {

        StringBuilder stringBuilder = new StringBuilder();
        String code = "";

        Map<String, Object> tmp = mLeftAdapter.getItem(mLeftWheel.getCurrentItem());
        if (tmp != null) {
            stringBuilder.append(tmp.get("province"));
            code = (String) tmp.get("code");
        }

        tmp = mMiddleAdapter.getItem(mMiddleWheel.getCurrentItem());
        if (tmp != null) {
            stringBuilder.append(tmp.get("city"));
            code = (String) tmp.get("code");
        }

        tmp = mRightAdapter.getItem(mRightWheel.getCurrentItem());
        if (tmp != null) {
            stringBuilder.append(tmp.get("county"));
            code = (String) tmp.get("code");
        }

        Intent intent = new Intent();
        intent.putExtra("code", code);
        intent.putExtra("address", stringBuilder.toString());
        return intent;
    }


    /**
     * id is an index into the left wheel. A null item or a missing "cities" entry leaves the
     * middle list empty.
     */
    public void setMiddleList(int id) {
        Map<String, Object> leftSelected = mLeftAdapter.getItem(id);
        List<Map<String, Object>> tmp = new ArrayList<Map<String, Object>>();
        if (leftSelected != null) {
            tmp = (List<Map<String, Object>>) leftSelected.get("cities");
        }
        mMiddleList.clear();
        if (tmp != null) {
            mMiddleList.addAll(tmp);
        }

        // mMiddleAdapter is not replaced. setRightList and getSelectedIntent read through it, and
        // the list it was built on, mMiddleList, is the one refilled above.
        mMiddleWheel.setViewAdapter(new ProvinceWheelAdapter(getContext(), mMiddleList, "city"));
        mMiddleWheel.setCurrentItem(0);
        // Cascades so that the counties always belong to the city now at index 0.
        setRightList(0);
    }

    public void setRightList(int id) {
        Map<String, Object> middleSelected = mMiddleAdapter.getItem(id);
        List<Map<String, Object>> tmp = new ArrayList<Map<String, Object>>();
        if (middleSelected != null) {
            tmp = (List<Map<String, Object>>) middleSelected.get("counties");
        }
        mRightList.clear();
        if (tmp != null) {
            mRightList.addAll(tmp);
        }

        mRightWheel.setViewAdapter(new ProvinceWheelAdapter(getContext(), mRightList, "county"));
        mRightWheel.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Changes that arrive during a drag are ignored here; onScrollingFinished applies the
        // final index once.
        if (!scrolling) {
            updateWheel(wheel.getId(), newValue);
        }
    }

    /**
     * Only the left and middle wheel ids trigger a refill; any other id does nothing.
     */
    private void updateWheel(int id, int newValue) {
        switch (id) {
            case R.id.wheel_left:
                setMiddleList(newValue);
                break;

            case R.id.wheel_middle:
                setRightList(newValue);
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        scrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        scrolling = false;
        updateWheel(wheel.getId(), wheel.getCurrentItem());
    }
}
