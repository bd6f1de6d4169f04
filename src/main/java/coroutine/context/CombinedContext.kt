/*
 * Holds an immutable chain of coroutine context elements, where left is the earlier context and
 * element is the one added on top of it. Lookup, size, containment and removal walk leftwards from
 * the outermost node in loops rather than recursion. fold recurses into left first, so it visits
 * elements from the leftmost to the newest. Equality ignores order: two chains are equal when they
 * have the same size and each element is found by its key in the other.
 */
package coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext(
  private val left: CoroutineContext,
  private val element: Element,
) : CoroutineContext, Serializable {

  // Number of elements in this chain; the innermost pair counts as two
  private fun size(): Int {
    var cur = this
    var size = 2

    while (true) {
      // A left that is not a node is a single element, already counted in the starting 2; three
      // elements form two nodes, giving 2 + 1 = 3.
      cur = cur.left as? CombinedContext ?: return size
      size++
    }
  }

  private fun contains(element: Element): Boolean =
    get(element.key) == element

  // True if every element of the given chain is present in this context
  private fun containsAll(context: CombinedContext): Boolean {
    var cur = context

    while (true) {
      if (!contains(cur.element)) {
        return false
      }

      val next = cur.left

      if (next is CombinedContext) {
        cur = next
      } else {
        // The leftmost entry in a chain is always a lone element, not a node.
        return contains(next as Element)
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    return this === other ||
      other is CombinedContext &&
        other.size() == size() &&
        other.containsAll(this)
  }

  override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
    operation(
      left.fold(initial, operation),
      element,
    )

  override fun <E : Element> get(key: Key<E>): E? {
    var cur = this

    while (true) {
      val element = cur.element[key]

      if (element != null) {
        return element
      }

      val left = cur.left

      if (left is CombinedContext) {
        cur = left
      } else {
        return left[key]
      }
    }
  }

  override fun hashCode(): Int =
    left.hashCode() + element.hashCode()

  override fun minusKey(key: Key<*>): CoroutineContext {
    // If this node's own element has the key, removing it simply leaves the left side.
    element[key]?.let { return left }

    val newLeft = left.minusKey(key)

    return when {
      // An unchanged left returns this node itself, so no new node is allocated.
      newLeft === left -> this
      // When the left side empties, the chain collapses to the bare element instead of wrapping an
      // empty context.
      newLeft === EmptyCoroutineContext -> element
      else -> CombinedContext(newLeft, element)
    }
  }

  override fun toString(): String =
    "[${fold("", ToStringFold)}]"
}
