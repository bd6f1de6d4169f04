package app.viewmodel;

import F0.e;

import androidx.lifecycle.I_2;

import m.k_2;

public final class ClearableViewModel extends I_2 {
  public final k_2 store = new k_2();
  /**
   * One pool shared by every instance, created once when the class loads, with argument 10.
   */
  public static final e pool = new e(10);

  @Override
  public final void a() {
    k_2 store = this.store;
    int size = store.d;
    if (size > 0) {
      V0.a_2.j(store.c[0]);
      throw null;
    }
    // drop every stored entry and reset the size
    Object[] values = store.c;
    for (int i = 0; i < size; i++) {
      values[i] = null;
    }
    store.d = 0;
  }
}
