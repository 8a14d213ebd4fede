/*
 * Compound view that inflates its item layout into itself and then fills the icon and title from
 * XML attributes during construction. The init block does these two steps in that order because
 * the setters write through the binding.
 */
package com.brasanix.mfg.diagnostic.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brasanix.mfg.diagnostic.presentation.databinding.ItemActionButtonBinding

class ActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    lateinit var binding: ItemActionButtonBinding

    /**
     * The order matters: initAttributes uses binding, a lateinit property that only initialize
     * assigns.
     */
    init {
        initialize(context)
        initAttributes(attrs)
    }

    private fun initialize(context: Context) {
        binding = ItemActionButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // Views built in code get no attribute set, so nothing is read and the layout's defaults
        // stay.
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ActionButton)
            val icon = typeArray.getDrawable(R.styleable.ActionButton_icon)
            val title = typeArray.getString(R.styleable.ActionButton_text)
            setIcon(icon)
            setTitle(title)
            typeArray.recycle()
        }
    }

    /**
     * A missing title or icon attribute leaves the inflated default as it is instead of clearing
     * it.
     */
    private fun setTitle(title: String?) {
        title?.let {
            binding.title.text = it
        }
    }

    private fun setIcon(icon: Drawable?) {
        icon?.let {
            binding.icon.setImageDrawable(it)
        }
    }
}
