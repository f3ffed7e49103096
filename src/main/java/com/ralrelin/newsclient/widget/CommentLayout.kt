/*
 * A dialog fragment shows a comment box at the bottom of the screen, or a reply box when a reply
 * id and name are given. onCreateDialog builds the window, finds the text field and the two
 * buttons, and schedules the soft keyboard. The send button posts the text with the stored token
 * on an io thread, and the response is handled on the main thread. After a delivered response the
 * dialog shows the outcome and dismisses itself. onDestroy disposes the pending request and drops
 * the progress HUD.
 */
package com.ralrelin.newsclient.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ralrelin.newsclient.MyApplication
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.service.RalreLinService
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.StringUtil
import com.ralrelin.newsclient.util.ToastUtil
import com.ralrelin.newsclient.util.ext.isNotNullAndEmpty
import com.ralrelin.newsclient.widget.SvProgress.SVProgressHUD
import com.orhanobut.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Timer
import java.util.TimerTask

class CommentLayout() : DialogFragment(),
    View.OnClickListener {
    // Kept in the arguments, so a dialog that the system restores with its activity keeps them.
    constructor(mId: Int, mReplayId: String?, mReplayName: String?) : this() {
        arguments = Bundle().apply {
            putInt("mId", mId)
            putString("mReplayId", mReplayId)
            putString("mReplayName", mReplayName)
        }
    }

    /**
     * These are read back from the arguments on each access, and requireArguments throws if the
     * fragment has no arguments bundle.
     */
    val mId: Int get() = requireArguments().getInt("mId")
    val mReplayId: String? get() = requireArguments().getString("mReplayId")
    val mReplayName: String? get() = requireArguments().getString("mReplayName")
    /**
     * Holds the latest send request, so onDestroy can dispose it if the dialog goes away before
     * the response arrives.
     */
    private var disposable: Disposable? = null
    private var commentEd: EditText? = null
    var mSVProgressHUD: SVProgressHUD? = null

    companion object {
        @JvmStatic
        fun getInstance(id: Int, replayId: String?, replayName: String?): CommentLayout {
            // Builds a new fragment on each call; nothing is cached or reused.
            return CommentLayout(id, replayId, replayName)
        }
    }

    private fun setSoftKeyboard() {
        commentEd?.isFocusable = true
        commentEd?.isFocusableInTouchMode = true
        // Focus is requested before the keyboard is toggled, so the keyboard has a field to type
        // into.
        commentEd?.requestFocus()
        val timer = Timer()
        // The task runs once, after 110 ms, on the timer's own thread, not the main thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling inside run lets this task finish and then ends the timer thread.
                timer.cancel()
                val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // toggleSoftInput flips the keyboard's visibility, so it shows the keyboard only
                // if it is hidden at that moment.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }, 110)
    }

    private fun toSendComment() {
        val content = commentEd?.text.toString()
        // Empty text shows a toast and returns without sending any request.
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("评论不能为空")
            return
        }
        val token = SpUtils.getString("key_token", "")
        disposable = Network.getNewsApi().sendComment(token, mId, content, mReplayId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null response or any nonzero state shows the server's message as a toast, and
                // the dialog is still dismissed below.
                if (it == null || it.state != 0) {
                    ToastUtil.show(it?.message)
                } else {
                    mSVProgressHUD?.showSuccessWithStatus(it.message.toString())
                    // Score is added only for a top-level comment, that is when mReplayId is null
                    // or empty; replies add none.
                    if (TextUtils.isEmpty(mReplayId)) {
                        RalreLinService.startAddScore(MyApplication.getInstance(), "COMMENT", mId)
                    }
                }
                // Runs for every delivered response. On a network error the dialog stays open and
                // the typed text is kept.
                dismiss()
            }, {
                // Errors show only an info status and a log entry.
                mSVProgressHUD?.showInfoWithStatus(it?.message)
                Logger.e(it.toString())
            })
    }

    override fun onClick(view: View) {
        if (view.id == R.id.image_btn_comment_send) {
            toSendComment()
        } else if (view.id == R.id.image_btn_comment_cancel) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.BottomDialog)
        // The transparent background and the missing title leave only the layout's own content
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.view_comment_layout)
        dialog.setCanceledOnTouchOutside(true)
        // Pins the window to the bottom edge at full width and applies the dialog's animation
        // style.
        dialog.window?.run {
            val lp = attributes
            setWindowAnimations(R.style.animate_dialog)
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes = lp
        }
        commentEd = dialog.findViewById(R.id.edit_comment)
        commentEd?.isFocusable = true
        // The hint names the person being answered only when a nonempty name was passed.
        if (mReplayName != null && mReplayName.isNotNullAndEmpty()) {
            commentEd?.hint = "回复$mReplayName"
        }
        mSVProgressHUD = SVProgressHUD(getActivity())
        dialog.findViewById<TextView>(R.id.image_btn_comment_send).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.image_btn_comment_cancel).setOnClickListener(this)
        // The keyboard is scheduled while the dialog is still being built, and the 110 ms delay
        // falls after this method returns.
        setSoftKeyboard()
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        // Cleared here so a later ?. call on the HUD does nothing.
        mSVProgressHUD = null
    }
}
