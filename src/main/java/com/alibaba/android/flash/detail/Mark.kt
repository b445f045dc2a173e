/*
 * Serializable record of a marked span: times, index, length, word id, type and note id.
 */
package com.alibaba.android.flash.detail

import java.io.Serializable

data class Mark(
    val startTime : Long,
    var index: Int,
    var length: Int,
    var endTime : Long,
    var wordId : String?,
    var type : Int,
    var noteId : Long?
) : Serializable
