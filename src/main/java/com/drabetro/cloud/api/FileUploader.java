package com.drabetro.cloud.api;

import android.content.Context;

import com.drabetro.cloud.entities.FileEntity;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ralrelin.newsclient.net.Network;

import java.io.File;
import java.io.FileNotFoundException;

import cz.msebera.android.httpclient.Header;

/**
 * 文件上传: posts one file of a news tip (picture, sound or video) as multipart form data to
 * BASE_URL + "uploadFile"; the JSON answer describes the stored file.
 */
public class FileUploader {

    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    /**
     * Told on the main thread.
     */
    public interface FileUploadCallback {
        void onSuccess(FileEntity data);

        /**
         * @param fileSize       the size of the request being sent
         * @param bytesWritten   how much of it is sent
         * @param progressUpdate true while sending
         * @param uploadSpeed    the average speed so far, e.g. "120KB/s"
         */
        void onProgress(long fileSize, long bytesWritten, boolean progressUpdate, String uploadSpeed);

        void onFailure();
    }

    /**
     * @param type           the kind of file: "image", "sound" or "video"
     * @param fileIdentifier the form name the file is sent under
     * @param showProgress   whether onProgress is called while sending
     * @param apiVersion     the upload API version the server was configured with
     */
    public static void uploadFile(Context context, String type, String fileIdentifier, String path,
                                  final boolean showProgress, final FileUploadCallback callback, int apiVersion) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("version", String.valueOf(apiVersion));
        try {
            params.put(fileIdentifier, new File(path));
        } catch (FileNotFoundException e) {
            callback.onFailure();
            return;
        }
        final long start = System.currentTimeMillis();
        CLIENT.post(context, Network.url("https://cloud.api.example/") + "uploadFile", params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        if (showProgress && totalSize > 0) {
                            long millis = Math.max(1, System.currentTimeMillis() - start);
                            String speed = (bytesWritten * 1000 / millis / 1024) + "KB/s";
                            callback.onProgress(totalSize, bytesWritten, true, speed);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        FileEntity entity;
                        try {
                            entity = new Gson().fromJson(responseString, FileEntity.class);
                        } catch (RuntimeException e) {
                            entity = null;
                        }
                        if (entity == null) {
                            callback.onFailure();
                        } else {
                            callback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        callback.onFailure();
                    }
                });
    }
}
