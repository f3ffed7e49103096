/*
 * Plain serializable bean for an on_data callback option, holding a key, a value, a once flag, an
 * integer storage setting and an optional nested event bean whose set_data field is a list of
 * strings; each field is read and written only through its getter and setter.
 */
package com.ralrelin.newsclient.js;

import java.io.Serializable;
import java.util.List;

/**
 * on_data 回调对象
 */
class DataOption implements Serializable {

    private String key;
    private String value;
    private boolean once;
    private int storage;
    /**
     * Stays null until set_cp_event is called, so readers must check it before calling
     * getSet_data.
     */
    private CpEventBean _cp_event;

    /**
     * Leaves every field at its default: null strings and event, once false, storage 0.
     */
    public DataOption() {
    }

    public static class CpEventBean {
        private List<String> set_data;

        public List<String> getSet_data() {
            return set_data;
        }

        public void setSet_data(List<String> set_data) {
            this.set_data = set_data;
        }
    }

    public String getKey() {
        return key;
    }

    public int getStorage() {
        return storage;
    }

    public String getValue() {
        return value;
    }

    public CpEventBean get_cp_event() {
        return _cp_event;
    }

    public boolean isOnce() {
        return once;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void set_cp_event(CpEventBean _cp_event) {
        this._cp_event = _cp_event;
    }
}
