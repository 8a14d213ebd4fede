/*
 * Describes a config file entry by type, tag, name, URL, model and version, all nullable.
 */
package com.brasanix.mfg.grpc.domain.config.models

interface IConfigTypeAndNameModel {
    val fileType: String?
    val fileTag: String?
    val fileName: String?
    val fileUrl: String?
    val fileModel: String?
    val version: String?
}
