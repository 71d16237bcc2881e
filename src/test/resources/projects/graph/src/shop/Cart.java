/*
 * Fixture bean whose read-only total property always reads 0.
 */
package shop;

public class Cart {
  public int getTotal() {
    return 0;
  }
}
