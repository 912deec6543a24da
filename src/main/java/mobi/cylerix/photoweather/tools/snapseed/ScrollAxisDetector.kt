package mobi.cylerix.photoweather.tools.snapseed

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * Detect changes in scroll axis based on touches
 */
class ScrollAxisDetector(context: Context) {
    interface Callback {
        fun onScrollAxisChanged(scrollAxis: ScrollAxis)
    }

    private val TAG = ScrollAxisDetector::class.java.simpleName
    private val DEBUG = true

    // States
    enum class ScrollAxis(val value: Int) { NONE(0), HORIZONTAL(1), VERTICAL(2) }

    // Variables initialized by constructor
    private var mTouchSlop: Int = 0 // the small movement that can be safely ignored movement of touch based on device screen density

    // Variables initialized by onTouchEvent
    private var mActivePointerId = -1 // ID of the currently tracked pointer

    // X, Y coordinates of the last tracked touch position
    private var mLastMotionX = 0f
    private var mLastMotionY = 0f

    // X, Y coordinates of the 0th pointer when the first touch event was received
    private var mInitialMotionX = 0f
    private var mInitialMotionY = 0f

    // Current state of the drag
    private var scrollAxis: ScrollAxis = ScrollAxis.NONE
    var callback: Callback? = null

    init {
        val configuration = ViewConfiguration.get(context)
        // One axis must move more than this many pixels before an axis is chosen.
        mTouchSlop = configuration.scaledPagingTouchSlop
    }

    fun onTouchEvent(ev: MotionEvent): Boolean {
        onTouchEventInternal(ev)

        // always return false since we don't want to capture the event
        return false
    }

    /**
     * The basic touch event handling
     */
    private fun onTouchEventInternal(ev: MotionEvent) {
        val action = ev.action
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // remember where the motion event started
                mInitialMotionX = ev.x
                mLastMotionX = mInitialMotionX
                mInitialMotionY = ev.y
                mLastMotionY = mInitialMotionY
                mActivePointerId = ev.getPointerId(0)
            }
            MotionEvent.ACTION_MOVE -> {
                // An axis is chosen once per gesture. Later moves are ignored until resetTouch
                // sets it back to NONE.
                if (scrollAxis == ScrollAxis.NONE) {
                    val pointerIndex = ev.findPointerIndex(mActivePointerId)
                    // The tracked pointer is absent from this event, so tracking is dropped and
                    // NONE is reported.
                    if (pointerIndex == -1) {
                        resetTouch()
                        return
                    }
                    val x = ev.getX(pointerIndex)
                    val dx = Math.abs(x - mLastMotionX)
                    val y = ev.getY(pointerIndex)
                    val dy = Math.abs(y - mLastMotionY)
                    if (DEBUG) Log.v(TAG, "Moved x to $x,$y diff=$dx,$dy")
                    // Both comparisons are strict, so equal dx and dy choose nothing. With slop
                    // 16, dx = dy = 20 waits for a later move.
                    if (dx > mTouchSlop && dx > dy) {
                        if (DEBUG) Log.v(TAG, "Starting drag horizontally!")
                        scrollAxis = ScrollAxis.HORIZONTAL
                        callback?.onScrollAxisChanged(scrollAxis)
                        // Offset the last position by the touch slop
                        mLastMotionX = if (x - mInitialMotionX > 0) mInitialMotionX + mTouchSlop else mInitialMotionX - mTouchSlop
                        mLastMotionY = y
                    } else if (dy > mTouchSlop && dy > dx) {
                        if (DEBUG) Log.v(TAG, "Starting drag vertically!")
                        scrollAxis = ScrollAxis.VERTICAL
                        callback?.onScrollAxisChanged(scrollAxis)
                        // Offset the last position by the touch slop
                        mLastMotionX = if (x - mInitialMotionX > 0) mInitialMotionX + mTouchSlop else mInitialMotionX - mTouchSlop
                        mLastMotionY = y
                    }
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(ev)
                val pointerIndex = ev.findPointerIndex(mActivePointerId)
                // onSecondaryPointerUp ran first, so if the lifted pointer was the tracked one,
                // this reads the replacement's position.
                if (mActivePointerId >= 0) {
                    // Remember the position of the active pointer
                    mLastMotionX = ev.getX(pointerIndex)
                    mLastMotionY = ev.getY(pointerIndex)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // Reset happens only when an axis was chosen, so NONE is reported only for
                // gestures that chose one.
                if (scrollAxis != ScrollAxis.NONE) {
                    resetTouch()
                }
            }
            MotionEvent.ACTION_UP -> {
                if (scrollAxis != ScrollAxis.NONE) {
                    resetTouch()
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = ev.actionIndex
                val x = ev.getX(index)
                mLastMotionX = x
                val y = ev.getY(index)
                mLastMotionY = y
                // The newest pointer becomes the tracked one, and its position becomes the new
                // base for the slop test.
                mActivePointerId = ev.getPointerId(index)
            }
        }
    }

    /**
     * This is public and always notifies NONE, even when no axis was active.
     */
    fun resetTouch() {
        mActivePointerId = -1
        endDrag()
    }

    private fun onSecondaryPointerUp(ev: MotionEvent) {
        val pointerIndex = ev.actionIndex
        val pointerId = ev.getPointerId(pointerIndex)
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            mLastMotionX = ev.getX(newPointerIndex)
            mActivePointerId = ev.getPointerId(newPointerIndex)
        }
    }

    /**
     * Maintenance when the drag ends
     */
    private fun endDrag() {
        scrollAxis = ScrollAxis.NONE
        callback?.onScrollAxisChanged(scrollAxis)
    }
}
