/*
 * MIME type strings: a wildcard matching any application type, and PDF alone.
 */
package com.brasanix.filepicker.imageAndFilePicker

const val ALL_DOC = "application/*"
const val PDF_DOC = "application/pdf"
