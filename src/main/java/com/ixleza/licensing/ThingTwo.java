/*
 * Public class with no members beyond the implicit no-argument constructor.
 */
package com.ixleza.licensing;

public class ThingTwo 
{
}
