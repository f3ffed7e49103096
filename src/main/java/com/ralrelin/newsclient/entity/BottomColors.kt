/*
 * Wraps one mutable Boolean flag; instances are equal when their flags match.
 */
package com.ralrelin.newsclient.entity

data class BottomColors(
    var change: Boolean
)
