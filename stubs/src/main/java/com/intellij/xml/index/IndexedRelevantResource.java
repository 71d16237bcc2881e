// Stand-in of the host platform: an indexed key/value found in a file, with the file's relevance.
package com.intellij.xml.index;

import com.intellij.openapi.vfs.VirtualFile;

public class IndexedRelevantResource<K, V> {
  private final VirtualFile myFile;
  private final K myKey;
  private final V myValue;
  private final int myRelevance;

  public IndexedRelevantResource(VirtualFile file, K key, V value, int relevance) {
    myFile = file;
    myKey = key;
    myValue = value;
    myRelevance = relevance;
  }

  public VirtualFile getFile() {
    return myFile;
  }

  public K getKey() {
    return myKey;
  }

  public V getValue() {
    return myValue;
  }

  public int getRelevance() {
    return myRelevance;
  }
}
