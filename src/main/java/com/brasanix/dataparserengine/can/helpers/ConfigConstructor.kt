/*
 * Fills the shared CanSignalSnapshot.messageMap with each DBC message's signal list, keyed by
 * message id, so a repeated id keeps the last message's signals.
 */
package com.brasanix.dataparserengine.can.helpers

import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.can.domain.DBCEntity

class ConfigConstructor {

    fun constructMessageMap(dbcEntity: DBCEntity) {
        for (message in dbcEntity.messages) {
            CanSignalSnapshot.messageMap[message.id] = message.signals
        }
    }

}
