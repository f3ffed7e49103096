/*
 * Serializable record that Gson maps from the JSON keys channelid, chnlname and chnldesc; only the
 * id can be reassigned.
 */
package com.ralrelin.newsclient.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SubChannel(
    @SerializedName("channelid") var id: Int,
    @SerializedName("chnlname") val name: String,
    @SerializedName("chnldesc") val desc: String
) : Serializable
