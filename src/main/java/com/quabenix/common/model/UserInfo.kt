/*
 * The user's profile and tokens. The editable profile fields are var, so the client can update
 * them after loading.
 */
package com.quabenix.common.model

class UserInfo(
    val id: Int = 0,
    var nickName: String? = null,
    var sex: Int? = null,
    var birthday: Long? = null,
    var emergencyContact: String? = null,
    var emergencyContactPhone: String? = null,
    val realName: String? = null,
    val cardNum: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val phone: String? = null
)
