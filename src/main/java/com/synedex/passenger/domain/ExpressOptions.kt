package com.synedex.passenger.domain

import com.quabenix.common.model.Contact

/**
 * Choices of the express/taxi creator: useCar is the car type id (-1 none), useTime the booked
 * time (null = now), usePassenger the person called for (null = oneself).
 */
class ExpressOptions(
    var useCar: Int = -1,
    var useTime: Long? = null,
    var usePassenger: Contact? = null
)
