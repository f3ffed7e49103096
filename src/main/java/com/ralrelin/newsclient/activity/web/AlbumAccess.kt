/*
 * Holds one mutable Boolean flag named accepted.
 */
package com.ralrelin.newsclient.activity.web

data class AlbumAccess(var accepted: Boolean)
