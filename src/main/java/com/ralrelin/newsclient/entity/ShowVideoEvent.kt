/*
 * Wraps one mutable Boolean, isNeedUpdateStorage; instances are equal when the flags match.
 */
package com.ralrelin.newsclient.entity

data class ShowVideoEvent(
    var isNeedUpdateStorage: Boolean
)
