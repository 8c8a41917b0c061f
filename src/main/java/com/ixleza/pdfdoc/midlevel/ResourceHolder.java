package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** Something content can look its named resources up in. */
@AtalaInternal
public interface ResourceHolder {
  /** The resource of the kind under the name, or null. */
  Object getResource(ResourceKey key, String id);

  /** All resources of the kind, or null. */
  Object getResourceClass(ResourceKey key);
}
