/*
 * Lazily yields the given view first, then, when it is a ViewGroup, every descendant in
 * depth-first pre-order.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup

class SingleViewSequence(private val view: View) : Sequence<View> {
    override fun iterator(): Iterator<View> = sequence {
        yield(view)
        if (view is ViewGroup) yieldAll(ViewTreeSequence(view))
    }.iterator()
}
