/*
 * Enumerates a selector's answer for a problem; DEFAULT defers to the built-in rules.
 */
package com.ixleza.pdfdoc.repair;

/** Whether a problem found while repairing is accepted, rejected, or left to the default rules. */
public enum ProblemAction {
  DEFAULT, ACCEPT, REJECT
}
