/*
 * Carries one mutable integer index; instances are equal when their indexes match.
 */
package com.ralrelin.newsclient.entity

data class ChangeTab(
    var index: Int
)
