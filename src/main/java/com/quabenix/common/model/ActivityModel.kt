/*
 * Promotion data with an image, title, content and URL, parcelled as its Gson JSON or serialized.
 */
package com.quabenix.common.model

import java.io.Serializable

class ActivityModel(
    val activeImg: String? = null,
    val activeTitle: String? = null,
    val activeContent: String? = null,
    val activeUrl: String? = null
) : JsonParcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<ActivityModel>()
    }
}
