/*
 * Enumerates the signature reference transform methods: DocMDP, UR, FieldMDP and Identity.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The transform methods of signature references. */
@AtalaInternal
public enum TransformMethod {
  DOC_MDP, UR, FIELD_MDP, IDENTITY
}
