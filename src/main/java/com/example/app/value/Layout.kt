/*
 * Pairs a layout type with its attributes; the one-list constructor reads "type" from them,
 * throwing when absent.
 */
package com.example.app.value

import kotlin.collections.toMap
import kotlin.collections.getValue

data class Layout(
    val type: String,
    val attributeList: List<Pair<String, String>>
    ) {
    constructor(attributeList: List<Pair<String,String>>): this(attributeList.toMap().getValue("type"),attributeList)
}
