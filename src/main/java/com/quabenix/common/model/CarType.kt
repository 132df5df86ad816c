package com.quabenix.common.model

/**
 * A delivery vehicle type: key is its id, value its name.
 */
class CarType(val key: Int = 0, val value: String = "")
