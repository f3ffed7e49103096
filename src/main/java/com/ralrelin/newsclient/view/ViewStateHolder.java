/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.ralrelin.newsclient.view;

public final class ViewStateHolder {
}
