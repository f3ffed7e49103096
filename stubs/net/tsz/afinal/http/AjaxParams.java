/*
 * Stand-in for afinal's AjaxParams: the fields of a form to post, text fields and file parts
 * (an open stream with its file name and content type). Nothing is sent here: whoever posts the
 * form reads the fields back through getUrlParams() and getFileParams() (both in the order they
 * were put; putting a name again replaces its value). A put with a null name or value is ignored.
 */
package net.tsz.afinal.http;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    /** One file part of the form. */
    public static final class FileWrapper {
        public final InputStream inputStream;
        public final String fileName;
        public final String contentType;

        FileWrapper(InputStream inputStream, String fileName, String contentType) {
            this.inputStream = inputStream;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }

    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, FileWrapper> fileParams = new LinkedHashMap<>();

    public AjaxParams() {
    }

    public AjaxParams(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, InputStream stream, String fileName, String contentType) {
        if (key != null && stream != null) {
            fileParams.put(key, new FileWrapper(stream, fileName, contentType));
        }
    }

    /**
     * The text fields, in the order they were put.
     */
    public Map<String, String> getUrlParams() {
        return new LinkedHashMap<>(urlParams);
    }

    /**
     * The file parts, in the order they were put.
     */
    public Map<String, FileWrapper> getFileParams() {
        return new LinkedHashMap<>(fileParams);
    }
}
