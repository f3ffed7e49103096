/*
 * Keeps the signed-in member in SpUtils storage: the member is saved as Gson JSON under
 * account_info and parsed again on every read. The raw encoded text is saved under account_sm4.
 * Signing out removes these keys and key_token, then broadcasts a logged-out LoginEvent.
 */
package com.ralrelin.newsclient.util

import com.ralrelin.newsclient.entity.MemberEntity
import com.ralrelin.newsclient.event.LoginEvent
import com.ralrelin.newsclient.util.ext.orElse
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

/**
 * 描述：数据工具类,获取用户信息相关数据
 */
object AccountHelperUtils {
    val mobile: String
        get() {
            val accountEntity = memberEntity
            // Falls back to an empty string when no member is stored or its mobile is null.
            return accountEntity?.mobile.orElse("")
        }
    val isLogin: Boolean
        get() = memberEntity != null
    val isWebLogin: Boolean
        get() = memberEntity != null
    val userId: String
        get() {
            val accountEntity = memberEntity
            return accountEntity?.id?.toString() ?: ""
        }
    /**
     * Parses the stored JSON on each access, so later writes show at once; Gson yields null for a
     * null or empty string, which isLogin treats as logged out.
     */
    val memberEntity: MemberEntity?
        get() {
            val accountInfoStr = SpUtils.getString("account_info")
            return Gson().fromJson(accountInfoStr, MemberEntity::class.java)
        }
    val memberSMStr: String?
        get() = SpUtils.getString("account_sm4")

    fun setAccountEntity(info: MemberEntity?) {
        if (info == null) return
        val toJson = Gson().toJson(info)
        SpUtils.put("account_info", toJson)
    }

    /**
     * Does nothing when no member is stored, because the null entity reaches setAccountEntity,
     * which returns early.
     */
    fun setMobile(phone: String?) {
        val memberEntity = memberEntity
        memberEntity?.mobile = phone
        setAccountEntity(memberEntity)
    }

    fun decodeMemberEntity(decode: String?): MemberEntity? {
        if (decode == null || decode.isEmpty()) return null

        // Keeps the still-encoded text for memberSMStr; the decoded member is not written to
        // account_info here.
        SpUtils.put("account_sm4", decode)
        val s = Sm4Util.decode2String(decode)
        return Gson().fromJson(s, MemberEntity::class.java)

    }

    /**
     * Each read signs out, and the sticky LoginEvent is dropped so later subscribers don't receive
     * the old login.
     */
    val loginOut: Unit
        get() {
            clearAccount()
            MobclickAgent.onProfileSignOff()
            EventBus.getDefault().removeStickyEvent(LoginEvent::class.java)
            EventUtil.post(LoginEvent(false, null))
        }

    fun clearAccount() {
        SpUtils.removeValue("key_token")
        SpUtils.removeValue("account_info")
        SpUtils.removeValue("account_sm4")
    }
}
