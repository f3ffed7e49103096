/*
 * Holds a mutable URL and title; instances are equal when both match.
 */
package com.ralrelin.newsclient.entity

data class Scheme(
    var url: String,
    var title: String
)
