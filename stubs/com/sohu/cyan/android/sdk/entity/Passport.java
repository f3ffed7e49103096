/*
 * Stand-in for the Changyan comment SDK's author of a comment (the type of Comment.passport).
 */
package com.sohu.cyan.android.sdk.entity;

public class Passport {

    public String nickname;
}
