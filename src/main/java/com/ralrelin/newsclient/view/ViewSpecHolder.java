/*
 * Declares an empty final class, with no members or behavior.
 */
package com.ralrelin.newsclient.view;

public final class ViewSpecHolder {
}
