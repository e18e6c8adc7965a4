/*
 * Serializable holder of a room's status, start and end times, mute value, screen names, and
 * optional streams and walls.
 */
package com.weldemex.v3.eslive.entity

import java.io.Serializable

data class RoomState(
        var status: String,
        var realStartTime: Long,
        var realEndTIme: Long,
        var mute: Int,
        var primaryScreen: String,
        var secondaryScreen: String,
        var streams: Streams?,
        var blackboard: Wall?,
        var document: Wall?) : Serializable {
}
