package com.drabetro.cloud.listener;

/**
 * Commands to the audio player service, and the states it reports back.
 */
public enum AudioPlayerType {
    /** 暂停 */
    SERVICE_PAUSE,
    /** 继续播放 */
    SERVICE_RESUME_PLAYING,
    /** 播放下一条 (the given item) */
    SERVICE_PLAY_NEXT,
    /** 通知栏暂停 */
    SERVICE_NOTI_PAUSE,
    /** 释放播放器 */
    SERVICE_RELEASE,
    /** 准备中: the stream is being opened. */
    SERVICE_PREPARING,
    /** 已准备: the stream plays. */
    SERVICE_PREPARED,
    /** The title of what plays changed. */
    SERVICE_UPDATE_NAME,
    /** 播放结束 */
    SERVICE_AUDIO_OVER,
    /** The stream cannot be played. */
    SERVICE_UNAVAILABLE,
    /** 服务已销毁 */
    SERVICE_NOTI_ONDESTORY,
}
