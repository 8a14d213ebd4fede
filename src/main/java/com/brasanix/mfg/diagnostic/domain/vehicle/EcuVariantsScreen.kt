/*
 * Names the four screens an ECU variant view can show. Their ordinals follow declaration order.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle

enum class EcuVariantsScreen{
    LIVE_SIGNALS,
    DIAGNOSTICS,
    ECU_TESTS,
    TERMINAL_ACCESS
}
