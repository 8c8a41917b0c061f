/*
 * Records how severe a repair is; the constructor is private, so instances come only from the
 * static factory, and minor() always yields MINOR.
 */
package com.ixleza.pdfdoc.generating.validation;

/** What a repair costs: its severity. */
public class PdfRepairConsequences {
  private final PdfRepairSeverity severity;

  private PdfRepairConsequences(PdfRepairSeverity severity) {
    this.severity = severity;
  }

  /** A minor repair of the given description. */
  public static PdfRepairConsequences minor(String description) {
    return new PdfRepairConsequences(PdfRepairSeverity.MINOR);
  }

  public final PdfRepairSeverity getSeverity() {
    return severity;
  }
}
