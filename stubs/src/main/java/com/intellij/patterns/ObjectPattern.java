// Stand-in of the host platform: a pattern of a class plus the conditions added to it.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;
import java.util.*;
import java.util.function.BiPredicate;

public abstract class ObjectPattern<T, Self extends ObjectPattern<T, Self>> implements ElementPattern<T> {
  private final Class<T> myClass;
  private final List<BiPredicate<Object, ProcessingContext>> myConditions = new ArrayList<>();

  protected ObjectPattern(Class<T> aClass) {
    myClass = aClass;
  }

  public boolean accepts(Object o) {
    return accepts(o, new ProcessingContext());
  }

  public boolean accepts(Object o, ProcessingContext context) {
    if (!myClass.isInstance(o)) return false;
    for (BiPredicate<Object, ProcessingContext> condition : myConditions) {
      if (!condition.test(o, context)) return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  public Self with(BiPredicate<Object, ProcessingContext> condition) {
    myConditions.add(condition);
    return (Self)this;
  }

  public Self and(ElementPattern pattern) {
    return with(pattern::accepts);
  }
}
