/*
 * An access token and refresh token pair; either may be null.
 */
package com.quabenix.common.model

class Token(val accessToken: String? = null, val refreshToken: String? = null)
