/*
 * Serializable, package-private carrier for a local data selection: a list of local file paths,
 * count, size, maxFileSize, duration, data and media type, a form field name and a server URL. It
 * also carries a once flag and a nested _cp_event with a file_upload list. It holds state only,
 * and each accessor reads or writes one field directly. getParams alone substitutes an empty
 * string for null; the other object getters return null when unset, and the numeric and boolean
 * fields default to zero or false.
 */
package com.ralrelin.newsclient.js;

import java.io.Serializable;
import java.util.List;

class SelectedLocalDataOption implements Serializable {

    private List<String> localfile;
    private CpEventBean _cp_event;
    private boolean once;
    private String id;
    private String filename;
    private int count;
    private String params;
    /**
     * Initialised to false explicitly. The field name is capitalised, so setVideoData assigns it
     * without this.
     */
    private boolean VideoData = false;

    private long duration;

    private String dataType;
    private String inputname;
    private String serviceurl;
    private int size;

    /**
     * Zero when never set; nothing in this class compares it with size.
     */
    private int maxFileSize;

    public SelectedLocalDataOption() {
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /**
     * Declared after the constructor and accessors, but it is an ordinary instance field and is
     * serialized with the rest.
     */
    private String type;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getDataType() {
        return dataType;
    }

    public String getInputname() {
        return inputname;
    }

    public String getParams() {
        return params == null ? "" : params;
    }

    public List<String> getLocalfile() {
        return localfile;
    }

    public String getServiceurl() {
        return serviceurl;
    }

    public int getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public CpEventBean get_cp_event() {
        return _cp_event;
    }

    public boolean isOnce() {
        return once;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setInputname(String inputname) {
        this.inputname = inputname;
    }

    public void setLocalfile(List<String> localfile) {
        this.localfile = localfile;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setServiceurl(String serviceurl) {
        this.serviceurl = serviceurl;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_cp_event(CpEventBean _cp_event) {
        this._cp_event = _cp_event;
    }

    public boolean isVideoData() {
        return VideoData;
    }

    public void setVideoData(boolean videoData) {
        VideoData = videoData;
    }


    /**
     * Serializable like its outer class, so an option holding a non-null _cp_event can still be
     * serialized; file_upload is null when unset.
     */
    public static class CpEventBean implements Serializable {

        private List<String> file_upload;

        public List<String> getFile_upload() {
            return file_upload;
        }

        public void setFile_upload(List<String> file_upload) {
            this.file_upload = file_upload;
        }
    }
}
