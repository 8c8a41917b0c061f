/*
 * Keeps resources in two levels, by kind and then by id, creating a kind's map on its first put.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A resource dictionary: for each kind, resources by name. */
@AtalaInternal
public class PdfResources extends FieldParent implements ResourceHolder {
  private final EnumMap<ResourceKey, Map<String, Object>> resources =
      new EnumMap<ResourceKey, Map<String, Object>>(ResourceKey.class);

  public void putResource(ResourceKey key, String id, Object value) {
    Map<String, Object> kind = resources.get(key);
    if (kind == null) {
      // Insertion order is kept within a kind; putting an id again replaces its value in place.
      kind = new LinkedHashMap<String, Object>();
      resources.put(key, kind);
    }
    kind.put(id, value);
  }

  @Override
  public Object getResource(ResourceKey key, String id) {
    Map<String, Object> kind = resources.get(key);
    return kind == null ? null : kind.get(id);
  }

  @Override
  public Object getResourceClass(ResourceKey key) {
    // Returns the whole id map of the kind, or null if nothing of that kind was put.
    return resources.get(key);
  }
}
