/*
 * Callers first make a repair context for the document, then pass it to validate, which reports
 * problems into the given list.
 */
package com.ixleza.validation;

/** Something that can check itself and report its problems. */
public interface Validatable {
  /** The context repairs of this object need, made for the document it belongs to. */
  RepairContext makeRepairContext(Object document);

  void validate(ProblemList result, RepairContext context);
}
