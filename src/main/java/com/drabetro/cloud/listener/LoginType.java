package com.drabetro.cloud.listener;

/**
 * 登录入口: where the sign-in screen was opened from, so that it can go on there afterwards.
 */
public enum LoginType {
    LOGIN,
    JSSDK,
    MYCOMMENT,
    MYBUDING,
    MYEXCHANGE,
    GOODDETAIL,
    ADDNEWSBROKE,
    MYNEWSBROKE,
    ADDCONSULT,
    MYCONSULT,
    MYSUBSCRYBEPLATFORM,
    PLATFORMMAIN,
    PLATFORMDETAIL,
    PLATFORMLIST,
    PLATFORMMYQA,
    PLATFORMHOMEMYQA,
    PLATFORMHOMEPUTQA,
}
