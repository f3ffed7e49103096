package com.ralrelin.newsclient.view.goodview;

import android.graphics.Color;

/**
 * 飘心View接口类
 */

public interface IGoodView {

    /**
     * 文字大小
     */
    int TEXT_SIZE = 16;

    /**
     * 文字颜色
     */
    int TEXT_COLOR = Color.BLACK;

    /**
     * 文字内容
     */
    String TEXT = "";

    /**
     * 上升幅度
     */
    int DISTANCE = 60;

    /**
     * 开始透明度
     */
    float FROM_ALPHA = 1.0f;

    /**
     * 结束透明度
     */
    float TO_ALPHA = 0f;

    /**
     * 上升起点Y轴
     */
    int FROM_Y_DELTA = 0;

    /**
     * 上升终点Y轴
     */
    int TO_Y_DELTA = DISTANCE;

    /**
     * 动画时长
     */
    int DURATION = 800;

}
