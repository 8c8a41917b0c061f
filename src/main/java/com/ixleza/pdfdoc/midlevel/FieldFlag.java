/*
 * Lists the form field flags; all builds a new, modifiable EnumSet of every constant on each call,
 * so changing it leaves other callers' sets alone.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.EnumSet;

/** The /Ff flags of form fields. */
@AtalaInternal
public enum FieldFlag {
  READ_ONLY, REQUIRED, NO_EXPORT, MULTILINE, PASSWORD, NO_TOGGLE_TO_OFF, RADIO, PUSHBUTTON, COMBO, EDIT, SORT,
  FILE_SELECT, MULTI_SELECT, DO_NOT_SPELL_CHECK, DO_NOT_SCROLL, COMB, RADIOS_IN_UNISON, RICH_TEXT,
  COMMIT_ON_SEL_CHANGE;

  public static EnumSet<FieldFlag> all() {
    return EnumSet.allOf(FieldFlag.class);
  }
}
