/*
 * Masks password text: the widget is handed a view over the real text whose length matches, but
 * whose every character reads as an asterisk.
 */
package com.brasanix.mfg.diagnostic.presentation.utils

import android.text.method.PasswordTransformationMethod
import android.view.View

class AsteriskPasswordTransformation : PasswordTransformationMethod() {

    override fun getTransformation(source: CharSequence, view: View?): CharSequence {
        return PasswordCharSequence(source)
    }

    inner class PasswordCharSequence(private val source: CharSequence) : CharSequence {

        override val length: Int
            get() = source.length

        override fun get(index: Int): Char {
            return '*' // Return the asterisk character for each password character
        }

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            // Wrapping the slice, rather than returning it directly, keeps any requested range
            // masked as well.
            return PasswordCharSequence(source.subSequence(startIndex, endIndex))
        }
    }
}
