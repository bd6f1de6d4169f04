/*
 * Holds two byte arrays as a pair, stored by reference without copying.
 */
package app.grid;

public final class ByteRowPair {
  public final byte[] first;
  public final byte[] second;

  public ByteRowPair(byte[] first, byte[] second) {
    this.first = first;
    this.second = second;
  }
}
