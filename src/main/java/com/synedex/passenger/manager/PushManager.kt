// Stand-in for the JPush alias calls: JPush is not part of this build, so the alias is only kept in
// memory (nothing is sent anywhere).
package com.synedex.passenger.manager

object PushManager {
    /**
     * Alias the user would be reached by, null when logged out.
     */
    var currentAlias: String? = null
        private set

    fun setAlias(alias: String) {
        currentAlias = alias
    }

    fun deleteAlias() {
        currentAlias = null
    }
}
