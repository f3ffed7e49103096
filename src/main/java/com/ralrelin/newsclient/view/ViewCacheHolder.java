/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralrelin.newsclient.view;

public final class ViewCacheHolder {
}
