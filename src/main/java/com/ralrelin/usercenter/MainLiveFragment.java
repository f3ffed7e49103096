/*
 * Shows two LiveListFragment pages in a ViewPager, with a RadioGroup that mirrors the current
 * page. getInstance keeps one static shared instance, onCreate builds the page list, and
 * onViewCreated binds the adapter and both listeners. Checking radio_my selects page 0 and any
 * other button selects page 1, while a swipe checks the matching button, so either control drives
 * the other.
 */
package com.ralrelin.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

public class MainLiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private RadioButton radioButtonAll;
    private ViewPager viewPager;
    private List<Fragment> list = new ArrayList<>();
    private MyFragmentAdapter adapter;
    public static MainLiveFragment mainLiveFragment;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static Fragment getInstance() {
        if (mainLiveFragment == null) {
            mainLiveFragment = new MainLiveFragment();
        }
        return mainLiveFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List order fixes the page indices: page 0 is built with "" and page 1 with "10010".
        list.add(LiveListFragment.getInstance(""));
        list.add(LiveListFragment.getInstance("10010"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_main_live,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioGroup = (RadioGroup)view.findViewById(R.id.live_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        radioButton = (RadioButton)view.findViewById(R.id.radio_my);
        radioButtonAll = (RadioButton)view.findViewById(R.id.radio_all);
        viewPager = (ViewPager)view.findViewById(R.id.main_viewpager);

        // Child fragment manager, because the pages are nested inside this fragment.
        adapter = new MyFragmentAdapter(list,getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The group listener is already set, so checking this button here also moves the pager to
        // page 0.
        radioButton.setChecked(true);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_my){
            viewPager.setCurrentItem(0);
        }else {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Index 0 maps back to radio_my and every other index maps to the all button, matching
        // onCheckedChanged.
        if (position == 0){
            radioButton.setChecked(true);
        }else {
            radioButtonAll.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
