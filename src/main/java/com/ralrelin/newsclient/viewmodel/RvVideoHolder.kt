/*
 * Binds one news video item in a RecyclerView list to a cover-style GSY player and its like,
 * collect, comment and share controls. onBind stores the list item and cancels any detail request
 * still in flight. It then sets up the reused option builder for the item's video and list
 * position, and calls getInfo, which fills the overlay from the article detail. That detail is
 * stored in article, which toLike, toCollect and toComment need, so they do nothing until the
 * request succeeds. Playback callbacks request at most one score per bind and, on completion, post
 * a ChangeVideo event.
 */
package com.ralrelin.newsclient.viewmodel

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralrelin.newsclient.MyApplication
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.base.BaseEntity
import com.ralrelin.newsclient.entity.ArticleEntity
import com.ralrelin.newsclient.entity.ChangeVideo
import com.ralrelin.newsclient.entity.LikeEntity
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.service.RalreLinService
import com.ralrelin.newsclient.util.EventUtil
import com.ralrelin.newsclient.util.ResUtils
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.TimeStatisticsTimer
import com.ralrelin.newsclient.util.ToastUtil
import com.ralrelin.newsclient.util.ext.orElse
import com.ralrelin.newsclient.video.comment.CommentsBottomSheet
import com.ralrelin.newsclient.video.gsy.SampleCoverVideo
import com.ralrelin.newsclient.view.dialog.ShareBottomDialog
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * activity may be null; toComment then returns without showing anything.
 */
class RvVideoHolder(
	var activity: FragmentActivity?, itemView: View
) : RecyclerView.ViewHolder(itemView) {

	companion object {
		@JvmStatic
		val TAG = "RecyclerView2List"
	}

	/**
	 * Detail filled by getInfo; cleared on each bind so actions never target the item previously
	 * shown in this recycled view.
	 */
	private var article: ArticleEntity.DataBean? = null
	private var info: NewsListBean? = null
	/**
	 * Latest detail request, disposed at the next bind so a late response for the old item cannot
	 * overwrite the new item's overlay.
	 */
	private var detailDisposable: Disposable? = null
	var player: SampleCoverVideo? = null
	/**
	 * One builder per holder, reused across binds; each bind sets its fields again before build.
	 */
	private var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null
	/**
	 * Limits the score to one request per bind, whether it comes from the progress listener or
	 * from onAutoComplete.
	 */
	private var isAddPoint: Boolean = false
	var isComplete: Boolean = false

	var onAutoComplete: Boolean = false


	init {
		gsyVideoOptionBuilder = GSYVideoOptionBuilder()

		player = itemView.findViewById(R.id.video_vp_item_player)

	}

	/**
	 * Requests the detail with the stored token, sending -1 when the item has no metadataid.
	 * Results are delivered on the main thread with delayError set, and a response with null data
	 * or a nonzero state leaves the overlay unchanged.
	 */
	private fun getInfo() {
		Network.getNewsApi()
			.getArticleDetail(info?.metadataid ?: -1, SpUtils.getString("key_token", ""))
			.subscribeOn(Schedulers.io())
			.unsubscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread(), true)
			.subscribe(object : Observer<ArticleEntity> {
				var disposable: Disposable? = null
				override fun onComplete() {
					disposable?.dispose()
				}

				override fun onError(e: Throwable) {
					disposable?.dispose()
				}

				override fun onSubscribe(d: Disposable) {
					disposable = d
					// Also kept on the holder so onBind can cancel this request.
					detailDisposable = d
				}

				override fun onNext(articleEntity: ArticleEntity) {
					if (articleEntity.data == null || articleEntity.state != 0) return
					article = articleEntity.data
					article?.let {
						// dolike and iscollection count as set only when they equal 1.
						player?.like?.bindData(it.dolike == 1, it.dolikevirtual)
						player?.collect?.bindData(it.iscollection == 1, it.collectNumber)
						player?.comment?.setNumber(it.commentnum)
						player?.share?.setNumber(it.shareNumber)
						player?.content?.text = it.title
						player?.source?.let { tv ->
							tv.text = String.format(
								ResUtils.getString(R.string.source_time), it.newssources, it.docpubtime
							)
						}

					}
				}

			})

	}

	/**
	 * Does nothing until getInfo has filled article; on state 0 the collect control is flipped
	 * locally rather than set from a server value.
	 */
	private fun toCollect() {
		article?.let {
			Network.getNewsApi().setCollect(SpUtils.getString("key_token", ""), it.metadataid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<BaseEntity> {
					private var disposable: Disposable? = null

					override fun onComplete() {
						disposable?.dispose()
					}

					override fun onError(e: Throwable) {
						disposable?.dispose()
					}

					override fun onSubscribe(d: Disposable) {
						disposable = d
					}

					override fun onNext(baseEntity: BaseEntity) {
						if (baseEntity.state == 0) {
							player?.collect?.toggle()
						}

					}

				})


		}
	}

	private fun toComment() {
		val fragmentManager = activity?.supportFragmentManager ?: return
		article?.let {
			CommentsBottomSheet(activity, it).show(fragmentManager, "CommentsBottomSheet")

		}
	}

	/**
	 * Reads the list item rather than the fetched detail, so sharing works before getInfo returns;
	 * the first list picture becomes the share image.
	 */
	private fun toShare() {
		info?.let {
			ShareBottomDialog.with(activity)
				.articleId(it.metadataid)
				.title(it.listtitle)
				.content(it.summary)
				.shareImg(it.listpics[0] as String)
				.shareUrl(it.shareurl)
				.show()
			player?.share?.toggle()
		}
	}

	/**
	 * changed is passed on unchanged in the ChangeVideo event posted after auto-completion.
	 */
	fun onBind(position: Int, videoModel: NewsListBean, changed: Boolean = false) {
		info = videoModel
		article = null
		detailDisposable?.dispose()
		player?.loadCoverImage(videoModel.listpics[0] as String)
		player?.id = videoModel.metadataid
		// Extra HTTP headers sent with the video request.
		val map = HashMap<String, String>()
		map["referer"] = "https://api.news.example/"
		isAddPoint = false
		gsyVideoOptionBuilder?.let { builder ->
			builder
				.setIsTouchWiget(false)
				.setUrl(videoModel.attachvideo)
				.setMapHeadData(map)
				.setLooping(false)
				.setCacheWithPlay(true)
				.setRotateViewAuto(false)
				.setLockLand(true)
				.setSurfaceErrorPlay(true)
				.setPlayTag(TAG)
				.setReleaseWhenLossAudio(true)
				.setNeedShowWifiTip(true)
				.setShowFullAnimation(false)
				.setNeedLockFull(true)
				.setPlayPosition(position)
				.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
							if (TimeStatisticsTimer.isRunning()) {
								// Score is added once the total watch time reaches 30s
								if (TimeStatisticsTimer.getTotalTime() >= 30 && !isAddPoint) {
									// Runs only while the timer is running; after the score is
									// requested, later progress updates pause the timer instead.
									isAddPoint = true
									RalreLinService.startAddScore(MyApplication.instance, "VIDEO", (info?.metadataid).orElse(-1))
									Logger.t("统计时长").d("${info?.metadataid}=观看时长${TimeStatisticsTimer.getTotalTime()}====这个视频30s加分")
								} else {
									if (isAddPoint) {
										TimeStatisticsTimer.pauseTimer()
										Logger.d("${info?.metadataid}加过积分了")
									}
								}
							}
						}
				.setVideoAllCallBack(object : GSYSampleCallBack() {
					override fun onPrepared(url: String, vararg objects: Any) {
						super.onPrepared(url, *objects)
						// Taller-than-wide videos use the full-screen show type and others the
						// default; setShowType is a static call, not tied to this player.
						if (GSYVideoManager.instance().player.videoHeight > GSYVideoManager.instance().player.videoWidth) {
							GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)
						} else {
							GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
						}
					}

					override fun onAutoComplete(url: String?, vararg objects: Any?) {
						super.onAutoComplete(url, *objects)
						// Scores a video that finished before the progress listener saw 30 s of
						// watch time.
						if (!isAddPoint) {
							RalreLinService.startAddScore(MyApplication.instance, "VIDEO", (info?.metadataid).orElse(-1))
							isAddPoint = true
						}
						onAutoComplete = true
						Logger.t("统计时长").d("${info?.metadataid}==自动完成 观看时长${TimeStatisticsTimer.getTotalTime()}")
						TimeStatisticsTimer.stopTimer()
						// Waits one second after completion before posting ChangeVideo.
						player?.postDelayed({
							EventUtil.post(ChangeVideo(changed))
						}, 1000)
					}
				}).build(player)

			// Listeners are set again on every bind; their handlers read article and info when
			// clicked, so they act on the item currently bound.
			player?.apply {
				backButton.visibility = View.GONE
				content.text = videoModel.summary

				like.setOnClickListener { toLike() }
				collect.setOnClickListener { toCollect() }
				comment.setOnClickListener { toComment() }
				share.setOnClickListener { toShare() }

			}
		}

		getInfo()

	}

	/**
	 * On state 0 the like control is only switched on, never off, and the server message is shown
	 * whatever the state; errors show their message.
	 */
	fun toLike() {
		article?.let {
			Network.getNewsApi().setMemberLike(SpUtils.getString("key_token", ""), it.metadataid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<LikeEntity> {
					private var disposable: Disposable? = null

					override fun onComplete() {
						disposable?.dispose()
					}

					override fun onError(e: Throwable) {
						disposable?.dispose()
						ToastUtil.show(e.message)
					}

					override fun onSubscribe(d: Disposable) {
						disposable = d
					}

					override fun onNext(baseEntity: LikeEntity) {
						if (baseEntity.state == 0) {
							if (player?.like?.isViewSelected() == false) {
								player?.like?.toggle()
							}
						}
						ToastUtil.show(baseEntity.message)

					}

				})


		}
	}
}
