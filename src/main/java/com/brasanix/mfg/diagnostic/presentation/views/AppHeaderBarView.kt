/*
 * Builds a header bar card from an inflated layout and sets it up from XML attributes: title and
 * subtitle text, their optional descriptions, a refresh control, a live-status label, and the
 * card's background and elevation. Attribute values are read once during construction and passed
 * to private setters, each of which only writes text or toggles visibility on a bound child view.
 * At runtime, callers feed vehicle status into the live label and attach connection and drawer
 * callbacks. The live label and the hamburger each keep only the last click listener installed, so
 * the last setter called decides which callback reacts.
 */
package com.brasanix.mfg.diagnostic.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.base.listeners.GrpcCallback
import com.brasanix.mfg.base.listeners.TcpCallBack
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.databinding.ViewAppHeaderBarBinding
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.utils.BindingUtils
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus

class AppHeaderBarView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var grpcCallback: GrpcCallback?= null
    private var tcpCallBack: TcpCallBack? = null
    /**
     * The drawerCallback setter and every public method read this, so they rely on construction
     * having finished.
     */
    lateinit var binding: ViewAppHeaderBarBinding
    var drawerCallback: DrawerCallback? = null
        /**
         * JvmName gives this setter a different JVM name, so it does not clash with the explicit
         * setDrawerCallback method of the same signature. Each assignment, including the null one
         * in onDestroy, replaces the hamburger's click listener; after a null assignment, clicks
         * do nothing.
         */
        @JvmName("assignDrawerCallback") set(value) {
            field = value
            binding.hamburger.setOnClickListener { value?.onClickDrawer() }
        }

    companion object {
        const val ELEVATION = 1.0f
        const val NO_ELEVATION = 0.0f
    }

    init {
        initialize(context)
        initAttributes(attrs)
    }

    private fun initialize(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = ViewAppHeaderBarBinding.inflate(inflater, this, true)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // Without attributes, as when built from code, nothing is configured and every child keeps
        // the state set in its layout file.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppHeaderBarView)
            val title = typedArray.getString(R.styleable.AppHeaderBarView_title)
            val hideTitle = typedArray.getBoolean(R.styleable.AppHeaderBarView_hideTitle,
                false)
            val subtitle = typedArray.getString(R.styleable.AppHeaderBarView_subtitle)
            val hideSubtitle = typedArray.getBoolean(R.styleable.AppHeaderBarView_hideSubtitle,
                false)
            val titleDesc = typedArray.getString(R.styleable.AppHeaderBarView_titleDesc)
            val showTitleDesc = typedArray.getBoolean(R.styleable.AppHeaderBarView_showTitleDesc,
                false)
            val subtitleDesc = typedArray.getString(R.styleable.AppHeaderBarView_subtitleDesc)
            val showSubtitleDesc = typedArray.getBoolean(
                R.styleable.AppHeaderBarView_showSubtitleDesc,
                false)
            val hideLiveStatus = typedArray.getBoolean(R.styleable.AppHeaderBarView_hideLiveStatus,
                false)
            val showRefresh = typedArray.getBoolean(R.styleable.AppHeaderBarView_showRefresh,
                false)
            val bottomElevation = typedArray.getBoolean(R.styleable.AppHeaderBarView_bottomElevation,
                false)
            // Each boolean defaults to false, so by default the refresh control and both
            // descriptions are hidden while the title, subtitle and live label are shown. Text is
            // applied before visibility. setTitle and setSubTitle skip null or empty values and
            // keep the layout's text, whereas the description setters write null and clear it.
            setReset(showRefresh)
            setTitle(title)
            setSubTitle(subtitle)
            showOrHideTitle(hideTitle)
            showOrHideSubtitle(hideSubtitle)
            setTitleDescription(titleDesc)
            setSubtitleDescription(subtitleDesc)
            showOrHideTitleDescription(showTitleDesc)
            showOrHideSubtitleDescription(showSubtitleDesc)
            showOrHideLiveStatus(hideLiveStatus)
            setBottomElevation(bottomElevation)

            // Recycled only after every value has been read, because a recycled TypedArray must
            // not be used again.
            typedArray.recycle()
        }
    }

    private fun setBottomElevation(elevation: Boolean){
        if(elevation){
            binding.appHeader.setCardBackgroundColor(context.getColor(R.color.white))
            binding.appHeader.maxCardElevation = ELEVATION
        }else{
            binding.appHeader.setCardBackgroundColor(context.getColor(R.color.transparent))
            binding.appHeader.cardElevation = NO_ELEVATION
        }
    }

    private fun showOrHideTitle(hideTitles: Boolean) {
        if (hideTitles) {
            binding.title.hide()
        } else {
            binding.title.show()
        }
    }

    private fun showOrHideSubtitle(hideSubtitle: Boolean) {
        if (hideSubtitle) {
            binding.subTitle.hide()
        } else {
            binding.subTitle.show()
        }
    }

    /**
     * Public so screens can change the title after inflation; for example, setTitle("") or
     * setTitle(null) keeps whatever title was already shown.
     */
    fun setTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            binding.title.text = title
        }
    }

    private fun setSubTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            binding.subTitle.text = title
        }
    }

    private fun setReset(isShow: Boolean) {
        if (isShow) {
            binding.reset.show()
        } else {
            binding.reset.hide()
        }
    }

    /**
     * Makes the live label visible even if hideLiveStatus was set in XML, then lets BindingUtils
     * write the status onto it.
     */
    fun setScooterStatus(vehicleStatus: VehicleStatus) {
        binding.txtScooterLive.show()
        BindingUtils.setVehicleStatus(binding.txtScooterLive, vehicleStatus)
    }

    private fun setTitleDescription(description: String?) {
        binding.tvTitleDescription.text = description
    }

    private fun setSubtitleDescription(description: String?) {
        binding.subTitleDescription.text = description
    }

    private fun showOrHideTitleDescription(show: Boolean) {
        if (show) {
            binding.tvTitleDescription.show()
        } else {
            binding.tvTitleDescription.hide()
        }
    }

    private fun showOrHideSubtitleDescription(show: Boolean) {
        if (show) {
            binding.subTitleDescription.show()
        } else {
            binding.subTitleDescription.hide()
        }
    }

    private fun showOrHideLiveStatus(hideStatus: Boolean) {
        if (hideStatus) {
            binding.txtScooterLive.hide()
        } else {
            binding.txtScooterLive.show()
        }
    }

    /**
     * At click time, the handler compares the label's current text with the str_reconnect string
     * and calls connect only on an exact match; any other status text makes the click do nothing.
     * setTcpListener installs a listener on the same label, so whichever of the two runs last is
     * the one that reacts.
     */
    fun setGrpcListener(grpcCallback: GrpcCallback) {
        this.grpcCallback = grpcCallback
        binding.txtScooterLive.setOnClickListener {
            val scooterStatus = binding.txtScooterLive.text.toString()
            if (scooterStatus == context.getString(R.string.str_reconnect)) {
                grpcCallback.connect()
            }
        }
    }

    fun setTcpListener(tcpCallback: TcpCallBack) {
        this.tcpCallBack = tcpCallback
        binding.txtScooterLive.setOnClickListener {
            val scooterStatus = binding.txtScooterLive.text.toString()
            if (scooterStatus == context.getString(R.string.str_reconnect)) {
                tcpCallback.connect()
            }
        }
    }

    /**
     * Assigning the property runs its custom setter, which already installs a listener; the lambda
     * set next replaces that listener with one that calls this parameter.
     */
    fun setDrawerCallback(drawerCallback: DrawerCallback?) {
        this.drawerCallback = drawerCallback
        binding.hamburger.setOnClickListener {
            drawerCallback?.onClickDrawer()
        }
    }

    /**
     * Setting drawerCallback to null goes through the property setter, so afterwards a hamburger
     * click invokes nothing.
     */
    fun onDestroy() {
        grpcCallback = null
        drawerCallback = null
    }

}
