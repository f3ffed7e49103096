/*
 * Stand-in for the iFlytek speech SDK: told when the synthesizer is ready; code 0 is success.
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
