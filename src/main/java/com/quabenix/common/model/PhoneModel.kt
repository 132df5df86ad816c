package com.quabenix.common.model

/**
 * A full phone number and whether it is a Chinese one.
 */
class PhoneModel(val num: String, val isChina: Boolean)
