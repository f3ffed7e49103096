/*
 * Serializable parameter set for an upload: an upload token and mode, a map of extra fields, a
 * file name, a form field name, a server URL, a list of local paths and a _cp_event string.
 * Getters for the strings and the path list return empty values in place of null, but getExtend
 * does not and can return null.
 */
package com.ralrelin.newsclient.js;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadParam implements Serializable {

    private String uploadToken;
    private String uploadMode;
    private Map<String, String> extend;
    /**
     * Public, unlike the other fields, so code reading it directly can get null and bypass the
     * empty-string default in getFilename.
     */
    public String filename;
    private String inputname;
    private String serviceurl;
    private List<String> localfile;
    /**
     * A plain string here, not the nested bean used by the other option classes.
     */
    private String _cp_event;


    public Map<String, String> getExtend() {
        return extend;
    }

    public String getFilename() {
        return filename == null ? "" : filename;
    }

    public String getInputname() {
        return inputname == null ? "" : inputname;
    }

    /**
     * The empty list is created on each call and not stored, so adding to it leaves localfile
     * null.
     */
    public List<String> getLocalfile() {
        return localfile == null ? new ArrayList<String>() : localfile;
    }

    public String getServiceurl() {
        return serviceurl == null ? "" : serviceurl;
    }

    public String get_cp_event() {
        return _cp_event == null ? "" : _cp_event;
    }

    public String getUploadMode() {
        return uploadMode == null ? "" : uploadMode;
    }

    public String getUploadToken() {
        return uploadToken == null ? "" : uploadToken;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setInputname(String inputname) {
        this.inputname = inputname;
    }

    public void setLocalfile(List<String> localfile) {
        this.localfile = localfile;
    }

    public void setServiceurl(String serviceurl) {
        this.serviceurl = serviceurl;
    }

    public void setUploadMode(String uploadMode) {
        this.uploadMode = uploadMode;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public void set_cp_event(String _cp_event) {
        this._cp_event = _cp_event;
    }


}
