/*
 * Cells are built in code at full width with centred white text. A tap goes to the default
 * EventBus, so whichever subscriber takes OnToolClickEvent handles it, rather than a listener held
 * here. Any Observable notification redraws every cell, but the list shown is always the one
 * passed in at construction.
 */
package mobi.cylerix.photoweather.presentation.ui.adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Observable
import java.util.Observer
import mobi.cylerix.photoweather.storage.ToolsAdapterData
import org.greenrobot.eventbus.EventBus

/**
 * The editor's tools as a grid of labelled cells; a tap posts [OnToolClickEvent] with the tool.
 */
class ToolsAdapter(private val toolList: List<ToolsAdapterData.Tool>) :
    RecyclerView.Adapter<ToolsAdapter.ViewHolder>(), Observer {

    class OnToolClickEvent(val tool: ToolsAdapterData.Tool)

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Converts 80 dp to pixels; at density 2.0 this gives 160 px.
         */
        val size = (80 * parent.resources.displayMetrics.density).toInt()
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            gravity = Gravity.CENTER
            // 0xFFFFFFFF is opaque white; the literal is a Long in Kotlin, so toInt gives the ARGB
            // Int.
            setTextColor(0xFFFFFFFF.toInt())
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tool = toolList[position]
        holder.textView.setText(tool.titleRes)
        holder.textView.setOnClickListener { EventBus.getDefault().post(OnToolClickEvent(tool)) }
    }

    override fun getItemCount() = toolList.size

    override fun update(o: Observable?, arg: Any?) {
        // Both arguments are ignored; every notification redraws all cells.
        notifyDataSetChanged()
    }
}
