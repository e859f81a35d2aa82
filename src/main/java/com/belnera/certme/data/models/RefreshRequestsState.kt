/*
 * Closed set of three singleton outcomes: OK, expired attributes detected, or unknown.
 */
package com.belnera.certme.data.models

sealed class RefreshRequestsState {
    object OK : RefreshRequestsState()
    object ExpiredAttributesDetected : RefreshRequestsState()
    object Unknown : RefreshRequestsState()
}
