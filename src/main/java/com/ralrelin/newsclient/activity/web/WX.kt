/*
 * Holds a required id and an optional path string.
 */
package com.ralrelin.newsclient.activity.web

data class WX(var id: String, var path: String?)
