package app;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;

/**
 * Managed bean user; its cart field gets #{cart} and appears under user in the test.
 */
@ManagedBean(name = "user")
public class User {
  @ManagedProperty(value = "#{cart}")
  private Cart cart;
}
