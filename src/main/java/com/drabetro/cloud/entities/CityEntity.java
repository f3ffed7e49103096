package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * Cities grouped by initial, for the weather city choice.
 */
public class CityEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class CityGroup implements Serializable {

        public static class City implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
