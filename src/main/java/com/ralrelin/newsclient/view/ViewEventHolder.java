/*
 * Declares an empty final class that has no members or behavior.
 */
package com.ralrelin.newsclient.view;

public final class ViewEventHolder {
}
