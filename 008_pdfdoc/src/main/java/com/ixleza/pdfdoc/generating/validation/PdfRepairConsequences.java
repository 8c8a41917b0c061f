package com.ixleza.pdfdoc.generating.validation;

/** What a repair costs: its severity and a description of the change. */
public class PdfRepairConsequences {
  private final PdfRepairSeverity severity;
  private final String description;

  public PdfRepairConsequences(PdfRepairSeverity severity, String description) {
    this.severity = severity;
    this.description = description;
  }

  public static PdfRepairConsequences minor(String description) {
    return new PdfRepairConsequences(PdfRepairSeverity.MINOR, description);
  }

  public final PdfRepairSeverity getSeverity() {
    return severity;
  }

  public final String getDescription() {
    return description;
  }
}
