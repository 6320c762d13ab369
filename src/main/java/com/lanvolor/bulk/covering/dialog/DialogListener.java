/*
 * Two no-argument callbacks that report a dialog's outcome to its caller.
 */
package com.lanvolor.bulk.covering.dialog;

public interface DialogListener {

	/**
	 * 确认执行此方法
	 * 
	 */
	public void yes();

	/**
	 * 取消执行此方法
	 * 
	 */
	public void no();

}
