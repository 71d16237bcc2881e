/*
 * Its int field size appears under the cart bean in the tool window test.
 */
package app;

public class Cart {
  private int size;
}
