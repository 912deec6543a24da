/*
 * "@string/name" is resolved to the app's string. A reference whose name is not found is passed on
 * unchanged, like any other text.
 */
package com.example.app.processors

import android.view.View

/**
 * A text attribute: "@string/name" is read from the app's strings, anything else is taken as it is.
 */
abstract class StringAttributeProcessor<V : View> : AttributeProcessor<V, String>() {

    override fun parse(value: String, view: V): String =
        referenceId(value, "string", view).let { if (it != 0) view.resources.getString(it) else value }
}
