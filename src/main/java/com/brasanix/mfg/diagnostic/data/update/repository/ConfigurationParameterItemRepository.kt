/*
 * Supplies configuration parameter items synchronously and always wraps them in Either.Success.
 * There is no failure path.
 */
package com.brasanix.mfg.diagnostic.data.update.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.repository.IConfigurationParameterItemRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class ConfigurationParameterItemRepository : IConfigurationParameterItemRepository {
    /**
     * The params argument is not read. Every call builds a new mutable list of six items that
     * differ only in their name, so a caller can modify the returned list without affecting later
     * calls.
     */
    override fun getConfigurationParameters(params: String): Either<IFailure, MutableList<Models.ConfigurationParameterItem>> {
        val dummyData = mutableListOf(
            Models.ConfigurationParameterItem("Parameter 1", "xxxxxxxxxxxxxxxxx", false, "22.4"),
            Models.ConfigurationParameterItem("Parameter 2", "xxxxxxxxxxxxxxxxx", false, "22.4"),
            Models.ConfigurationParameterItem("Parameter 3", "xxxxxxxxxxxxxxxxx", false, "22.4"),
            Models.ConfigurationParameterItem("Parameter 4", "xxxxxxxxxxxxxxxxx", false, "22.4"),
            Models.ConfigurationParameterItem("Parameter 5", "xxxxxxxxxxxxxxxxx", false, "22.4"),
            Models.ConfigurationParameterItem("Parameter 6", "xxxxxxxxxxxxxxxxx", false, "22.4")
        )
        return Either.Success(dummyData)
    }
}
