package com.quabenix.common.model

/**
 * Changes to the user; fields left null are not sent and stay unchanged on the server.
 */
class UserParam(
    val nickName: String? = null,
    val sex: Int? = null,
    val birthday: Long? = null,
    val emergencyContact: String? = null,
    val emergencyContactPhone: String? = null
)
