/*
 * Lazily walks every descendant of root, but not root itself, in depth-first pre-order. Children
 * are read during iteration, so changes to the tree mid-walk affect what is yielded.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup

class ViewTreeSequence(private val root: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> = sequence {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            yield(child)
            // Each child is yielded before its own subtree, and the recursion goes as deep as the
            // views are nested.
            if (child is ViewGroup) {
                yieldAll(ViewTreeSequence(child))
            }
        }
    }.iterator()
}
