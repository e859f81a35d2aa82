/*
 * Records a terms version and whether it was approved; id defaults to zero.
 */
package com.belnera.certme.data.models

data class TermsApprove(val version: Int, val approved: Boolean, val id: Long = 0)
