/*
 * Four consent flags for a request, with signedAt defaulting to the moment the object is built.
 */
package com.belnera.certme.data.models

import java.util.Date

data class CreateLandeRenConsents(
    val undergoingVideoIdentificationToObtainCertMEeID: Boolean,
    val videoCallRecordingAndStoring: Boolean,
    val biometricDataProcessing: Boolean,
    val imageAndDocumentRecording: Boolean,
    val signedAt: Date = Date()
)
