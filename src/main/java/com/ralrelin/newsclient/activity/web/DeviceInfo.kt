/*
 * Pairs an integer state with a MyDeviceInfo payload that HdWebActivity serializes with Gson.
 */
package com.ralrelin.newsclient.activity.web

data class DeviceInfo(
    var state: Int,
    var `data`: MyDeviceInfo,
)
