/*
 * Fixture of faces-annotated classes and EL lookups: get asks an ELResolver for cart, prefs and
 * store with a null base, then calls A's own getValue with cart. A is the managed bean cart; the
 * rest are an unnamed managed bean, a converter, a component and validators, one of them nested.
 */
package s;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.faces.bean.ManagedBean;
import javax.faces.component.FacesComponent;
import javax.faces.component.UIOutput;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;

@ManagedBean(name = "cart")
public class A {
  Object get(ELResolver r, ELContext c, A a) {
    r.getValue(c, null, "cart");
    r.getValue(c, null, "prefs");
    r.getValue(c, null, "store");
    return a.getValue(c, null, "cart");
  }

  Object getValue(ELContext c, Object base, Object property) {
    return null;
  }
}

@ManagedBean
class Prefs {
}

@FacesConverter("money")
class Money implements Converter {
}

@FacesComponent("s.Tag")
class Tag extends UIOutput {
}

@FacesValidator("range")
class Range {
}

@FacesValidator("zip")
class Zip implements Validator {
  @FacesValidator("zip.Inner")
  static class InnerCheck {
  }
}
