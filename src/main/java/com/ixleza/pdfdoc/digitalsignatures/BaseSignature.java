/*
 * Holds the CMS data a signature is made with; the reference is fixed at construction.
 */
package com.ixleza.pdfdoc.digitalsignatures;

/** A signature to apply when a document is saved. */
public class BaseSignature {
  private final CmsInformation cmsInformation;

  public BaseSignature(CmsInformation cmsInformation) {
    this.cmsInformation = cmsInformation;
  }

  public final CmsInformation getCmsInformation() {
    return cmsInformation;
  }
}
