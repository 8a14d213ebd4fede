/*
 * Declares a configuration-parameter lookup keyed by a String; it is not a suspend function, so
 * GetConfigurationParametersUseCase calls it directly from its suspending run.
 */
package com.brasanix.mfg.diagnostic.domain.update.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IConfigurationParameterItemRepository {
    fun getConfigurationParameters(params: String): Either<IFailure, List<Models.ConfigurationParameterItem>>
}
