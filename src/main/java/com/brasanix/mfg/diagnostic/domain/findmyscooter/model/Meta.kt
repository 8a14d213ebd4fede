/*
 * Paging counters for a result list: current page, its item count, page size and totals.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.model

data class Meta(
    val current_page: Int,
    val current_page_items_count: Int,
    val limit_per_page: Int,
    val total_items_count: Int,
    val total_pages: Int
)
