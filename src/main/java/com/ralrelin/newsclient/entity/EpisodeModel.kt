/*
 * Serializable pair of a URL and a title, both fixed after construction.
 */
package com.ralrelin.newsclient.entity

import java.io.Serializable

data class EpisodeModel(
    val url: String,
    val title: String
) : Serializable
