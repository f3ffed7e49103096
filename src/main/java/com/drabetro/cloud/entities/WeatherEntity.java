/*
 * Holds the weather text and degrees of the chosen city as two read-only strings; degrees is kept
 * as text, not a number.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * Weather of the chosen city.
 */
public class WeatherEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String weather;
    private String degrees;

    public String getWeather() {
        return weather;
    }

    public String getDegrees() {
        return degrees;
    }
}
