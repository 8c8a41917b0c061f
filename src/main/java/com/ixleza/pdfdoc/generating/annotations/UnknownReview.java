package com.ixleza.pdfdoc.generating.annotations;

public class UnknownReview extends ReviewProcess {

	public UnknownReview(String name, String processName) {
		super(new String[] { processName });
		this.processName = name;
	}

	private String processName;

	@Override
	public String getProcessName() {
		return this.processName;
	}

}
