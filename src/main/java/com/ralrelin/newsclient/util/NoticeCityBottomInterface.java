package com.ralrelin.newsclient.util;

/**
 * Told by the local-news screens when the city they show changes, so the holder (e.g. the bottom
 * tab) can update its city name.
 */
public interface NoticeCityBottomInterface {

    /**
     * @param city the name of the city now shown
     */
    void change(String city);
}
