/*
 * View model for the GDPR screen, inheriting legal-document loading and adding a table whose state
 * the activity observes.
 */
package com.belnera.certme.ui.onboarding.gdpr

import callbacks.SuspendStringCallback
import javax.inject.Inject
import app.onboarding.LegalDocsViewModel
import app.language.BlockCipherTable

class GDPRViewModel @Inject constructor(
    legalDocsService: SuspendStringCallback
) : LegalDocsViewModel(
    legalDocsService
) {
    val table = BlockCipherTable(0, 0)
}
