package coroutine.context

import kotlin.coroutines.CoroutineContext

// Joins the elements' texts with ", " while folding.
internal object ToStringFold : (String, CoroutineContext.Element) -> String {
  override fun invoke(acc: String, element: CoroutineContext.Element): String =
    if (acc.isEmpty()) element.toString() else "$acc, $element"
}
