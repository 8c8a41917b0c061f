/*
 * Public class with no fields or methods; only the implicit no-argument constructor exists.
 */
package com.ixleza.licensing;

public class ThingOne {
}
