package com.brasanix.dataparserengine.can

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object DoubleFormatter {
    // Fixed locale so the formatted text can always be parsed back as a Double
    private val decForSymbols: DecimalFormatSymbols = DecimalFormatSymbols(Locale.US)
    private val decFormat = DecimalFormat("0.00", decForSymbols)
    fun getRoundDecimal(price: Double): Double {
        // DecimalFormat rounds half-even by default. For example, 1.999 gives 2.0.
        return decFormat.format(price).toDouble()
    }
}
