/*
 * Groups the strings that describe one share; only path may be null.
 */
package com.ralrelin.newsclient.activity.web

data class Share(var id: String, var url: String, var title: String, var content: String, var image: String, var path: String?)
