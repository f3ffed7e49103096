/*
 * Lists volunteers, with an optional checkbox on each row for selecting entries. Checked entries
 * are kept in checkedData, which callers read through getCheckedData. volunteerStatus is fixed at
 * construction, and the value 3 adds a sign-in or sign-out line under each name. setIsShowCheckBox
 * switches the checkboxes on or off and clears the selection; setDatas replaces the rows and hides
 * the checkboxes.
 */
package com.ralrelin.volunteer.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.model.volunteer.VolunteerEntity;
import com.ralrelin.newsclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 志愿者列表
 */
public class VolunteerPersonListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    /**
     * Never null; setDatas and addDatas copy into it instead of keeping the caller's list.
     */
    private List<VolunteerEntity> datas;
    /**
     * Selected entities; membership checks and removal rely on VolunteerEntity equality.
     */
    private List<VolunteerEntity> checkedData = new ArrayList<VolunteerEntity>();
    /**
     * Only the value 3 changes rendering, by showing the sign line under the name.
     */
    private int volunteerStatus;

    private boolean isShowCheckBox = false;

    public VolunteerPersonListAdapter(int volunteerStatus) {
        this.volunteerStatus = volunteerStatus;
        datas = new ArrayList<VolunteerEntity>();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public VolunteerEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volunteer_person, parent, false);
            viewHolder.auditCB = (CheckBox) convertView.findViewById(R.id.auditCB);
            viewHolder.leftIV = (ImageView) convertView.findViewById(R.id.leftIV);
            viewHolder.titleTV = (TextView) convertView.findViewById(R.id.titleTV);
            viewHolder.subtitleTV = (TextView) convertView.findViewById(R.id.subtitleTV);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VolunteerEntity model = getItem(position);
        viewHolder.titleTV.setText(model.getVolunteerUsername());

        if (volunteerStatus == 3) {
            viewHolder.subtitleTV.setVisibility(View.VISIBLE);

            // signType 1 selects sign_come and any other value selects sign_go; the line is that
            // label, a space and the sign time.
            int signType = model.getSignType() == 1 ? R.string.sign_come : R.string.sign_go;
            String timeString = parent.getContext().getString(signType) + " " + model.getSignDatetime();
            viewHolder.subtitleTV.setText(timeString);
        } else {
            viewHolder.subtitleTV.setVisibility(View.GONE);
        }

        if (isShowCheckBox) {
            viewHolder.auditCB.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked, so restoring a recycled row's state does
            // not fire onCheckedChanged and alter checkedData.
            viewHolder.auditCB.setOnCheckedChangeListener(null);
            // The row position is stored on the checkbox so the shared listener knows which entry
            // changed.
            viewHolder.auditCB.setTag(position);
            // Every bind shows whether the row's entry is in checkedData.
            viewHolder.auditCB.setChecked(checkedData.contains(model));
            viewHolder.auditCB.setOnCheckedChangeListener(this);
        } else {
            viewHolder.auditCB.setVisibility(View.GONE);
        }

        // Sex "2" shows the female icon; any other value, including null, shows the male icon.
        if ("2".equals(model.getVolunteerSex())) {
            viewHolder.leftIV.setImageResource(R.drawable.volunteer_person_female);
        } else {
            viewHolder.leftIV.setImageResource(R.drawable.volunteer_person_male);
        }

        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the position tagged on the checkbox during its most recent bind.
        int position = (Integer) buttonView.getTag();

        if (isChecked) {
            checkedData.add(getItem(position));
        } else {
            checkedData.remove(getItem(position));
        }
    }

    public void setIsShowCheckBox(boolean show) {
        isShowCheckBox = show;
        // Switching mode in either direction drops the current selection.
        checkedData.clear();
        notifyDataSetChanged();
    }

    public void setDatas(@NonNull List<VolunteerEntity> datas) {
        // A null list leaves everything unchanged. New data hides the checkboxes, and the list is
        // redrawn once.
        if (datas != null) {
            isShowCheckBox = false;
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void addDatas(@Nullable List<VolunteerEntity> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public List<VolunteerEntity> getCheckedData() {
        // Returns the live list, not a copy, so later checks and unchecks show up in it.
        return checkedData;
    }

    private class ViewHolder {
        CheckBox auditCB;
        ImageView leftIV;
        TextView titleTV, subtitleTV;
    }
}
