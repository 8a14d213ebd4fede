/*
 * Builds a menu row by inflating a bound layout into itself and reading custom XML attributes
 * once, at construction, to fill in the title, an optional subtitle, an optional icon and the
 * arrow. Enabled state shows only through colors: a black title and darker arrow when enabled, a
 * gray title and lighter arrow otherwise. Callers can change the state later with
 * setEnabledStatus, which also tints the icon, and can replace the title with setTitle.
 */
package com.brasanix.mfg.diagnostic.presentation.views.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.MenuListItemBinding
import com.brasanix.mfg.diagnostic.presentation.extension.getCompactColor
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.setVectorTintColor
import com.brasanix.mfg.diagnostic.presentation.extension.show

class MenuListItem @JvmOverloads constructor(
    context  : Context,
    attrs : AttributeSet? = null,
    defStyleAttr : Int = 0
) : ConstraintLayout (context, attrs, defStyleAttr) {



    /**
     * Declared above the init block so it is assigned before initAttributes runs, because Kotlin
     * runs property initializers and init blocks in declaration order. Passing this with true
     * attaches the inflated layout as this view's child.
     */
    val binding : MenuListItemBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.menu_list_item, this, true )

    init {
        initAttributes(attrs)
    }
    private fun initAttributes(attrs : AttributeSet?) {
        var typeArr = context.obtainStyledAttributes(attrs, R.styleable.MenuListItem)

        // The finally block recycles the attributes even if a lookup throws.
        try{
            var title = typeArr.getString(R.styleable.MenuListItem_heading)
            binding.tvTitleText.text = title

            var subHeadingTitle = typeArr.getString(R.styleable.MenuListItem_subheading)
            if(subHeadingTitle.isNullOrEmpty())
                binding.tvSubtitleText.hide()
            else{
                binding.tvSubtitleText.show()
                binding.tvSubtitleText.text = subHeadingTitle
            }

            var icon = typeArr.getDrawable(R.styleable.MenuListItem_menuIcon)
            if(icon != null){
                binding.ivIcon.show()
                binding.ivIcon.setImageDrawable(icon)
            }
            else binding.ivIcon.hide()

            // Defaults to false, so an item without the enable attribute starts with disabled
            // colors, and the icon stays untinted until setEnabledStatus is called.
            var isEnable = typeArr.getBoolean(R.styleable.MenuListItem_enable, false)
            setEnabledStatusTintColor(isEnable)

            var isDisableArrow = typeArr.getBoolean(R.styleable.MenuListItem_hideArrow, false)
            // This only hides the arrow; nothing here shows it again.
            if(isDisableArrow) binding.ivArrow.hide()
        }finally {
            typeArr.recycle()
        }
    }

    private fun setEnabledStatusTintColor(isEnable : Boolean) {
        binding.tvTitleText.setTextColor(if(isEnable) context.getCompactColor(R.color.black) else context.getCompactColor(R.color.gray_menu))
        binding.ivArrow.setVectorTintColor(if(isEnable) context.getCompactColor(R.color.black_75_opacity) else context.getCompactColor(R.color.black_30_opacity))
    }

    fun setEnabledStatus(isEnable : Boolean) {
        binding.ivIcon.setVectorTintColor(if(isEnable) context.getCompactColor(R.color.black_75_opacity) else context.getCompactColor(R.color.black_30_opacity))
        binding.tvTitleText.setTextColor(if(isEnable) context.getCompactColor(R.color.black) else context.getCompactColor(R.color.gray_menu))
        binding.ivArrow.setVectorTintColor(if(isEnable) context.getCompactColor(R.color.black_75_opacity) else context.getCompactColor(R.color.black_30_opacity))
    }

    fun setTitle(title : String?) {
        // A null or empty title is ignored, so the current text stays.
        if(!title.isNullOrEmpty()) binding.tvTitleText.text = title
    }
}
