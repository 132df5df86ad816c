package com.quabenix.common.model

/**
 * menuId: 1 intercity, 2 delivery, 3 tour, 4 express, 5 taxi, 6 hitch.
 */
class AppMenuModel(val menuId: Int = 0, val menuAlias: String = "")
