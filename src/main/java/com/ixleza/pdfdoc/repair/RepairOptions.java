/*
 * Groups the repair settings: option objects for properties, structures and arrays, the caller's
 * problem and repair selectors, and a severity ceiling. The option objects are created with their
 * defaults when the options are built.
 */
package com.ixleza.pdfdoc.repair;

import com.ixleza.pdfdoc.generating.validation.PdfRepairSeverity;

/** What a repair may change, and the selectors a caller decides problems with. */
public class RepairOptions {
  /**
   * Both selectors start as null, so their getters return null until one is assigned.
   */
  private ProblemSelector problemSelector;
  private RepairSelector repairSelector;
  private PropertyRepairOptions propertyOptions = new PropertyRepairOptions();
  private StructureRepairOptions structureOptions = new StructureRepairOptions();
  private ArrayRepairOptions arrayOptions = new ArrayRepairOptions();
  /**
   * Starts at MAJOR, which is the most severe level of repair that is made unless the value is
   * changed.
   */
  private PdfRepairSeverity maximumAllowableSeverity = PdfRepairSeverity.MAJOR;

  public final ProblemSelector getProblemSelector() {
    return problemSelector;
  }

  public final RepairSelector getRepairSelector() {
    return repairSelector;
  }

  public final PropertyRepairOptions getPropertyOptions() {
    return propertyOptions;
  }

  public final StructureRepairOptions getStructureOptions() {
    return structureOptions;
  }

  public final ArrayRepairOptions getArrayOptions() {
    return arrayOptions;
  }

  /** Repairs with more severe consequences than this are not made. */
  public final PdfRepairSeverity getMaximumAllowableSeverity() {
    return maximumAllowableSeverity;
  }
}
