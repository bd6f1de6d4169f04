/*
 * Holds twelve attribute ids for one styleable; an id's position in the array is its index within
 * that styleable.
 */
package app.res;

/** Attribute ids of a styleable. */
public abstract class StyleableAttrs {
  public static final int[] ATTRS = {
          16842948, 16842987, 16842993,
          2130969034, 2130969035,
          2130969036, 2130969037,
          2130969038, 2130969186,
          2130969485, 2130969541,
          2130969552
  };
}
