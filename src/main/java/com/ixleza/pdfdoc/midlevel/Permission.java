/*
 * Maps each user access permission to its bit in a P value, and builds that value by OR-ing the
 * masks of a set.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.EnumSet;

/** The user access permissions of an encrypted document: the bits of its P value. */
@AtalaInternal
public enum Permission {
  /**
   * Counting bits from 1, these masks are bits 3 to 12, so PRINT is 4 and PRINT_HIGH_QUALITY is
   * 2048.
   */
  PRINT(1 << 2), MODIFY(1 << 3), COPY(1 << 4), ANNOTATE(1 << 5), RESERVED_7(1 << 6), RESERVED_8(1 << 7),
  FILL_FORMS(1 << 8), EXTRACT_FOR_ACCESSIBILITY(1 << 9), ASSEMBLE(1 << 10), PRINT_HIGH_QUALITY(1 << 11),
  /** Bits 13 to 32, which must be set. */
  RESERVED_HIGH(0xFFFFF000);

  private final int mask;

  Permission(int mask) {
    this.mask = mask;
  }

  public final int getMask() {
    return mask;
  }

  /** Everything allowed. */
  public static EnumSet<Permission> getDefault() {
    // complementOf yields every constant except the reserved ones, so the default set leaves out
    // the reserved bits.
    return EnumSet.complementOf(getAllReserved());
  }

  /** The bits the specification requires set. */
  public static EnumSet<Permission> getAllReserved() {
    return EnumSet.of(RESERVED_7, RESERVED_8, RESERVED_HIGH);
  }

  /** The P value of a set of permissions. */
  public static int toInt(EnumSet<Permission> permissions) {
    int p = 0;
    for (Permission perm : permissions)
      p |= perm.mask;
    return p;
  }
}
