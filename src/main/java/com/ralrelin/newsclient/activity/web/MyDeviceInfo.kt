/*
 * Pairs a site id with a device id that defaults to AppUtil.getUniqueId.
 */
package com.ralrelin.newsclient.activity.web

import com.ralrelin.newsclient.MyApplication
import com.ralrelin.newsclient.util.AppUtil

data class MyDeviceInfo(var siteid: String = "10001",var deviceid: String = AppUtil.getUniqueId(MyApplication.getInstance()))
