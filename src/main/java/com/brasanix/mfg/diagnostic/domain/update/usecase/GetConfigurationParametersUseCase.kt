/*
 * Adapts IConfigurationParameterItemRepository.getConfigurationParameters to the UseCase base
 * class, passing the String param through and returning the item list or IFailure unchanged.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.repository.IConfigurationParameterItemRepository

class GetConfigurationParametersUseCase(
    private val configurationParameterItemRepository: IConfigurationParameterItemRepository,
) : UseCase<String, List<Models.ConfigurationParameterItem>>() {

    /**
     * The repository call does not suspend, so it runs on whatever dispatcher invokes run.
     */
    override suspend fun run(params: String): Either<IFailure, List<Models.ConfigurationParameterItem>> =
        configurationParameterItemRepository.getConfigurationParameters(params)
}
