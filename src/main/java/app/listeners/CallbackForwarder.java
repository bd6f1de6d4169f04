/*
 * Passes each value given to forward on to a stored Kotlin function; both branches of the kind
 * switch make the same call, so kind does not change the result.
 */
package app.listeners;

import kotlin.jvm.functions.Function1;

public final class CallbackForwarder {
  private final Function1 callback;
  private final int kind;

  public CallbackForwarder(Function1 callback, int kind) {
    this.kind = kind;
    this.callback = callback;
  }

  public final void forward(Object p) {
    switch (kind) {
      case 0:
        callback.invoke(p);
        break;
      default:
        callback.invoke(p);
        break;
    }
  }
}
