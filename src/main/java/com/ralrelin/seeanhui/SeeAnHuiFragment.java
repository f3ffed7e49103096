/*
 * Declares an empty public class in the seeanhui package with no members.
 */
package com.ralrelin.seeanhui;

public class SeeAnHuiFragment {
}
