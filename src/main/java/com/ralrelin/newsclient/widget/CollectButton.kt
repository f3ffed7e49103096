/*
 * An image button shows one of two icons for whether a piece of content is collected. Each click
 * sends a collect request for the bound id, and the icon flips only when the response has state 0.
 * bindData sets both the state and the id, so it should run before the first click; until then the
 * id is -1. The request runs on the io scheduler and its result is handled on the main thread, so
 * the icon is only changed from the main thread.
 */
package com.ralrelin.newsclient.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.base.BaseEntity
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.SpUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CollectButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(
    context,
    attrs
), View.OnClickListener {

    /**
     * Changed only by bindData and by a successful response, never at the moment of the click.
     */
    private var isCollect: Boolean = false

    private var mId: Int = -1

    init {
        setOnClickListener(this)
        scaleType = ImageView.ScaleType.FIT_CENTER
        updateButtonState()
    }

    private fun updateButtonState() {
        if (isCollect) {
            setImageResource(R.mipmap.ic_collect)
        } else {
            setImageResource(R.mipmap.ic_un_collect)
        }
    }

    fun bindData(collect: Int, contentId: Int) {
        // Only 1 counts as collected; 0 or any other value shows the uncollected icon.
        isCollect = collect == 1
        mId = contentId
        updateButtonState()
    }

    override fun onClick(v: View?) {
        // The token is read again on every click, so a login after bindData is still picked up.
        val token = SpUtils.getString("key_token", "")
        Network.getNewsApi().setCollect(token, mId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseEntity> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(baseEntity: BaseEntity) {
                    // For example, a collected button whose response has state 0 sets isCollect to
                    // false and shows ic_un_collect; any other state leaves the icon as it was.
                    if (baseEntity.state == 0) {
                        isCollect = !isCollect
                        updateButtonState()
                    }
                }

                override fun onError(e: Throwable) {
                    disposable?.dispose()
                }

                override fun onComplete() {
                    disposable?.dispose()
                }

                // Belongs to this one request: it is set in onSubscribe and disposed when the
                // request completes or fails.
                private var disposable: Disposable? = null
            })
    }

}
