package com.drabetro.cloud.entities;

/**
 * A service shown in the personalised channel.
 */
public class IndividuationService {
    private String name;
    private String from;
    private String local;

    public String getName() {
        return name;
    }

    public String getFrom() {
        return from;
    }

    public String getLocal() {
        return local;
    }
}
