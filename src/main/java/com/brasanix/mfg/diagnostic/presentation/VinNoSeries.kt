/*
 * Lists five-character VIN prefixes, each also matched by a pattern in VehicleGenerationUseCase.
 */
package com.brasanix.mfg.diagnostic.presentation

enum class VinNoSeries {
    P53AB,
    P53AC,
    P53AF,
    P53AU,
    P53AW,
    P53BA,
    P53BD,
    P53BE,
    P53BF,
    P53BP,
    P53BR,
    P53BS,
    P53BT,
    P53BU,
    P53BV,
    P53BW,
    P53CC,
}
