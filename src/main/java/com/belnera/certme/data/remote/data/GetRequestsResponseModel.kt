/*
 * Wraps a mutable java.util.ArrayList of RemoteRequest in a reassignable data field.
 */
package com.belnera.certme.data.remote.data

import com.belnera.certme.data.models.RemoteRequest

import java.util.ArrayList

data class GetRequestsResponseModel (
    var data: ArrayList<RemoteRequest>
)
