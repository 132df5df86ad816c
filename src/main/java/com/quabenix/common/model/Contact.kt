/*
 * A name and phone pair; data class equality compares both fields.
 */
package com.quabenix.common.model

data class Contact(val name: String? = null, val phone: String? = null) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<Contact>()
    }
}
