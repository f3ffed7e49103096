package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.drabetro.cloud.entities.SlideNewsEntity;

/**
 * Slide show at the head of a news list. A tap on a slide goes to the single-touch listener with
 * the slide's position; the slides turn every qtime seconds of the entity.
 */
public class SlideNewsView extends SlideShowView {

    private SlideNewsEntity slideEntity;
    private ChildViewPager.OnPageClickListener singleTouchListener;

    public SlideNewsView(Context context) {
        this(context, null);
    }

    public SlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void addHeaderToListView(ListView listView) {
        listView.addHeaderView(this);
    }

    public void setSlideData(ListView listView, SlideNewsEntity entity) {
        bindData(listView, entity);
    }

    public void setData(ListView listView, SlideNewsEntity entity) {
        bindData(listView, entity);
    }

    public void setSlideNews(ListView listView, SlideNewsEntity entity) {
        bindData(listView, entity);
    }

    /** The list is the one this header scrolls in; the slides are shown from the first. */
    public void bindData(ListView listView, SlideNewsEntity entity) {
        slideEntity = entity;
        showSlides(entity == null ? null : entity.getLists(), entity == null ? 0 : (long) (entity.getQtime() * 1000));
    }

    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    /** Whether the header holds any slide. */
    public boolean getSlideCount() {
        return !slides.isEmpty();
    }

    public void startAutoPlay() {
        start();
    }

    public void stopAutoPlay() {
        stop();
    }

    public void startAutoScroll() {
        start();
    }

    public void stopAutoScroll() {
        stop();
    }

    public void pauseSlide() {
        stop();
    }

    public void resumeSlide() {
        start();
    }
}
