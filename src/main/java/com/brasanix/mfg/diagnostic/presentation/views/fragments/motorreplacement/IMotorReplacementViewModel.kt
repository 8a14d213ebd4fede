package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

/**
 * Top-level constant, so other files reach it without a ViewModel instance.
 */
const val ID_IQ_REF_TABLE_ERROR = "Id_Iq_Ref_Table_Error"
