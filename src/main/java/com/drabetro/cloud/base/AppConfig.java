package com.drabetro.cloud.base;

import android.os.Environment;

/**
 * 应用配置
 */
public class AppConfig {

    /** 图片存放目录 (camera pictures of the news-tip editor), ending with "/". */
    public static final String IMAGE_FLODER_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/cj_yun/images/";

    /** 推荐数量: how many recommended services the personal page shows; the server sets it. */
    public static int RECOMMEND_SIZE = 0;
}
