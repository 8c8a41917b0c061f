/*
 * Tracks a byte range that only grows, because extendTo never moves the end backwards.
 */
package com.ixleza.pdfdoc.repair;

/** A range of bytes found not to belong to any object. */
public class InvalidRange {
  private final long start;
  private long end;

  public InvalidRange(long start) {
    this.start = start;
    this.end = start;
  }

  public void extendTo(long position) {
    // With start 100, extendTo 150 and then 120 leaves the length at 50.
    end = Math.max(end, position);
  }

  public final long getLength() {
    return end - start;
  }
}
