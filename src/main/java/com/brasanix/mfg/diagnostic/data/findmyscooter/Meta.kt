/*
 * Paging details for a ServiceCenterData page, in which every count is nullable, so keys missing
 * from the JSON stay null.
 */
package com.brasanix.mfg.diagnostic.data.findmyscooter

data class Meta(
    val currentPage: Int? = null,
    val totalItems: Int? = null,
    val itemsPerPage: Int? = null,
    val itemCount: Int? = null,
    val totalPages: Int? = null,
    val current_page_items_count: Int? = null,
    val limit_per_page: Int? = null,
    val total_items_count: Int? = null,
    val total_pages: Int? = null
)
