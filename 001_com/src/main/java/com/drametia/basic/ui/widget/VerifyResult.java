/*
 * Mutable pair of a completion flag and a message, filled in by verifyInput and reused by
 * VerifyComposite across checks.
 */
package com.drametia.basic.ui.widget;

public class VerifyResult {
	/** 完成 */
	private boolean complete;
	
	/** 描述 */
	private String msg;

	public VerifyResult(boolean complete, String msg) {
		this.complete = complete;
		this.msg = msg;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
