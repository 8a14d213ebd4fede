/*
 * Formats and parses strings for display: currency output and input, splitting into words on
 * single spaces, pulling out times and seconds, highlighting an email address and title casing.
 * Every helper is a stateless String or Double extension. getTimeFromDate and titleCase also get
 * plain top-level forms under JvmNames.
 */
package com.brasanix.mfg.diagnostic.presentation.extension

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.webkit.URLUtil
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

val String.isURL get() = URLUtil.isValidUrl(this)
/**
 * Parses the string as HTML and keeps only its text, so tags are dropped and entity-encoded
 * symbols become characters.
 */
fun String.toCurrencyString(): String = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()

/**
 * Uses the default locale's currency layout with no fraction digits. currencySymbol must be a code
 * that Currency.getInstance accepts, and null or unknown codes throw. For example, 1234.6 with
 * "USD" in a US locale gives "$1,235".
 */
fun Double.toCurrencyFormat(currencySymbol: String?): String {
    val inCurrencyFormat: NumberFormat = NumberFormat.getCurrencyInstance()
    inCurrencyFormat.maximumFractionDigits = 0
    val currency = Currency.getInstance(currencySymbol)
    inCurrencyFormat.currency = currency
    val currencyFormat: String =
        inCurrencyFormat.format(this)
    return currencyFormat
}

@Throws(IOException::class)
fun String.toCurrencyDouble(): Double? {
    return if (isEmpty()) {
        null
    } else this.filter { c -> c.isDigit() || c == '.' }.toDouble()
}


fun String.first() = split(" ")[0]
/**
 * Returns the text after the last space, or "" when there is no space.
 */
fun String.last() = split(" ").run { if (size > 1) this[size - 1] else "" }

fun String.getFirstString(): String {
    return this.split(" ").takeIf { it.isNotEmpty() }?.let { it[0] } ?: this
}

fun String.getSecondString(): String {
    // Returns the second space-separated piece, or "" when there is none.
    return this.split(" ").takeIf { it.size > 1 }?.let { it[1] } ?: ""
}

fun Double.toTwoPlaceString(): String {
    // Keeps at most two fraction digits and drops trailing zeros, and grouping by three adds
    // separators. 12345.678 gives "12,345.68" in a locale that groups with commas, and 3.0 gives
    // "3".
    val formatter = DecimalFormat("###.##")
    formatter.isGroupingUsed = true
    formatter.groupingSize = 3
    return formatter.format(this)
}

fun String.getSecondsValue():Long{
    // Parses the piece after the first ':' as a number: "05:30" gives 30 and "12:05:30" gives 5.
    // No colon or an empty second piece gives 0, and a non-numeric piece throws.
    if (this.length > 0){
        val values = this.split(":")
        if (values.isNotEmpty() && values.size > 1){
            return if (values[1].isNotEmpty()){
                (values[1]).toLong()
            }else
                0
        }
    }
    return 0
}

fun String.makeEmailBold(): SpannableString {

    val regex = "\\s".toRegex()
    val words = regex.split(this)

    var email = ""
    // The last whitespace-separated word containing '@' is taken as the email.
    for (word in words) if (word.contains("@")) email = word

    val startIndex: Int = this.indexOf(email)
    val spanString = SpannableString(
        TextUtils.concat(this.subSequence(0, startIndex), "\n", this.subSequence(startIndex, this.length)))
    spanString.setSpan(StyleSpan(Typeface.BOLD), startIndex + 1, startIndex + 1 + email.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    spanString.setSpan(ForegroundColorSpan(Color.BLACK), startIndex + 1, startIndex + 1 + email.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

    return spanString
}

/**
 * Uses the device's default locale, so results can differ between locales.
 */
fun String.toLowerCase(): String = this.lowercase(Locale.getDefault())
fun String.toUpperCase(): String = this.uppercase(Locale.getDefault())

fun String.getTimeFromDate(): String {
    val values = this.split(" ")
    // Only input with exactly two space-separated pieces returns the second piece; any other input
    // comes back unchanged.
    if (values.size == 2){
        return this.split(" ")[1]
    }
    return this
}
@JvmName("timeFromDate") fun getTimeFromDate(value: String) = value.getTimeFromDate()


fun String.titleCase(): String {
    return titleCaseInternal(this, lowerCaseOthers = true, isDelimiters = true)
}
@JvmName("titleCaseOf") fun titleCase(value: String) = value.titleCase()

fun titleCaseInternal(
    value: String,
    lowerCaseOthers: Boolean,
    isDelimiters: Boolean
): String {
    val strLen = value.length
    val buffer = StringBuilder(strLen)
    // Starts as true so the first letter is titlecased.
    var whitespace = true
    val word_separation =
        " '-/("
    var ch:Char
    for (i in 0 until strLen) {
        ch = value[i]
        if (ch.isWhitespace()) {
            buffer.append(ch)
            whitespace = true
        } else if (word_separation.indexOf(ch) >= 0 && isDelimiters) {
            buffer.append(ch)
            whitespace = true
        } else {
            if (whitespace) {
                buffer.append(ch.titlecaseChar())
                whitespace = false
            } else if (lowerCaseOthers) {
                buffer.append(ch.lowercaseChar())
            } else {
                buffer.append(ch)
            }
        }
    }
    return buffer.toString()
}
