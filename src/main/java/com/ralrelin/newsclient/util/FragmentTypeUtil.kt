/*
 * Maps a channel id and its optional sub-channel list to the fragment that shows that channel. The
 * checks run in a fixed order. The top channel comes first, so it ignores any sub-channels. Next,
 * a non-empty childData list gives a tab fragment whatever the id. After that, fixed ids pick
 * their own fragments, and any other id gets a ChannelFragment for that id.
 */
package com.ralrelin.newsclient.util

import androidx.fragment.app.Fragment

import com.ralrelin.newsclient.activity.web.YueDuWebFragment
import com.ralrelin.newsclient.base.BaseVbFragment
import com.ralrelin.newsclient.entity.MenuEntity
import com.ralrelin.newsclient.fragment.AhPlatformFragment
import com.ralrelin.newsclient.fragment.ChannelFragment
import com.ralrelin.newsclient.fragment.FbhFragment
import com.ralrelin.newsclient.fragment.LiveFragment
import com.ralrelin.newsclient.fragment.SubTabFragment
import com.ralrelin.newsclient.fragment.TopFragment
import com.ralrelin.newsclient.fragment.WebFragment
import com.ralrelin.newsclient.fragment.YouAhFragment
import com.ralrelin.newsclient.fragment.ZbFragment
import com.ralrelin.newsclient.video.episode.EpisodeListFragment
import com.ralrelin.newsclient.video.fragment.VideoChannelFragment

import java.util.ArrayList

object FragmentTypeUtil {
    @JvmStatic
    fun getFragment(id: Int, title: String = "", childData: ArrayList<MenuEntity.DataBean.SubchannelBean>?): Fragment {
        val fragment: BaseVbFragment

        // Reordering these branches changes results: moving the childData check first would give
        // the top channel a SubTabFragment whenever it has sub-channels.
        fragment = if (id == Constants.TopChannel) {
            TopFragment.getInstance(Constants.TopChannel)
        } else if (childData != null && childData.isNotEmpty()) {
            // An empty list is treated the same as null.
            SubTabFragment.getInstance(childData)
        } else if (id == Constants.AhPlatForm) {
            AhPlatformFragment.getInstance()
        } else if (id == Constants.VideoChannel) {
            VideoChannelFragment()
        } else if (id == Constants.VideoLive) {
            LiveFragment.getInstance(Constants.VideoLive)
        } else if (id == Constants.ZhuBo) {
            ZbFragment()
        } else if (id == Constants.YouAh) {
            YouAhFragment()
        } else if (id == Constants.YueDu) {
            YueDuWebFragment(Constants.YueDuURL, id)
        } else if (id == Constants.Fbh) {
            FbhFragment.getInstance()
        } else if (id == Constants.Radio) {
            WebFragment(Constants.KEY_RADIO_CHANNEL, mId = id)
        } else if (id == Constants.Episode) {
            EpisodeListFragment()
        } else {
            ChannelFragment.getInstance(id)
        }

        return fragment
    }
}
