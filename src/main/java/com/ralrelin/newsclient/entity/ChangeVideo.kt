/*
 * Wraps one mutable Boolean, isActivity; instances are equal when the flags match.
 */
package com.ralrelin.newsclient.entity

data class ChangeVideo(
    var isActivity: Boolean
)
