/*
 * Declares an empty final class with no members and no behavior.
 */
package com.ralrelin.newsclient.view;

public final class ViewThemeHolder {
}
