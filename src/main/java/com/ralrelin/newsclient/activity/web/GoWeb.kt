/*
 * Holds a nullable url and a non-null title as read-only properties.
 */
package com.ralrelin.newsclient.activity.web

data class GoWeb(
    val url: String?,
    val title: String,
)
