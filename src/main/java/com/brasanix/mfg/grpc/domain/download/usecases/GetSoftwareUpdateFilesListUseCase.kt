/*
 * Lists the downloaded files as java.io.File objects by delegating to the software update
 * repository, whose result or failure is returned unchanged; no input is used.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.download.repository.ISoftwareUpdateRepository
import java.io.File

class GetSoftwareUpdateFilesListUseCase(
    private val softwareUpdateRepository: ISoftwareUpdateRepository
) : UseCase<Unit, List<File>>() {

    override suspend fun run(params: Unit): Either<IFailure, List<File>> =
        softwareUpdateRepository.getDownloadedFilesList()
}
