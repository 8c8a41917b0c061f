/*
 * Maps a method's source name to its run-time name for reflective lookup; the mapping returns the
 * name unchanged, so type and parameter types are not consulted.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** Gives the name a method has in a class at run time, for methods looked up by their source name. */
@AtalaInternal
public final class MethodNameMapper {
	private MethodNameMapper() {
	}

	/** The run-time name of the method; classes here keep their source names, so it is the name given. */
	public static String getMappedName(String name, Class<?> type, Class<?>[] parameterTypes) {
		return name;
	}
}
