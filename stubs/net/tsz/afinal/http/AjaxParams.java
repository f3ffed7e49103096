/*
 * Stand-in for afinal's AjaxParams: the fields of a form to post, text fields and file parts
 * (an open stream with its file name and content type). Nothing is sent here: whoever posts the
 * form reads the fields back through getUrlParams() and getFileParams() (both in the order they
 * were put; putting a name again replaces its value), or takes them as one multipart body
 * (getRequestBody(), OkHttp). A put with a null name or value is ignored.
 */
package net.tsz.afinal.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

    /**
     * The form as a multipart body: the text fields, then the file parts (each stream is read
     * to its end and closed here).
     */
    public RequestBody getRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, FileWrapper> entry : fileParams.entrySet()) {
            FileWrapper file = entry.getValue();
            byte[] bytes;
            try (InputStream in = file.inputStream) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            MediaType type = file.contentType == null ? null : MediaType.parse(file.contentType);
            builder.addFormDataPart(entry.getKey(), file.fileName == null ? entry.getKey() : file.fileName,
                    RequestBody.create(bytes, type));
        }
        return builder.build();
    }
}
