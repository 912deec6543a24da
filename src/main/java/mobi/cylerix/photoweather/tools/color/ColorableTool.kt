/*
 * Gathers a colorable wrapper for each view with an id under a root, then tints or restores them
 * together. load rebuilds the list and resets both colors to Int.MIN_VALUE, the value the restore
 * methods treat as no color. color applies and records a color; restoreColor and restoreLastColor
 * reapply a stored color or fall back to initial values. The list and colors round-trip through a
 * Bundle, and since wrappers hold ids rather than views they can be applied to a new view
 * hierarchy.
 */
package mobi.cylerix.photoweather.tools.color

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import mobi.cylerix.commonandroid.tools.ViewTools
import mobi.cylerix.photoweather.presentation.ui.customviews.advanced.ShapeView

class ColorableTool {
    companion object {
        const val COLORABLE_LIST_KEY = "colorable_list"
        const val COLOR_KEY = "color"
        const val LAST_COLOR_KEY = "last_color"
    }

    private var colorableList = ArrayList<Colorable>()
    var color: Int = Int.MIN_VALUE
    var lastColor: Int = Int.MIN_VALUE

    fun restoreInstanceState(savedInstanceState: Bundle)
    {
        colorableList.clear()
        // The list is replaced wholesale; a missing entry under COLORABLE_LIST_KEY makes this cast
        // throw.
        this.colorableList.addAll(savedInstanceState.getSerializable(COLORABLE_LIST_KEY) as MutableList<Colorable>)
        color = savedInstanceState.getInt(COLOR_KEY, Color.TRANSPARENT)
        lastColor = savedInstanceState.getInt(LAST_COLOR_KEY, Color.TRANSPARENT)

    }

    fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(COLORABLE_LIST_KEY, colorableList)
        outState.putInt(COLOR_KEY, color)
        outState.putInt(LAST_COLOR_KEY, lastColor)

    }

    fun load(root: View) {
        colorableList.clear()

        ViewTools.visitViewRecursively(root, object : ViewTools.ViewVisitor {
            override fun visitView(view: View) {
                // Views without an id are skipped because each wrapper finds its view by id alone.
                if (view.id != View.NO_ID) {
                    // The first matching branch wins, so TextView subclasses such as Button get
                    // text-color handling.
                    when (view) {
                        is TextView -> colorableList.add(ColorableTextView(view.id, root ))
                        is ImageView -> colorableList.add(ColorableImageView(view.id))
                        is ShapeView -> colorableList.add(ColorableShapeView(view.id))
                        else -> colorableList.add(ColorableView(view.id))
                    }
                }
            }
        })

        color = Int.MIN_VALUE
        lastColor = Int.MIN_VALUE
    }

    fun color(color: Int, root: View) {
        for (colorable in colorableList) {
            colorable.color(color, root)
        }
        this.color = color
    }

    fun restoreInitialValues(root: View) {
        for (colorable in colorableList) {
            colorable.restoreInitialValues(root)
        }
    }

    fun restoreColor(root: View) {
        if (color != Int.MIN_VALUE) {
            color(color, root)
        } else {
            restoreInitialValues(root)
        }
    }

    fun restoreLastColor(root: View) {
        // Tints each wrapper with lastColor but, unlike color, leaves the color field unchanged.
        if (lastColor != Int.MIN_VALUE) {
            for (colorable in colorableList) {
                colorable.color(lastColor, root)
            }
        } else {
            restoreInitialValues(root)
        }
    }
}
