package com.ralrelin.newsclient.entity.Jssdk;

/**
 * An event of the app that web pages can subscribe to (SubscribeEventOption). JXRBWebObject
 * sends it to each subscribed page with its name and data, which must be the text of a JSON
 * object.
 */
public class BaseEvent {

    private final String name;
    private final String data;

    public BaseEvent(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
