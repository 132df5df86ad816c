package com.quabenix.common.model

import android.graphics.Bitmap

/**
 * Invite data: key goes into the shared mini-program path; bitmap is filled on the client.
 */
class InviteModel(val key: String? = null, val tbActive: ActivityModel? = null) {
    @Transient
    var bitmap: Bitmap? = null
}
