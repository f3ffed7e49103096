/*
 * Single no-argument callback, showPop, invoked to request showing a pop.
 */
package com.ralrelin.listener;

public interface OnShowPopListener {
	void showPop();
}
