/*
 * process splits applying an attribute into two steps: parse turns the text into a typed value and
 * may read resources through the view, then handleValue sets that value on the same view.
 */
package com.example.app.processors

import android.view.View

/**
 * Applies one attribute, given as in a layout file, to a view: the text value is turned into T,
 * then handed to handleValue.
 */
abstract class AttributeProcessor<V : View, T> {

    fun process(value: String, view: V) {
        handleValue(parse(value, view), view)
    }

    protected abstract fun parse(value: String, view: V): T

    abstract fun handleValue(value: T, view: V)

    /**
     * The id of a "@type/name" reference in the app's resources, 0 when value is no such reference.
     */
    protected fun referenceId(value: String, type: String, view: View): Int =
        if (value.startsWith("@$type/")) {
            // getIdentifier gives 0 for a name that does not exist, so an unknown reference falls
            // back to being read as plain text.
            view.resources.getIdentifier(value.substringAfter('/'), type, view.context.packageName)
        } else 0
}
