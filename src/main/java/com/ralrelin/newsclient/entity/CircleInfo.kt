/*
 * Serializable record with a mutable id and a fixed name and description.
 */
package com.ralrelin.newsclient.entity

import java.io.Serializable

data class CircleInfo(
    var id: Int,
    val name: String,
    val desc: String
) : Serializable
