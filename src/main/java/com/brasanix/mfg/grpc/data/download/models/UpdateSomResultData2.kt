package com.brasanix.mfg.grpc.data.download.models

/**
 * Body under "data" in the PUT v2/device reply; nothing reads its fields.
 */
class UpdateSomResultData2
