package com.drabetro.cloud.views;

import android.content.Context;

import com.drabetro.cloud.entities.SpecialSlideEntity;

import java.util.List;

/**
 * Slide show at the top of a special or personal page ("personal" or "special" as its kind).
 */
public class SpecialTopView extends SlideShowView {

    private ChildViewPager.OnPageClickListener singleTouchListener;

    public SpecialTopView(Context context, String kind) {
        super(context, null);
        setTag(kind);
    }

    public void setSingleTouchListener(ChildViewPager.OnPageClickListener listener) {
        this.singleTouchListener = listener;
    }

    @Override
    public void onPageClick(int position) {
        if (singleTouchListener != null) {
            singleTouchListener.onPageClick(position);
        }
    }

    /** intervalMillis 0 keeps the slides still. */
    public void setSlides(List<SpecialSlideEntity> slides, long intervalMillis) {
        showSlides(slides, intervalMillis);
    }

    public void startSlide() {
        start();
    }

    public void stopSlide() {
        stop();
    }
}
