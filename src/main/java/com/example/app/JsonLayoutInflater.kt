/*
 * Each view type name maps to a parser that holds a table from attribute name to processor. A
 * caller looks up the parser with findParserByType and hands it the name-value pairs and a view.
 * Each pair goes to its processor, which parses the text and sets the property. The entries shared
 * by all views come from viewProcessors and are merged under each type's own entries.
 */
package com.example.app

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.example.app.processors.AttributeProcessor
import com.example.app.processors.ColorAttributeProcessor
import com.example.app.processors.DimensionAttributeProcessor
import com.example.app.processors.StringAttributeProcessor

/**
 * Applies layout attributes read from JSON ("android:text" to "Hello") to views made in code. Each
 * view type has a parser; attributes that a parser does not know are left out.
 */
class JsonLayoutInflater {

    /**
     * With map addition, a type's own entry replaces a shared entry of the same name. Only
     * "TextView" has a parser, so any other type name finds none.
     */
    private val parserMap: Map<String, ViewParser<*>> = mapOf(
        "TextView" to ViewParser(TextView::class.java, viewProcessors<TextView>() + mapOf(
            "android:text" to object : StringAttributeProcessor<TextView>() {
                override fun handleValue(value: String, view: TextView) {
                    view.text = value
                }
            },
            "android:textColor" to object : ColorAttributeProcessor<TextView>() {
                override fun handleValue(value: Int, view: TextView) = view.setTextColor(value)
            },
            "android:textSize" to object : DimensionAttributeProcessor<TextView>() {
                // The processor has already turned sp, dp or pt into pixels, so passing the pixel
                // unit keeps the size from being scaled a second time.
                override fun handleValue(value: Float, view: TextView) = view.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            }
        ))
    )

    /**
     * Gives null for a type with no parser. The name must match exactly, as "TextView" does.
     */
    fun findParserByType(type: String): ViewParser<*>? = parserMap[type]

    private fun <V : View> viewProcessors(): Map<String, AttributeProcessor<V, *>> = mapOf(
        "android:tag" to object : StringAttributeProcessor<V>() {
            override fun handleValue(value: String, view: V) {
                view.tag = value
            }
        },
        "android:background" to object : ColorAttributeProcessor<V>() {
            override fun handleValue(value: Int, view: V) = view.setBackgroundColor(value)
        }
    )

    class ViewParser<V : View>(
        private val viewClass: Class<V>,
        private val processorMap: Map<String, AttributeProcessor<V, *>>
    ) {
        /**
         * Applies the attributes in their order; a later value of the same attribute wins.
         */
        fun apply(attributes: List<Pair<String, String>>, view: View) {
            // Class.cast throws ClassCastException when the view is not of the parser's type. A
            // null view passes cast and is then stopped by !!.
            val typedView = viewClass.cast(view)!!
            for ((name, value) in attributes) {
                processorMap[name]?.process(value, typedView)
            }
        }
    }
}
