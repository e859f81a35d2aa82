/*
 * View model for the PeldaNix screen, reusing inherited legal-document loading and adding a table
 * that @JvmField exposes as a plain Java field without a getter.
 */
package com.belnera.certme.ui.onboarding.peldanix

import callbacks.SuspendStringCallback
import javax.inject.Inject
import app.onboarding.LegalDocsViewModel
import app.language.BlockCipherTable

class PeldaNixViewModel @Inject constructor(
    legalDocsService: SuspendStringCallback
) : LegalDocsViewModel(
    legalDocsService
) {
    /**
     * Observed through table.state by PeldaNixActivity in onCreate.
     */
    @JvmField
    val table = BlockCipherTable(0, 0)
}
