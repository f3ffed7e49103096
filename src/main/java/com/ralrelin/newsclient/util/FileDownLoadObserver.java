/*
 * Adapts an RxJava observer to download callbacks: each value from onNext goes to
 * onDownLoadSuccess, an error goes to onDownLoadFail, and completion does nothing. Subclasses
 * supply the three callbacks. saveBodyToFile streams an OkHttp body to disk and calls onProgress
 * after each chunk, on the thread that calls it.
 */
package com.ralrelin.newsclient.util;

import io.reactivex.observers.DefaultObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileDownLoadObserver<T> extends DefaultObserver<T> {
    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable e);

    /**
     * Receives the percentage worked out in saveBodyToFile and the body's declared length, which
     * OkHttp gives as -1 when the length is unknown.
     */
    public abstract void onProgress(int progress, long total);

    /**
     * Left empty, so a stream that completes without emitting a value reports neither success nor
     * failure.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        onDownLoadFail(e);
    }

    @Override
    public void onNext(T t) {
        onDownLoadSuccess(t);
    }

    /**
     * Creates the directory when it is missing, overwrites any existing file of that name and
     * returns that file. Read or write errors propagate to the caller after both streams are
     * closed.
     */
    public File saveBodyToFile(ResponseBody body, String fileSavePath, String name) throws IOException {
        File file = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            byte[] buf = new byte[2048];
            int len = 0;
            is = body.byteStream();
            long total = body.contentLength();
            long sum = 0;
            File dir = new File(fileSavePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(fileSavePath, name);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // Percent done from the bytes read so far: with a contentLength of 10000, the
                // first 2048-byte chunk gives 2048*100/10000 = 20. An unknown (-1) or zero length
                // reports 0 for every chunk.
                int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                onProgress(progress, total);
            }
            fos.flush();
            return file;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
