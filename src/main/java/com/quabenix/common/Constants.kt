package com.quabenix.common

object Constants {

    /**
     * Base URL of the app's server, ending in "/". The system property passenger.server overrides
     * the default.
     */
    val BASE_URL: String = System.getProperty("passenger.server", "http://localhost:8360/")

    /**
     * "host:port" of the push socket; the system property passenger.push overrides the default.
     */
    val PUSH_ADDRESS: String = System.getProperty("passenger.push", "localhost:8361")

    /**
     * Fare detail page; callers append the order id.
     */
    val CONSUMER_DETAILS = BASE_URL + "pages/consumer_details.html?orderId="

    val NOTICE_CENTER = BASE_URL + "pages/notice_center.html"

    val SERVICE_CENTER = BASE_URL + "pages/service_center.html"

    val RULES_LIST = BASE_URL + "pages/rules_list.html"

    val INVITE_FRIEND = BASE_URL + "pages/invite_friend.html"

    const val CUSTOMER_SERVICE_PHONE = "400-000-0000"

    /**
     * Intent extra keys: the OrderInfo to show, and whether to show the unfinished-order hint.
     */
    const val INTENT_ORDER = "intent_order"

    const val INTENT_SHOW_UN_INFO = "intent_show_un_info"
}
