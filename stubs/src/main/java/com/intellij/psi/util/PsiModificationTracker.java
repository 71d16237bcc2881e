// Stand-in of the host platform: counts every change of the PSI.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;

import java.util.concurrent.atomic.AtomicLong;

public class PsiModificationTracker implements ModificationTracker {
  public static final Key<?> MODIFICATION_COUNT = Key.create("MODIFICATION_COUNT");
  public static final Key<?> OUT_OF_CODE_BLOCK_MODIFICATION_COUNT = Key.create("OUT_OF_CODE_BLOCK_MODIFICATION_COUNT");
  private static final AtomicLong ourCount = new AtomicLong();
  private static final PsiModificationTracker INSTANCE = new PsiModificationTracker();

  /**
   * All projects share one count, unlike the platform's.
   */
  public static PsiModificationTracker getInstance(Project project) {
    return INSTANCE;
  }

  /** Called by every change of a file's text. */
  public static void incCounter() {
    ourCount.incrementAndGet();
  }

  public long getModificationCount() {
    return ourCount.get();
  }
}
