package com.dalvarix.ticket.pwkyc.bean

import kotlin.jvm.internal.DefaultConstructorMarker

/** One wallpaper of a category: category index, number in the category, name and image URL. */
data class WallPaperBean(
    val type: Int,
    val index: Int,
    val name: String,
    val url: String?,
    val isSelected: Boolean
) {
    /**
     * The default-argument form Java calls (javac can't see kotlinc's synthetic one): bit 16 of
     * [mask] leaves [isSelected] at its default, false.
     */
    constructor(
        type: Int,
        index: Int,
        name: String,
        url: String?,
        isSelected: Boolean,
        mask: Int,
        marker: DefaultConstructorMarker?
    ) : this(type, index, name, url, if (mask and 16 != 0) false else isSelected)
}
