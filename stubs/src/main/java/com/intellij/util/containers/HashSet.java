// Stand-in of the host platform: a hash set.
package com.intellij.util.containers;

public class HashSet<E> extends java.util.HashSet<E> {
}
