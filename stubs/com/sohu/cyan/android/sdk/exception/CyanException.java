/*
 * Stand-in for the Changyan comment SDK's error (CyanException).
 */
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
}
