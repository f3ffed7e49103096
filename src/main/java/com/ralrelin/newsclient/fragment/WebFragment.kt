/*
 * Web page fragment that also shows a title in the toolbar when one is given.
 */
package com.ralrelin.newsclient.fragment

import android.text.TextUtils
import android.view.View
import com.ralrelin.newsclient.base.BaseWebFragment

open class WebFragment(
    url: String? = null, private val mTitle: String? = null, mId: Int = 0
) : BaseWebFragment(url, mId) {

    override fun initWidget(root: View) {
        super.initWidget(root)
        // When the title is null or empty, the toolbar title keeps its default visibility.
        if (!TextUtils.isEmpty(mTitle)) {
            binding.toolbarTitle.visibility = View.VISIBLE
            binding.toolbarTitle.setConfig(null, mTitle, false)
        }
    }
}
