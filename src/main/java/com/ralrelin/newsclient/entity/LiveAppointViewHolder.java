/*
 * Looks up four child views of a list row once, in the constructor, and keeps them in public
 * fields so the adapter can bind each row without searching the view tree again.
 */
package com.ralrelin.newsclient.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.widget.CalendarAppointmentView;

public class LiveAppointViewHolder extends RecyclerView.ViewHolder {
    public TextView time;
    public ImageView ivThumbnail;
    public TextView textView;
    public CalendarAppointmentView btnAppoint;


    /**
     * Instantiates a new View holder.
     *
     * @param itemView the item view
     */
    public LiveAppointViewHolder(@NonNull View itemView) {
        // Each cast assumes the layout defines that id with a matching view type. A missing id
        // leaves the field null, and a different view type throws ClassCastException here.
        super(itemView);
        time = (TextView) itemView.findViewById(R.id.tv_live_banner_time);
        ivThumbnail = (ImageView) itemView.findViewById(R.id.iv_banner_live);
        textView = (TextView) itemView.findViewById(R.id.tv_live_banner_title);
        btnAppoint = (CalendarAppointmentView) itemView.findViewById(R.id.calendar_appointment_view);

    }
}
