/*
 * A single-method contract: dispose releases whatever the implementer holds.
 */
package com.ixleza.shared;

/** An object that holds resources to release when it is no longer used. */
public interface Disposable {
	void dispose();
}
