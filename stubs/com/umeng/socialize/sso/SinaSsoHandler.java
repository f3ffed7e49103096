/*
 * Stand-in for the Umeng social SDK (old API): the Sina Weibo sign-on handler (see UMSsoHandler).
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
