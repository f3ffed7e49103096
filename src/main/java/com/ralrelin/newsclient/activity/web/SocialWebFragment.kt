/*
 * A WebFragment that loads Constants.KEY_UGC_URL by default, over a social background, with
 * status-bar insets applied as margins. It registers with EventUtil after its widgets are set up
 * and unregisters in onDestroy, so ShowVideoEvent posts reach refresh on the main thread.
 */
package com.ralrelin.newsclient.activity.web

import android.view.View

import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.entity.ShowVideoEvent
import com.ralrelin.newsclient.fragment.WebFragment
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.EventUtil
import com.ralrelin.newsclient.util.ImmersiveModeUtil
import com.orhanobut.logger.Logger

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SocialWebFragment constructor(url: String? = Constants.KEY_UGC_URL, mId: Int = 0) :
    WebFragment(url, "", mId) {

    override fun initWidget(root: View) {
        super.initWidget(root)
        EventUtil.register(this)
        ImmersiveModeUtil.handleStatusBarInsetsWithMargin(binding.root)
        binding.webRoot.setBackgroundResource(R.mipmap.bg_social)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(entity: ShowVideoEvent) {
        if (entity.isNeedUpdateStorage) {
            // The web view container is paused and then resumed only when the event asks for a
            // storage update.
            binding.webViewContainer.run {
                onPause()
                onResume()
            }
            Logger.d("ShowVideoEvent")
        }
    }
}
