/*
 * Serializable pair of nullable camera and share live streams.
 */
package com.weldemex.v3.eslive.entity

import java.io.Serializable

data class Streams(
        var camera: LiveStream?,
        var share: LiveStream?) : Serializable {
}
