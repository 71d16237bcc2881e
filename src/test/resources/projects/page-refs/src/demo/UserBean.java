/*
 * Fixture bean with write-only name (String) and age (int) properties.
 */
package demo;

public class UserBean {
  public void setName(String name) {}
  public void setAge(int age) {}
}
