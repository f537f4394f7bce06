/*
 * A CoordinatorLayout behavior that moves one child view between expanded, collapsed and hidden
 * positions, either by vertical dragging or by calls to settleToState. onLayoutChild records the
 * parent height, derives expandedTop and collapsedTop, offsets the child to match the current
 * state and creates the ViewDragHelper that both touch handlers use. Touches pass through
 * onInterceptTouchEvent and onTouchEvent into that helper, whose DragCallback clamps positions,
 * reports slide offsets and picks a resting state on release. Settling runs frame by frame through
 * SettleRunnable, and dispatchStateChange stores each new state and notifies the
 * BottomSheetCallback. Touch handling stops while the child is not shown or AodManager.isLocked is
 * set.
 */
package com.garredex.news.audioplayer

import logging.LogConfig
import aod.AodManager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

import com.taboola.android.f_2

import java.lang.ref.WeakReference

class AudioBottomSheetBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    var viewDragHelper: ViewDragHelper? = null
    var ignoreTouch: Boolean = false
    var parentHeight: Int = 0
    var activePointerId: Int = -1
    var initialY: Int = 0
    var callback: BottomSheetCallback? = null
    val dragCallback = DragCallback()
    var viewRef: WeakReference<V>? = null
    /**
     * Holds one of the STATE_ constants in the companion object; both the layout offsets and the
     * touch handling read it.
     */
    var state: Int = STATE_COLLAPSED
    var peekHeight: Int = 63
    var hideable: Boolean = true
    /**
     * expandedTop and collapsedTop are top coordinates in parent space, recomputed on every
     * layout.
     */
    var expandedTop: Int = 0
    var collapsedTop: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        logc()
        val a = context.obtainStyledAttributes(attrs, f_2.n)
        hideable = a.getBoolean(5, true)
        val value = a.getDimensionPixelSize(6, 0)
        // A negative dimension is clamped to 0 for peekHeight. collapsedTop here uses
        // parentHeight, which is still 0, so it stays provisional until onLayoutChild recomputes
        // it.
        peekHeight = Math.max(0, value)
        collapsedTop = parentHeight - value
        a.recycle()
    }

    // Reads the log flag only; no output is written.
    @Suppress("UNUSED_PARAMETER")
    private fun logc(msg: String = "") {
        if (LogConfig.LOG_ENABLE) {
        }
    }

    /**
     * Decides whether this behavior takes over the gesture; ignoreTouch, set here on ACTION_DOWN,
     * also gates onTouchEvent.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (!child.isShown) {
            ignoreTouch = true
            return false
        }

        if (AodManager.isLocked) {
            ignoreTouch = true
            return false
        }

        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x.toInt()
                val y = event.y.toInt()
                initialY = y
                // A gesture that starts outside the child's bounds is ignored until the next
                // ACTION_UP or ACTION_CANCEL.
                ignoreTouch = activePointerId == -1 && !parent.isPointInChildBounds(child, x, y)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Reset the ignore flag
                activePointerId = -1
                if (ignoreTouch) {
                    ignoreTouch = false
                    return false
                }
            }
        }

        // Relies on onLayoutChild having already created viewDragHelper.
        if (!ignoreTouch && viewDragHelper!!.shouldInterceptTouchEvent(event)) {
            return true
        }

        // Also intercepts a move once the finger has travelled more than the touch slop from
        // initialY, so the sheet can be dragged even when the helper declines.
        return (action == MotionEvent.ACTION_MOVE && !ignoreTouch && state != STATE_DRAGGING
                && Math.abs(initialY - event.y) > viewDragHelper!!.touchSlop)
    }

    /**
     * The parent lays the child out first unless a drag or settle is under way, and the child is
     * then shifted to the top for the current state; with a parent height of 1000 and peekHeight
     * 63, expandedTop is 200 and collapsedTop is 937.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        if (child != null) {
            if (state != STATE_DRAGGING && state != STATE_SETTLING) {
                parent.onLayoutChild(child!!, layoutDirection)
            }
        }

        parentHeight = parent.height
        expandedTop = parent.height / 5
        collapsedTop = parentHeight - peekHeight
        if (child != null) {
            if (hideable && state == STATE_HIDDEN) {
                ViewCompat.offsetTopAndBottom(child!!, parentHeight)
            } else if (state == STATE_COLLAPSED) {
                ViewCompat.offsetTopAndBottom(child, collapsedTop)
            } else if (state == STATE_EXPANDED) {
                ViewCompat.offsetTopAndBottom(child, expandedTop)
            }
        }
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback)
        }
        // Only a weak reference is kept, so settleToState and the callbacks do nothing once the
        // view has been collected.
        viewRef = WeakReference(child)
        return true
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (!child.isShown) {
            return false
        }

        if (AodManager.isLocked) {
            return false
        }

        val action = event.actionMasked
        // Consumes a new down while a drag is already active, so the helper is not reset mid-drag.
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true
        }

        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback)
        }
        viewDragHelper!!.processTouchEvent(event)

        if (action == MotionEvent.ACTION_MOVE && !ignoreTouch
            && Math.abs(initialY - event.y) > viewDragHelper!!.touchSlop
        ) {
            // Captures the child manually once the movement passes the touch slop, in addition to
            // the helper's own capture.
            viewDragHelper!!.captureChildView(child!!, event.getPointerId(event.actionIndex))
        }

        return !ignoreTouch
    }


    /**
     * Requests a move to COLLAPSED, EXPANDED or, when hideable, HIDDEN; other values are not
     * stored but still slide the child to expandedTop.
     */
    fun settleToState(state: Int) {
        logc(">> curState = ${this.state}, value = $state")
        if (state == this.state) {
            return
        }

        // The requested state is stored before the slide starts.
        if (state == STATE_COLLAPSED || state == STATE_EXPANDED || hideable && state == STATE_HIDDEN) {
            this.state = state
        }

        val child = viewRef?.get() ?: return

        // Pick the target top for the requested state.
        val top: Int
        if (state == STATE_COLLAPSED) {
            top = collapsedTop
        } else if (hideable && state == STATE_HIDDEN) {
            top = parentHeight
        } else {
            top = expandedTop
        }
        logc(">> top = $top")
        dispatchStateChange(STATE_SETTLING)
        // smoothSlideViewTo returns true while motion remains, and SettleRunnable then drives it
        // on each animation frame.
        if (viewDragHelper!!.smoothSlideViewTo(child, child.left, top)) {
            ViewCompat.postOnAnimation(child, SettleRunnable(child, state))
        } else {
            // Already at the target top: nothing settles, so the state rests at once.
            dispatchStateChange(state)
        }
    }

    /**
     * Returns without notifying the callback when the state does not change, so repeated
     * dispatches of the same value are silent.
     */
    fun dispatchStateChange(state: Int) {
        logc(">> state = $state")
        if (this.state == state) {
            return
        }
        this.state = state
        val bottomSheet = viewRef?.get()
        if (callback != null) {
            callback!!.onStateChanged(bottomSheet as View, state)
        }
    }

    inner class SettleRunnable(private val view: View, private val state: Int) : Runnable {

        /**
         * Keeps reposting itself while the helper is still moving the view, and publishes the
         * target state once motion ends.
         */
        override fun run() {
            if (viewDragHelper != null && viewDragHelper!!.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this)
            } else {
                dispatchStateChange(state)
            }
        }
    }

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)

        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    inner class DragCallback : ViewDragHelper.Callback() {

        /**
         * Refuses a new capture during a drag and accepts only the view held in viewRef.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            if (state == STATE_DRAGGING) {
                return false
            }
            return viewRef != null && viewRef!!.get() === child
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return child.left
        }

        /**
         * Clamps top into the range from expandedTop to parentHeight (hideable) or collapsedTop;
         * with tops 200 and 937 and hideable false, 100 becomes 200, 500 stays 500 and 1000
         * becomes 937.
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            var max: Int
            val min = expandedTop
            max = if (hideable) parentHeight else collapsedTop
            if (top < min) {
                max = min
            } else if (top <= max) {
                max = top
            }
            return max
        }

        /**
         * For parent height 1000 and expandedTop 200, a hideable sheet reports a range of 800.
         */
        override fun getViewVerticalDragRange(child: View): Int {
            return if (hideable) {
                parentHeight - expandedTop
            } else {
                collapsedTop - expandedTop
            }
        }

        override fun onViewDragStateChanged(state: Int) {
            logc()
            // ViewDragHelper's STATE_DRAGGING is 1, the same value as this class's STATE_DRAGGING,
            // so the comparison matches the helper's drag state.
            if (state == STATE_DRAGGING) {
                dispatchStateChange(STATE_DRAGGING)
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            val bottomSheet = viewRef?.get()

            // Below collapsedTop the offset is negative and scaled by peekHeight; with
            // collapsedTop 937 and peekHeight 63, top 1000 gives -1. Above it, the offset runs
            // from 0 at collapsedTop to 1 at expandedTop.
            if (top > collapsedTop) {
                if (callback != null) {
                    callback!!.onSlide(bottomSheet as View, (collapsedTop - top).toFloat() / peekHeight)
                }
            } else {
                if (callback != null) {
                    callback!!.onSlide(bottomSheet as View, (collapsedTop - top).toFloat() / (collapsedTop - expandedTop))
                }
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            logc()
            var top: Int
            var targetState: Int
            // Any upward fling expands, whatever the current position.
            if (yvel < 0) {
                top = expandedTop
                targetState = STATE_EXPANDED
            } else if (hideable && releasedChild.top >= collapsedTop
                && Math.abs(releasedChild.top + yvel * 0.1f - collapsedTop) / peekHeight > HIDE_THRESHOLD
            ) {
                top = parentHeight
                targetState = STATE_HIDDEN
            } else if (yvel == 0.0f) {
                if (Math.abs(releasedChild.top - expandedTop) < Math.abs(releasedChild.top - collapsedTop)) {
                    top = expandedTop
                    targetState = STATE_EXPANDED
                } else {
                    top = collapsedTop
                    targetState = STATE_COLLAPSED
                }
            } else {
                top = collapsedTop
                targetState = STATE_COLLAPSED
            }

            if (viewDragHelper!!.settleCapturedViewAt(releasedChild.left, top)) {
                dispatchStateChange(STATE_SETTLING)
                ViewCompat.postOnAnimation(releasedChild, SettleRunnable(releasedChild, targetState))
            } else {
                dispatchStateChange(targetState)
            }
        }
    }

    companion object {
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        /**
         * Fraction of peekHeight that the projected release position must pass below collapsedTop
         * before a hideable sheet hides.
         */
        private const val HIDE_THRESHOLD = 0.5f
    }
}
