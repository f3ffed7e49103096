/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.ralrelin.newsclient.util;

public final class UtilMarkerOne {
}
