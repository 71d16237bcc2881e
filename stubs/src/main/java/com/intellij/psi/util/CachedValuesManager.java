// Stand-in of the host platform: makes cached values; each is recomputed after any PSI change.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;

public class CachedValuesManager {
  private static final CachedValuesManager INSTANCE = new CachedValuesManager();

  public static CachedValuesManager getManager(Project project) {
    return INSTANCE;
  }

  public <T> CachedValue<T> createCachedValue(CachedValueProvider<T> provider, boolean trackValue) {
    return new CachedValue<T>() {
      private long myCount = -1;
      private T myValue;

      public T getValue() {
        // Unlike the platform, the provider's dependencies and trackValue are ignored here: any
        // change of the global count forces a recompute.
        long count = PsiModificationTracker.getInstance(null).getModificationCount();
        if (count != myCount) {
          CachedValueProvider.Result<T> result = provider.compute();
          myValue = result == null ? null : result.getValue();
          myCount = count;
        }
        return myValue;
      }
    };
  }
}
