/*
 * Groups app-wide constants: content and layout type codes, list tags, platform and request codes,
 * and third-party SDK keys.
 */
package com.ralrelin.newsclient.util

import kotlin.jvm.JvmField

object AppInfo {
    const val TYPE_NORMAL = 0 // 默认
    /**
     * The TYPE_BL values reuse 1 to 3, the same numbers as TYPE_ARTICLE, TYPE_IMAGE and
     * TYPE_SPECIAL, so a code means something only within its own set.
     */
    const val TYPE_BL_NORMAL = 1 // 图片模式
    const val TYPE_BL_VIDEO = 2 // 视频模式
    const val TYPE_BL_AUDIO = 3 // 音频模式
    const val TYPE_MULTI = 99999 // 横向排列模块
    const val TYPE_ARTICLE = 1 // 文章
    const val TYPE_IMAGE = 2 // 图集
    const val TYPE_SPECIAL = 3 // 专题
    const val TYPE_LINK = 4 // 链接
    const val TYPE_ACTIVITY = 5 // 活动
    const val TYPE_TOPIC = 6 // 话题
    const val TYPE_VIDEO = 7 // 视频
    const val TYPE_LIVE = 8 // 直播
    const val TYPE_LOCAL = 9 // 地市
    const val TYPE_PLATFORM = 10 // 新媒体号
    const val TYPE_AD = 11 // 广告
    const val TYPE_AUDIO = 12 // 音频
    /**
     * Style codes are the base type times 100000 plus the style number, e.g. TYPE_VIDEO 7 with
     * style 1 gives 700001.
     */
    const val TYPE_ARTICLE_STYLE_1 = 100001 // 文章样式-1
    const val TYPE_ARTICLE_STYLE_2 = 100002
    const val TYPE_ARTICLE_STYLE_3 = 100003
    const val TYPE_ARTICLE_STYLE_4 = 100004
    const val TYPE_VIDEO_STYLE_1 = 700001 // 视频样式-1
    const val TYPE_VIDEO_STYLE_2 = 700002
    const val TYPE_SPECIAL_STYLE_1 = 300001 // 专题样式-1
    const val TYPE_SPECIAL_STYLE_2 = 300002
    const val TYPE_LOCAL_STYLE_1 = 900001 // 地市样式-1
    const val TYPE_LOCAL_STYLE_2 = 900002
    const val LIST_TAG = "list_tag"
    const val LIST_VIDEO_TAG = "list_video_tag"
    const val LIST_BL_TAG = "list_bl_tag"

    const val McnPlatForm = 9945 //平台标识
    const val ASK_FOR_PERMISSION = 100
    const val UM_KEY = "YOUR_UMENG_APP_KEY"
    const val BUG_ID = "YOUR_BUGLY_APP_ID"
    const val QQ_KEY = "YOUR_QQ_APP_ID"
    const val QQ_SECRET = "YOUR_QQ_APP_SECRET"
    const val WX_KEY = "YOUR_WECHAT_APP_ID"
    const val WX_SECRET = "YOUR_WECHAT_APP_SECRET"
    const val MI_ID = "YOUR_MI_APP_ID"
    const val MI_KEY = "YOUR_MI_APP_KEY"
    /**
     * Unlike the const values, which are inlined where used, these can be changed at runtime and
     * appear to Java as plain static fields.
     */
    @JvmField
    var SINA_SECRET = "YOUR_SINA_APP_SECRET"
    @JvmField
    var SINA_KEY = "YOUR_SINA_APP_KEY"
}
