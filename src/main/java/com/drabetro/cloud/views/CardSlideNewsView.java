/*
 * Feeds a SlideNewsEntity to the inherited slide show and forwards its page taps to the card
 * listener. bindData, also reached through setSlideData and setSlideNews, keeps the entity and
 * passes its list and qtime to showSlides. Every start, stop, pause and resume method maps to the
 * inherited start or stop.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drabetro.cloud.entities.SlideNewsEntity;

/**
 * Slide show of the card style lists. A tap goes to the card slide listener with the tapped view
 * and the slide's position.
 */
public class CardSlideNewsView extends SlideShowView {

    private SlideNewsEntity slideEntity;
    private OnCardSlideItemClickListener listener;

    public CardSlideNewsView(Context context) {
        this(context, null);
    }

    public CardSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCardSlideNewsViewItemClickListener(OnCardSlideItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageClick(int position) {
        if (listener != null) {
            // Passes the pager when it has pages, otherwise this view.
            View current = pager.getChildCount() > 0 ? pager : this;
            listener.onCardSlideItemClick(current, position);
        }
    }

    public void bindData(SlideNewsEntity entity) {
        slideEntity = entity;
        // qtime is multiplied by 1000 and cast to long, e.g. 3 becomes 3000; a null entity passes
        // a null list and 0.
        showSlides(entity == null ? null : entity.getLists(), entity == null ? 0 : (long) (entity.getQtime() * 1000));
    }

    public void setSlideData(SlideNewsEntity entity) {
        bindData(entity);
    }

    public void setSlideNews(SlideNewsEntity entity) {
        bindData(entity);
    }

    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    /** Whether the header holds any slide. */
    public boolean getSlideCount() {
        // True when the inherited slides list holds at least one item.
        return !slides.isEmpty();
    }

    public void startAutoScroll() {
        start();
    }

    public void stopAutoScroll() {
        stop();
    }

    public void startSlide() {
        start();
    }

    public void stopSlide() {
        stop();
    }

    /**
     * Pausing and resuming are the same as stopping and starting.
     */
    public void pauseSlide() {
        stop();
    }

    public void resumeSlide() {
        start();
    }

    public interface OnCardSlideItemClickListener {
        void onCardSlideItemClick(View view, int position);
    }
}
