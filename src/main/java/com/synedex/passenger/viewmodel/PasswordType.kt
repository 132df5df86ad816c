/*
 * Closed set of two singleton cases, None and Edit, usable exhaustively in when.
 */
package com.synedex.passenger.viewmodel

sealed class PasswordType {
    object None : PasswordType()

    object Edit : PasswordType()
}
