/*
 * Wraps a single mutable integer state value.
 */
package com.ralrelin.newsclient.activity.web

data class State(var state: Int)
