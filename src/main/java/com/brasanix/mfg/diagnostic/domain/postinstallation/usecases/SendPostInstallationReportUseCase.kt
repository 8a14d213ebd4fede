/*
 * Wraps the report repository as a use case, so callers go through the shared UseCase base rather
 * than the repository itself.
 */
package com.brasanix.mfg.diagnostic.domain.postinstallation.usecases

import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.postinstallation.models.PostInstallRequestData
import com.brasanix.mfg.diagnostic.domain.postinstallation.repository.ISendPostInstallationReportRepository

class SendPostInstallationReportUseCase(
    private val sendPostInstallationReportRepository: ISendPostInstallationReportRepository
) : UseCase<PostInstallRequestData, Unit>() {
    /**
     * Passes params through unchanged and returns the repository's Either as is.
     */
    override suspend fun run(params: PostInstallRequestData) =
        sendPostInstallationReportRepository.sendPostInstallationReport(params)
}
