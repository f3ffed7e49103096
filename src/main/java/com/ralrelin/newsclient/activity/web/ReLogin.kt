/*
 * Carries an integer state together with a MemberEntity for the user.
 */
package com.ralrelin.newsclient.activity.web

import com.ralrelin.newsclient.entity.MemberEntity

data class ReLogin(var state: Int, var userInfo: MemberEntity)
