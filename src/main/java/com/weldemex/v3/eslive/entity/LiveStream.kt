/*
 * Serializable stream entry whose URL and status are mutable and may be null.
 */
package com.weldemex.v3.eslive.entity

import java.io.Serializable

data class LiveStream(
        var url: String?,
        var status: String?) : Serializable
