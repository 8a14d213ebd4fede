/*
 * Supplies static data-binding adapters that layouts call by attribute name to set text, colors,
 * tints, icons and connection status on views, plus a plain helper that turns a numeric vehicle
 * type into a display label. Everything sits in the companion so that @JvmStatic exposes each
 * adapter as a static method for generated binding code. The color adapters take strings and do
 * nothing on null. The ones that parse locally log bad input and swallow it instead of failing the
 * bind.
 */
package com.brasanix.mfg.diagnostic.presentation.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.setBgColorWithDropShadow
import com.brasanix.mfg.diagnostic.presentation.extension.setVectorTintColor
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.logging.AppLogger

class BindingUtils {

    companion object {

        private val TAG = BindingUtils::class.java.simpleName

        /**
         * Binds the text and ties visibility to it, so layouts need no separate visibility
         * binding. Null or empty text hides the view, and anything else shows it.
         */
        @BindingAdapter("setText")
        @JvmStatic
        fun setText(textView: TextView, text: String?) {
            textView.text = text
            if (text.isNullOrEmpty()) {
                textView.hide()
            } else {
                textView.show()
            }
        }

        /**
         * Parses a color string such as "#FF0000" or "#80FF0000" and paints the background.
         * Color.parseColor throws on unknown text, which is caught and logged, so the previous
         * background stays. Null skips the call entirely.
         */
        @BindingAdapter("viewBgColor")
        @JvmStatic
        fun setBgViewColor(view: View, colorString: String?) {
            if (colorString != null) {
                try {
                    view.setBackgroundColor(Color.parseColor(colorString))
                } catch (e: Exception) {
                    AppLogger.e(TAG, "Exception while parsing text color $colorString ")
                }
            }
        }

        /**
         * Same parse-and-catch flow as the background adapter, applied to the text color. A
         * malformed string only logs and leaves the current color.
         */
        @BindingAdapter("stringTextColor")
        @JvmStatic
        fun setTextViewColor(textView: TextView, colorString: String?) {
            if (colorString != null) {
                try {
                    textView.setTextColor(Color.parseColor(colorString))
                } catch (e: Exception) {
                    AppLogger.e(TAG, "Exception while parsing bg color $colorString")
                }
            }
        }

        /**
         * Hands the string to the setBgColorWithDropShadow extension. Null skips the call, and
         * there is no local catch here, so handling of unparsable strings is left to that
         * extension.
         */
        @BindingAdapter("viewBgDropShadow")
        @JvmStatic
        fun setBgDropShadow(view: View, colorString: String?) {
            if (colorString != null) {
                view.setBgColorWithDropShadow(colorString)
            }
        }

        /**
         * Tints a vector image from a color string through setVectorTintColor. Null leaves the
         * existing tint in place.
         */
        @BindingAdapter("viewTintColor")
        @JvmStatic
        fun setViewTintColor(view: AppCompatImageView, colorString: String?) {
            if (colorString != null) {
                view.setVectorTintColor(colorString)
            }
        }

        /**
         * Unlike the string adapters, this takes an Int that setColorFilter uses directly as the
         * color value, so nothing is parsed. Null leaves the current filter.
         */
        @BindingAdapter("viewTintColorRes")
        @JvmStatic
        fun setViewTintColorRes(view: AppCompatImageView, color: Int?) {
            if (color != null) {
                view.setColorFilter(color)
            }
        }

        /**
         * Picks an icon by exact, case-sensitive ECU variant name. Only "VCU", "MCU" and "BMS"
         * match, and any other name leaves whatever drawable the view already had.
         */
        @JvmStatic
        @BindingAdapter("ecuVariantIcon")
        fun setEcuVariantIcon(imageView: AppCompatImageView, ecuVariantName: String) {
            when (ecuVariantName) {
                "VCU" -> {
                    imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, R.drawable.ic_vcu))
                }
                "MCU" -> {
                    imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, R.drawable.ic_mcu))
                }
                "BMS" -> {
                    imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, R.drawable.ic_bms))

                }
            }
        }

        /**
         * Shows the live string in green when connected and the reconnect string in red otherwise.
         * Text and color are both set in each branch, so a reused view never keeps the other
         * state's color.
         */
        @JvmStatic
        @BindingAdapter("liveStatus")
        fun setVehicleStatus(textView: TextView, isVehicleConnected: Boolean) {
            if (isVehicleConnected) {
                textView.text = textView.context.getString(R.string.str_live)
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.green_range))
            } else {
                textView.text = textView.context.getString(R.string.str_reconnect)
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red))
            }
        }

        /**
         * Plain overload, not itself a binding adapter, that reduces the enum to a Boolean. Only
         * CONNECTED counts as connected, and every other status renders as reconnect.
         */
        fun setVehicleStatus(textView: TextView, vehicleStatus: VehicleStatus) {
            setVehicleStatus(textView, vehicleStatus == VehicleStatus.CONNECTED)
        }

        /**
         * Maps a numeric vehicle type to its localized label by comparing it against the value of
         * each VehicleConstants.Type entry in turn. The first equal value wins.
         */
        fun getVehicleType(context: Context?, vehicleType: Int?): String {
            // An empty string is the result for a null context, a null type, or a number that no
            // branch matches. Callers therefore get a blank label rather than null.
            var type = ""
            if (vehicleType != null && context != null) {
                when (vehicleType) {
                    VehicleConstants.Type.OLA_S1.value -> {
                        type = context.getString(R.string.str_vehicle_type_s_one)
                    }
                    VehicleConstants.Type.OLA_S1_PRO.value -> {
                        type = context.getString(R.string.str_vehicle_type_s_one_pro)
                    }
                    VehicleConstants.Type.OLA_S1_PRO_UPGRADE.value -> {
                        type = context.getString(R.string.str_vehicle_type_s_one_pro_upgrade)
                    }
                    VehicleConstants.Type.OLA_S1_2KW.value -> {
                        type = context.getString(R.string.str_vehicle_type_s_one_2kW)
                    }
                    VehicleConstants.Type.OLA_S1_AIR.value -> {
                        type = context.getString(R.string.str_vehicle_type_s_one_air)
                    }
                    VehicleConstants.Type.OLA_S1_PRO_GEN2.value -> {
                        type = context.getString(R.string.str_vehicle_type_s_one_pro_gen2)
                    }
                    VehicleConstants.Type.OLA_S1_X_PLUS_3KWH.value -> {
                        type = context.getString(R.string.str_ola_s1x_plus_3kwH)
                    }
                    VehicleConstants.Type.OLA_S1_X_PLUS_4KWH.value -> {
                        type = context.getString(R.string.str_ola_s1x_plus_4kwh)
                    }
                    VehicleConstants.Type.OLA_S1_X_PLUS_PHASE_2_3KWH.value -> {
                        type = context.getString(R.string.str_ola_s1x_plus_phase2_3kWH)
                    }
                    VehicleConstants.Type.OLA_S1_X_PLUS_PHASE_2_4KWH.value -> {
                        type = context.getString(R.string.str_ola_s1x_plus_phase2_4kWH)
                    }
                    VehicleConstants.Type.OLA_S1X_GEN3_2KWH.value -> {
                        type = context.getString(R.string.str_ola_s1x_gen3_2kWH)
                    }
                    VehicleConstants.Type.OLA_S1X_GEN3_3KWH.value -> {
                        type = context.getString(R.string.str_ola_s1x_gen3_3kWH)
                    }
                    VehicleConstants.Type.OLA_S1X_GEN3_4KWH.value -> {
                        type = context.getString(R.string.str_ola_s1x_gen3_4kWH)
                    }
                    VehicleConstants.Type.OLA_S1X_PLUS_GEN3_4KWH.value -> {
                        type = context.getString(R.string.str_ola_s1x_plus_gen3_4kWH)
                    }
                    VehicleConstants.Type.OLA_S1_PRO_GEN3_3KWH.value -> {
                        type = context.getString(R.string.str_ola_s1_pro_gen3_3kWH)
                    }
                    VehicleConstants.Type.OLA_S1_PRO_GEN3_4KWH.value -> {
                        type = context.getString(R.string.str_ola_s1_pro_gen3_4kWH)
                    }
                    VehicleConstants.Type.OLA_S1_PRO_PLUS_GEN3_4KWH.value -> {
                        type = context.getString(R.string.str_ola_s1_pro_plus_gen3_4kWH)
                    }
                    VehicleConstants.Type.OLA_S1_PRO_PLUS_GEN3_5KWH.value -> {
                        type = context.getString(R.string.str_ola_s1_pro_plus_gen3_5kWH)
                    }
                    else -> {
                        /* Do Nothing */
                    }
                }
            }
            return type
        }
    }
}
