/*
 * Wraps one mutable integer channel_id as a data class value.
 */
package com.ralrelin.newsclient.activity.web

data class AppChannel(
    var channel_id: Int,
)
