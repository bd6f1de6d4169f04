/*
 * Checks small helper classes in isolation under Robolectric. It covers GridHelper's text form and
 * cell access, and GridHelper used as a window-insets listener that grows a bar by the status-bar
 * inset. It also covers the view orders produced by the two view-tree sequences, and how
 * CombinedContext prints, drops keys and compares. Each test builds its own objects, so the tests
 * share no state. The private Named element serves the context test and the toList helper serves
 * the sequence test.
 */
package com.dorrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.grid.GridHelper;
import app.viewtree.SingleViewSequence;
import app.viewtree.ViewTreeSequence;
import coroutine.context.CombinedContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.sequences.Sequence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

  @Test
  public void gridTextShowsCellsRowByRow() {
    // A 3-column, 2-row grid. The expected text below has three cells per row and two rows.
    GridHelper grid = new GridHelper(3, 2);
    grid.setValue(0, 0, 1);
    grid.setFlag(2, 1, true);
    grid.setValue(1, 1, 5);
    // Each cell prints as two characters and each row ends in a newline. Row 0 shows the 1 at
    // column 0. In row 1 the flagged cell (2,1) prints as 1 and the cell holding 5 prints blank,
    // so the text form is not the raw value, which getValue still returns.
    assertEquals(" 1 0 0\n 0   1\n", grid.toString());
    assertEquals(5, grid.getValue(1, 1));
  }

  @Test
  public void insetsListenerAddsTopInsetToHeightAndPadding() {
    Context ctx = RuntimeEnvironment.getApplication();
    View bar = new View(ctx);
    bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
    bar.setPadding(5, 10, 5, 0);
    WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 24, 0, 0)).build();

    // Base height 100 and base top padding 10 are what the listener adds the inset to: 100 + 24 =
    // 124 for the height and 10 + 24 = 34 for the top padding. Left padding 5 is untouched.
    ViewCompat.setOnApplyWindowInsetsListener(bar, new GridHelper(bar, 100, 10));
    ViewCompat.dispatchApplyWindowInsets(bar, insets);
    assertEquals(124, bar.getLayoutParams().height);
    assertEquals(34, bar.getPaddingTop());
    assertEquals(5, bar.getPaddingLeft());

    // a negative base height leaves the height alone; the padding still follows
    GridHelper keepHeight = new GridHelper(bar, -1, 0);
    // Called directly, the listener hands back the very insets object it was given. With base
    // padding 0 the top padding becomes 0 + 24 = 24.
    assertSame(insets, keepHeight.onApplyWindowInsets(bar, insets));
    assertEquals(124, bar.getLayoutParams().height);
    assertEquals(24, bar.getPaddingTop());
  }

  @Test
  public void viewTreeIsWalkedInPreOrder() {
    Context ctx = RuntimeEnvironment.getApplication();
    LinearLayout root = new LinearLayout(ctx);
    FrameLayout a = new FrameLayout(ctx);
    View a1 = new View(ctx);
    View a2 = new View(ctx);
    TextView b = new TextView(ctx);
    a.addView(a1);
    a.addView(a2);
    root.addView(a);
    root.addView(b);

    // ViewTreeSequence yields the root's descendants depth-first, each parent before its children,
    // and leaves the root out. SingleViewSequence puts the root in front, and for a leaf it yields
    // just that view.
    List<View> expected = new ArrayList<>(List.of(a, a1, a2, b));
    assertEquals(expected, toList(new ViewTreeSequence(root)));
    expected.add(0, root);
    assertEquals(expected, toList(new SingleViewSequence(root)));
    assertEquals(List.of(b), toList(new SingleViewSequence(b)));
  }

  @Test
  public void combinedContextFoldsMinusKeyAndText() {
    Named a = new Named("a");
    Named b = new Named("b");
    Named c = new Named("c");
    // Each Named element carries its own key, so a, b and c never replace one another. The inner
    // pair sits on the left, so printing runs a, b, c.
    CombinedContext abc = new CombinedContext(new CombinedContext(a, b), c);
    assertEquals("[a, b, c]", abc.toString());
    // dropping the innermost leaves a two-element chain, not one wrapped around the empty context
    assertEquals("[b, c]", abc.minusKey(a.getKey()).toString());
    // Removing one side of a pair returns the other element itself rather than a new wrapper.
    assertSame(a, new CombinedContext(a, b).minusKey(b.getKey()));
    // A key absent from the chain gives back the same instance; a fresh Named key matches nothing
    // here.
    assertSame(abc, abc.minusKey(new Named("x").getKey()));
    // Equality ignores order: the same elements combined in either order compare equal.
    assertEquals(new CombinedContext(a, b), new CombinedContext(b, a));
  }

  /**
   * Drains the sequence through its iterator into a list, so view orders can be compared with
   * assertEquals.
   */
  private static List<View> toList(Sequence<View> seq) {
    List<View> out = new ArrayList<>();
    for (Iterator<View> it = seq.iterator(); it.hasNext(); ) {
      out.add(it.next());
    }
    return out;
  }

  /** An element with a key of its own, shown by its name. */
  private static final class Named extends AbstractCoroutineContextElement {
    private final String name;

    Named(String name) {
      // An anonymous Key subclass per instance makes every Named key distinct, so minusKey matches
      // only the element the key came from.
      super(new CoroutineContext.Key<Named>() {});
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }
}
