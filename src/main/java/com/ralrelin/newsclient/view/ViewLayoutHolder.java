/*
 * Declares an empty final class holding no fields or methods.
 */
package com.ralrelin.newsclient.view;

public final class ViewLayoutHolder {
}
