/*
 * Carries one mutable integer state as a data class value.
 */
package com.ralrelin.newsclient.activity.web

data class ClientState(
    var state: Int,
)
