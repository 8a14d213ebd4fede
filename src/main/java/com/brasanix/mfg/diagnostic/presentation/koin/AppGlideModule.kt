/*
 * Registers the app's Glide module so Glide generates its generated API.
 */
package com.brasanix.mfg.diagnostic.presentation.koin

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule(){
}
