package functions

import kotlin.coroutines.CoroutineContext

typealias Operation<R> = (R, CoroutineContext.Element) -> R
