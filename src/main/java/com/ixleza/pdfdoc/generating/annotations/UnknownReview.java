/*
 * A review process with exactly one state, named by the caller, that reports whatever process name
 * it was given.
 */
package com.ixleza.pdfdoc.generating.annotations;

public class UnknownReview extends ReviewProcess {

	public UnknownReview(String processName, String stateName) {
		super(new String[] { stateName });
		this.processName = processName;
	}

	private String processName;

	@Override
	public String getProcessName() {
		return this.processName;
	}

}
