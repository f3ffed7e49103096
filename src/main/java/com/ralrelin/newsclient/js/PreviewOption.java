/*
 * Holds options for an image preview: an image list, a target, params text, a once flag and a
 * nested _cp_event holding a preview list. Getters for the list and string fields return an empty
 * value instead of null. That empty value is freshly created and not stored, so changing it does
 * not change the object.
 */
package com.ralrelin.newsclient.js;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewOption implements Serializable {

    private ArrayList<String> imageList;
    private String target;
    private CpEventBean _cp_event;
    private boolean once;
    private String params;

    public ArrayList<String> getImageList() {
        return imageList == null ? new ArrayList<String>() : imageList;
    }

    public String getParams() {
        return params == null ? "" : params;
    }

    public String getTarget() {
        return target == null ? "" : target;
    }

    /**
     * Unlike the other getters, this returns null when unset, so callers must check it before
     * reading getPreview().
     */
    public CpEventBean get_cp_event() {
        return _cp_event;
    }

    public boolean isOnce() {
        return once;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void set_cp_event(CpEventBean _cp_event) {
        this._cp_event = _cp_event;
    }

    public static class CpEventBean {
        private List<String> preview;
        
        public List<String> getPreview() {
            return preview == null ? new ArrayList<String>() : preview;
        }

        public void setPreview(List<String> preview) {
            this.preview = preview;
        }
    }
}
