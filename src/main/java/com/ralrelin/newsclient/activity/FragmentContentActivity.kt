/*
 * Hosts a single LbsFragment below a toolbar titled "城市". The view binding is inflated lazily and
 * its root returned as the layout. onCreate then sets up the toolbar and puts
 * LbsFragment.getInstance(false) into the fragment_content container.
 */
package com.ralrelin.newsclient.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.base.BaseVbActivity
import com.ralrelin.newsclient.databinding.ActivityContentBinding
import com.ralrelin.newsclient.fragment.LbsFragment

class FragmentContentActivity : BaseVbActivity() {
    private val binding: ActivityContentBinding by lazy {
        ActivityContentBinding.inflate(layoutInflater)
    }

    override fun getLayoutId(): View {
        val root: LinearLayout = binding.root
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolBarConfig(binding.topBar,this,"城市",true)
        // replace swaps out whatever fragment the container holds, and commitAllowingStateLoss
        // does not throw if the state has already been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_content, LbsFragment.getInstance(false))
            .commitAllowingStateLoss()
    }
}
