/*
 * Holds five repair switches that all start on. Nothing in the class can change them, so every
 * getter returns true. The getters are final, so subclasses cannot report other values.
 */
package com.ixleza.pdfdoc.repair;

/** Options for repairing the structure of a document. */
public class StructureRepairOptions {
  private boolean repairNameTrees = true;
  private boolean allowPartialNameTrees = true;
  private boolean restoreOrphanedPages = true;
  private boolean rebuildCrossReferenceTable = true;
  private boolean correctInvalidDataStreamLengths = true;

  public final boolean getRepairNameTrees() {
    return repairNameTrees;
  }

  public final boolean getAllowPartialNameTrees() {
    return allowPartialNameTrees;
  }

  public final boolean getRestoreOrphanedPages() {
    return restoreOrphanedPages;
  }

  public final boolean getRebuildCrossReferenceTable() {
    return rebuildCrossReferenceTable;
  }

  public final boolean getCorrectInvalidDataStreamLengths() {
    return correctInvalidDataStreamLengths;
  }
}
