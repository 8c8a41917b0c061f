/*
 * Holds whether damaged array elements are repaired, which is on by default.
 */
package com.ixleza.pdfdoc.repair;

/** Options for repairing arrays. */
public class ArrayRepairOptions {
  private boolean repairDamagedElements = true;

  public final boolean getRepairDamagedElements() {
    return repairDamagedElements;
  }
}
