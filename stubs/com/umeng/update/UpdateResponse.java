/*
 * Stand-in for the Umeng update SDK: the description of an available update. The stand-in never
 * finds an update, so it never makes one.
 */
package com.umeng.update;

public class UpdateResponse {

    private UpdateResponse() {
    }
}
