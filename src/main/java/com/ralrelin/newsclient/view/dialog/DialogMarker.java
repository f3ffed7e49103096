/*
 * An empty final class with no members, fields or behavior.
 */
package com.ralrelin.newsclient.view.dialog;

public final class DialogMarker {
}
