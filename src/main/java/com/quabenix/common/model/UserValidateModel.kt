package com.quabenix.common.model

/**
 * loginStatus 0: the phone has no password yet (verify by code, then set one).
 */
class UserValidateModel(val loginStatus: Int = 0)
