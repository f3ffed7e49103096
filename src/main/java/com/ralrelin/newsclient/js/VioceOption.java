/*
 * Holds an id, params text, a once flag and a nested _cp_event whose stop_voice list is null when
 * unset. Only getParams replaces null, with an empty string.
 */
package com.ralrelin.newsclient.js;

import java.util.List;

public class VioceOption {

    private String id;
    private boolean once;
    private String params;
    private CpEventBean _cp_event;

    public String getId() {
        return id;
    }

    public String getParams() {
        return params == null ? "" : params;
    }

    /**
     * Returns null when unset, so callers must check it before calling getStop_voice().
     */
    public CpEventBean get_cp_event() {
        return _cp_event;
    }

    public boolean isOnce() {
        return once;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void set_cp_event(CpEventBean _cp_event) {
        this._cp_event = _cp_event;
    }

    public static class CpEventBean {

        private List<String> stop_voice;

        public List<String> getStop_voice() {
            return stop_voice;
        }

        public void setStop_voice(List<String> stop_voice) {
            this.stop_voice = stop_voice;
        }
    }
}
