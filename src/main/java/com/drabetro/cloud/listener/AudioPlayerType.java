package com.drabetro.cloud.listener;

/**
 * Commands to the audio player service and the states it reports back.
 */
public enum AudioPlayerType {
    /** 暂停 */
    SERVICE_PAUSE,
    /** 继续播放 */
    SERVICE_RESUME_PLAYING,
    /** 播放下一条 */
    SERVICE_PLAY_NEXT,
    /** 播放结束 */
    SERVICE_AUDIO_OVER,
    /** 通知栏暂停 */
    SERVICE_NOTI_PAUSE,
    /** 释放播放器 */
    SERVICE_RELEASE,
}
