/*
 * Empty implementation of ViewPager.OnPageChangeListener, so subclasses and anonymous objects
 * override only the callbacks they need.
 */
package mobi.cylerix.photoweather.viewpager.api

import androidx.viewpager.widget.ViewPager

/**
 * A page change listener whose callbacks do nothing unless overridden.
 */
open class OnPageChangeListenerAdapter : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
