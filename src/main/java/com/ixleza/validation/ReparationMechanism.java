/*
 * The callback that Problem.repair calls with the owner and context it holds.
 */
package com.ixleza.validation;

/** Repairs one kind of problem of an owner. */
public interface ReparationMechanism<O, C extends RepairContext> {
  void repair(O owner, C context);
}
