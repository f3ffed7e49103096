/*
 * Wraps one mutable Boolean, canGoBack; instances are equal when the flags match.
 */
package com.ralrelin.newsclient.entity

data class WebViewEvent(
    var canGoBack: Boolean
)
