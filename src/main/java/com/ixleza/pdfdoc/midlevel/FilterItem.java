/*
 * Wraps one name with value semantics: equals and hashCode use the name alone, so items with equal
 * names match as map keys, and toString returns the name. A null name makes equals and hashCode
 * throw.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A named entry, such as a filter, a font or a stamp name. */
@AtalaInternal
public class FilterItem {
  private final String name;

  public FilterItem(String name) {
    this.name = name;
  }

  public static FilterItem fromString(String name) {
    return new FilterItem(name);
  }

  public final String getName() {
    return name;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof FilterItem && ((FilterItem) obj).name.equals(name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public String toString() {
    return name;
  }
}
