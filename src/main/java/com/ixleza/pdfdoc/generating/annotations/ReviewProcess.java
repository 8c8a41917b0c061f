/*
 * Base of review processes: a subclass passes the names of its review states to the constructor
 * and supplies the process name.
 */
package com.ixleza.pdfdoc.generating.annotations;

/** A review process of markup annotations and the states a review in it can have. */
public abstract class ReviewProcess
{
	private final String[] stateNames;

	protected ReviewProcess(String[] stateNames)
	{
		this.stateNames = stateNames;
	}

	public abstract String getProcessName();
}
