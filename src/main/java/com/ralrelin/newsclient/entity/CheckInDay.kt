/*
 * Holds a day number, a today marker and a checked state; only isChecked can change.
 */
package com.ralrelin.newsclient.entity

data class CheckInDay(
    val day: Int,
    var isChecked: Boolean,
    val isToday: Boolean
)
