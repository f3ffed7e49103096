/*
 * Opens a WebFragment on a preset URL with an empty second argument; callers may override the URL
 * and id.
 */
package com.ralrelin.newsclient.activity.web

import android.view.View
import com.ralrelin.newsclient.fragment.WebFragment
import com.ralrelin.newsclient.util.Constants

class YueDuWebFragment(
    url: String? = Constants.YueDuURL,
    mId: Int = 0
) : WebFragment(url, "", mId) {
    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.webViewContainer
    }
}
