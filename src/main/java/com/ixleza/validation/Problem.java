/*
 * Binds an owner, a context and an optional ReparationMechanism. The problem is repairable exactly
 * when a mechanism is present, and repair hands the owner and context to that mechanism.
 */
package com.ixleza.validation;

/** A problem of an owner, repaired by its mechanism in its context. */
public class Problem<O, C extends RepairContext> extends BaseProblem {
  private final O owner;
  private final C context;
  private final ReparationMechanism<O, C> mechanism;

  public Problem(O owner, String name, String description, Object consequences, C context,
      ReparationMechanism<O, C> mechanism) {
    super(name, description, consequences);
    this.owner = owner;
    this.context = context;
    this.mechanism = mechanism;
  }

  public final C getContext() {
    return context;
  }

  @Override
  public boolean isRepairable() {
    return mechanism != null;
  }

  @Override
  public void repair() {
    // With no mechanism, repair throws IllegalStateException carrying the problem's name, so call
    // isRepairable first.
    if (mechanism == null)
      throw new IllegalStateException(getName());
    mechanism.repair(owner, context);
  }
}
