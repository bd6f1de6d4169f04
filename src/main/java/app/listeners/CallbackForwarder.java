package app.listeners;

/**
 * Passes every value to the callback unchanged; kind does not alter the behaviour.
 */
public final class CallbackForwarder {
  private final j1.k_2 callback;
  private final int kind;

  public CallbackForwarder(j1.k_2 callback, int kind) {
    this.kind = kind;
    this.callback = callback;
  }

  public final void forward(Object p) {
    switch (kind) {
      case 0:
        callback.a(p);
        break;
      default:
        callback.a(p);
        break;
    }
  }
}
