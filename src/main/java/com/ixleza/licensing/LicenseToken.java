/*
 * Abstract base type with no members, so it can be extended but not created directly.
 */
package com.ixleza.licensing;

public abstract class LicenseToken {

}
