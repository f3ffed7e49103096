/*
 * Forwards page start and end events, keyed by page name, to MobclickAgent for page-view
 * statistics.
 */
package com.ralrelin.newsclient.util

import com.umeng.analytics.MobclickAgent

object UmHelper {

  /**
   * 页面统计开始
   */
  fun onPageStart(pageName: String?) {
    MobclickAgent.onPageStart(pageName);
  }


  /**
   * 页面统计结束
   */
  fun onPageEnd(pageName: String?) {
    MobclickAgent.onPageEnd(pageName);

  }

}
