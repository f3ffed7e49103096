/*
 * Holds the parameters for a single file upload sent through JsUtil.upload: the local file, the
 * form field name, optional JSON text for extra fields, a file name, a type and a server URL. It
 * also carries a once flag and a nested _cp_event with a file_upload list. Each String getter, and
 * getLocalfile, returns an empty string instead of null.
 */
package com.ralrelin.newsclient.js;

import java.util.List;

public class UploadOption {

    /**
     * Typed Object, but JsUtil.upload casts it to String and uses it as a file path, so any other
     * type fails there with a ClassCastException.
     */
    private Object localfile;
    private String filename;
    private String inputname;
    /**
     * JSON object text that JsUtil.upload parses, adding one extra form field per key.
     */
    private String extend;
    private String type;
    private String serviceurl;
    private CpEventBean _cp_event;
    private boolean once;

    public String getExtend() {
        return extend == null ? "" : extend;
    }

    public String getFilename() {
        return filename == null ? "" : filename;
    }

    public String getInputname() {
        return inputname == null ? "" : inputname;
    }

    public Object getLocalfile() {
        return localfile == null ? "" : localfile;
    }

    public String getServiceurl() {
        return serviceurl == null ? "" : serviceurl;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public CpEventBean get_cp_event() {
        return _cp_event;
    }

    public boolean isOnce() {
        return once;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setInputname(String inputname) {
        this.inputname = inputname;
    }

    public void setLocalfile(Object localfile) {
        this.localfile = localfile;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public void setServiceurl(String serviceurl) {
        this.serviceurl = serviceurl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_cp_event(CpEventBean _cp_event) {
        this._cp_event = _cp_event;
    }

    public static class CpEventBean {

        private List<String> file_upload;

        public List<String> getFile_upload() {
            return file_upload;
        }

        public void setFile_upload(List<String> file_upload) {
            this.file_upload = file_upload;
        }
    }
}
