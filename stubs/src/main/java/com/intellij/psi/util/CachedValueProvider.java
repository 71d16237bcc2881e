// Stand-in of the host platform: computes a cached value (with dependencies it names).
package com.intellij.psi.util;

@FunctionalInterface
public interface CachedValueProvider<T> {
  Result<T> compute();

  class Result<T> {
    private final T myValue;

    public Result(T value, Object... dependencies) {
      myValue = value;
    }

    /** Every value is recomputed after any PSI change, so the dependencies are not kept. */
    public static <T> Result<T> create(T value, Object... dependencies) {
      return new Result<>(value, dependencies);
    }

    public T getValue() {
      return myValue;
    }
  }
}
