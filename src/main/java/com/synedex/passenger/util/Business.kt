/*
 * Holds the numeric ids of the business modules, plus display texts that start empty and are var
 * so they can be assigned at runtime.
 */
package com.synedex.passenger.util

object Business {


    /**
     * 城际模块
     */
    const val INTERCITY = 1;
    /**
     * 物流模块
     */
    const val DELIVERY = 2;
    /**
     * 巴士模块
     */
    const val TOUR = 3;
    /**
     * 快车模块
     */
    const val EXPRESS = 4;
    /**
     * 包车模块
     */
    const val TAXI = 5;

    const val HITCH = 6;

    var INTERCITY_TEXT = ""
    var DELIVERY_TEXT = ""
    var TOUR_TEXT = ""
    var EXPRESS_TEXT = ""
    var TAXI_TEXT = ""
    var HITCH_TEXT = ""




}
