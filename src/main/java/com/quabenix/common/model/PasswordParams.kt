/*
 * A phone and password pair; both are required non-null strings.
 */
package com.quabenix.common.model

class PasswordParams(val phone: String, val password: String)
