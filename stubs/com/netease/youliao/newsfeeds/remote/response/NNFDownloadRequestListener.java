package com.netease.youliao.newsfeeds.remote.response;

import java.io.File;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): the outcome of a picture download.
 */
public interface NNFDownloadRequestListener {
    void onDownloadProgressUpdate(long read, long count);

    void onDownloadSuccess(File file);

    void onDownloadFailure(Exception exception);
}
