/*
 * Base of validation problems. It stores a name, a description and an untyped consequences value
 * given at construction, and leaves repairability and the repair itself to subclasses.
 */
package com.ixleza.validation;

/** A problem found by validation: its name, description and consequences, and whether it can be repaired. */
public abstract class BaseProblem {
  private final String name;
  private final String description;
  private final Object consequences;

  protected BaseProblem(String name, String description, Object consequences) {
    this.name = name;
    this.description = description;
    this.consequences = consequences;
  }

  public final String getName() {
    return name;
  }

  public final String getDescription() {
    return description;
  }

  /** What leaving or repairing the problem costs. */
  public final Object getConsequences() {
    return consequences;
  }

  public abstract boolean isRepairable();

  /** Repairs the problem. */
  public abstract void repair();

  @Override
  public String toString() {
    // Concatenation prints null as the word null: name "X" with a null description gives "X:
    // null".
    return name + ": " + description;
  }
}
