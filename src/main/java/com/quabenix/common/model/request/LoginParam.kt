package com.quabenix.common.model.request

/**
 * type 1 logs in with the password; type 2 sets the password. openid/unionid bind a WeChat account.
 */
class LoginParam(
    val phone: String,
    val password: String,
    val openid: String?,
    val unionid: String?,
    val type: Int
)
