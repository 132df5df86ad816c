/*
 * A latitude and longitude pair; neither field has a default.
 */
package com.quabenix.common.model

class LocationParam(val latitude: Double, val longitude: Double)
