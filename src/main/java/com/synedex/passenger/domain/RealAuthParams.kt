/*
 * Real-name verification request: ID card number and real name.
 */
package com.synedex.passenger.domain

class RealAuthParams(val idCard: String, val realName: String)
