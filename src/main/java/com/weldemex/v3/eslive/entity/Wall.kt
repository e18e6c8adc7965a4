/*
 * Serializable board state that keeps page position and derives display values from it.
 */
package com.weldemex.v3.eslive.entity

import java.io.Serializable

data class Wall(
        val act: String,
        val no: String,
        val playType: String,
        val playData: WallPlayData,
        var page: Int,
        var pageTopPos: Float,
        var pageBottomPos: Float) : Serializable {

    /**
     * Span rounded to two decimals, e.g. 0.5 minus 0.123 is 0.377, which becomes 0.38.
     */
    val delta: Float
        get() = (Math.round((pageBottomPos - pageTopPos) * 100) / 100f)

    /**
     * Throws if page does not index images.
     */
    val curImageUrl: String
        get() = "http://" + playData.domain + "/" + playData.keyPrefix + playData.images[page]
}
