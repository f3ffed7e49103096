/*
 * Pairs an integer state with an optional string of data.
 */
package com.ralrelin.newsclient.activity.web

data class UserInfo(var state: Int, var data: String?)
