/*
 * Enumerates the choices for an accepted problem: repair it, leave it, or defer.
 */
package com.ixleza.pdfdoc.repair;

/** Whether an accepted problem is repaired, or left to the default rules. */
public enum RepairAction {
  DEFAULT, REPAIR, NO_REPAIR
}
