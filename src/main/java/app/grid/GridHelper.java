/*
 * One class with three roles fixed by its constructor; mode is set once and decides what data
 * holds. The (columns, rows) constructor makes data a rows-by-columns byte array indexed [y][x],
 * which getValue, setValue and setFlag read and write and toString prints. The View constructor
 * stores a view that onApplyWindowInsets resizes and pads. The Context constructor reads State
 * attributes into columns, rows and constraintSet. The accessors cast data without checking mode,
 * so call them only on an instance from the matching constructor.
 */
package app.grid;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.R;

/**
 * Depending on the constructor: a byte grid (mode 0), an insets listener for a view (mode 1)
 * or a reader of layout attributes (mode 2).
 */
public final class GridHelper implements OnApplyWindowInsetsListener {

  public final int mode;
  public int columns;
  public int rows;
  public final Object data;
  // mode 2: the constraints of the layout that the constraints attribute names, or null
  public ConstraintSet constraintSet;

  public GridHelper(int columns, int rows) {
    mode = 0;
    data = new byte[rows][columns];
    this.columns = columns;
    this.rows = rows;
  }

  /**
   * x is the column and must be below columns, and y is the row and must be below rows.
   */
  public final byte getValue(int x, int y) { return ((byte[][]) data)[y][x]; }
  /**
   * Only the low 8 bits of value are kept, so 300 is stored as 44.
   */
  public final void setValue(int x, int y, int value) { ((byte[][]) data)[y][x] = (byte) value; }
  public final void setFlag(int x, int y, boolean b) { ((byte[][]) data)[y][x] = (byte) (b ? 1 : 0); }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    // The top system-bar inset is added to both base values, so a base height of 56 with a top
    // inset of 24 gives a height of 80.
    int top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
    // in this mode columns is the base height and rows the base top padding of the stored view
    View v = (View) data;
    // A negative base height leaves the layout height alone, and only the top padding changes.
    if (columns >= 0) {
      v.getLayoutParams().height = columns + top;
      // Passing the same params object back makes the view apply the changed height.
      v.setLayoutParams(v.getLayoutParams());
    }
    v.setPadding(v.getPaddingLeft(), rows + top, v.getPaddingRight(), v.getPaddingBottom());
    return insets;
  }

  @Override
  public String toString() {
    // Only the byte-grid mode has a grid to print; the other modes use Object's string.
    if (mode != 0) {
      return super.toString();
    }
    StringBuilder sb = new StringBuilder(columns * rows * 2 + 2);
    for (int y = 0; y < rows; y++) {
      byte[] row = ((byte[][]) data)[y];
      for (int x = 0; x < columns; x++) {
        byte v = row[x];
        // A cell holding 0 or 1 prints as a space and that digit, and any other value prints two
        // spaces, so every cell stays two characters wide; a row of 1 and 5 prints as " 1  " and a
        // newline.
        switch (v) {
          case 0:
            sb.append(" 0");
            break;
          case 1:
            sb.append(" 1");
            break;
          default:
            sb.append("  ");
        }
      }
      sb.append('\n');
    }
    return sb.toString();
  }

  public GridHelper(Context context, XmlResourceParser parser) {
    mode = 2;
    data = new ArrayList<>();
    // Starting at -1 makes -1 the fallback when the layout attribute holds no resource id.
    rows =-1;
    TypedArray attrs = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State);

    int n = attrs.getIndexCount();
    for (int i = 0; i < n; i++) {
      int attr= attrs.getIndex(i);
      // Indices are positions within R.styleable.State, not attribute ids.
      if (attr==0) {
        // Keeps the current columns value when the attribute is not a resource reference.
        columns = attrs.getResourceId(attr, columns);
      } else if (attr==1) {
        rows = attrs.getResourceId(attr,rows);
        var resType= context.getResources().getResourceTypeName(rows);
        context.getResources().getResourceName(rows);
        if ("layout".equals(resType)) {
        LayoutInflater infl = LayoutInflater.from(context);
          constraintSet = new ConstraintSet();
          // The layout is inflated without a parent, and its root must be a ConstraintLayout or
          // the cast throws; the clone copies the root's child constraints.
          constraintSet.clone((ConstraintLayout) infl.inflate(rows, null));
        }
      }
    }

    // The TypedArray must not be read after it is recycled.
    attrs.recycle();
  }
  public GridHelper(View view, int columns, int rows) {
    mode = 1;
    this.columns = columns;
    this.data = view;
    this.rows = rows;
  }
}
