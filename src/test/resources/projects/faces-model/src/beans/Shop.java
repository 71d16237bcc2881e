/*
 * Fixture bean with write-only total and count properties typed Number and Integer.
 */
package beans;

public class Shop {
  public void setTotal(Number total) {
  }

  public void setCount(Integer count) {
  }
}
