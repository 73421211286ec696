/*
 * Immutable outcome of a command, built only through ok or fail; ok never carries a message.
 */
package com.drametia.basic.ui.command;

/**
 * 命令执行结果
 */
public class Result {

	private final boolean success;
	private final String message;

	private Result(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public static Result ok() {
		return new Result(true, null);
	}

	/**
	 * The message is stored exactly as given, so a null argument yields a failure with a null
	 * message.
	 */
	public static Result fail(String message) {
		return new Result(false, message);
	}

	public boolean success() {
		return success;
	}

	/** 失败原因，成功时为null */
	public String getMessage() {
		return message;
	}
}
