/*
 * Holds a row inflated from the header layout into the given parent without attaching it.
 */
package mobi.cylerix.photoweather.features.whatsnews

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import mobi.cylerix.photoweather.R

class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.holder_whats_new_header, parent, false))
