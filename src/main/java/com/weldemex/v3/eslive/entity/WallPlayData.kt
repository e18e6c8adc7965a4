/*
 * Serializable image listing, read by Gson with key_prefix mapped to keyPrefix, from which Wall
 * builds its current image URL.
 */
package com.weldemex.v3.eslive.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WallPlayData(
        val domain: String,
        @field:SerializedName("key_prefix")
        val keyPrefix: String,
        val thumbs: Array<String>,
        val images: Array<String>) : Serializable
