/*
 * Wraps a Share together with an integer state value.
 */
package com.ralrelin.newsclient.activity.web

data class SharePanel(var state: Int, var share: Share)
