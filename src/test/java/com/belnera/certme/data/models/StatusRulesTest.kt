/*
 * Pins down the status rules: numeric account codes and on-chain client statuses mapping to
 * AccountStatus, which statuses disable the app, the ordinals of nested RequestStatus objects and
 * their pending check, and when an AppSession counts as expired.
 */
package com.belnera.certme.data.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger

class StatusRulesTest {

    @Test
    fun accountStatusCodes() {
        assertEquals(AccountStatus.ACTIVE, AccountStatus.fromCode(3))
        assertEquals(AccountStatus.PENDING_VIDEO_VERIFICATION, AccountStatus.fromCode(8))
        // A code with no matching status gives null rather than throwing.
        assertNull(AccountStatus.fromCode(2))
    }

    @Test
    fun clientStatusOnChainGivesTheAccountStatus() {
        assertEquals(AccountStatus.ACTIVE, AccountStatus.fromClientStatus(ClientStatus.fromBigInteger(BigInteger.ONE)))
        assertEquals(AccountStatus.REVOKED, AccountStatus.fromClientStatus(ClientStatus.fromBigInteger(BigInteger.valueOf(3))))
    }

    @Test
    fun onlyBlockedStatusesDisableTheApp() {
        val disabled = AccountStatus.values().filter { AccountStatus.isDisabled(it) }.toSet()
        assertEquals(setOf(AccountStatus.SUSPENSION_TIMED_OUT, AccountStatus.SUSPENDED, AccountStatus.REVOKED,
            AccountStatus.REACTIVATION_FAILED, AccountStatus.PENDING_VIDEO_VERIFICATION), disabled)
        assertTrue(AccountStatus.isEnabled(AccountStatus.PENDING_ISSUANCE))
    }

    @Test
    fun requestStatusCodesAndPendingState() {
        assertEquals(12, RequestStatus.Active.Pending.OnServer.ordinal)
        assertEquals(21, RequestStatus.History.Confirmed.Rejected.ordinal)
        assertTrue(RequestStatus.Active.Pending.OnBlockchain.isPending())
        assertFalse(RequestStatus.Active.ActionNotTaken.isPending())
        // isPending is callable on a null RequestStatus, and a missing status counts as not
        // pending.
        assertFalse((null as RequestStatus?).isPending())
    }

    @Test
    fun sessionExpiresWhenEitherWindowHasPassed() {
        val now = System.currentTimeMillis()
        val fresh = AppSession(lastAuthTimestamp = now, lostFocusTimestamp = now)
        // With a 30 s focus window and a 600 s authentication window, a session 31 s past losing
        // focus or 601 s past its last authentication has expired, one second over either limit.
        assertFalse(fresh.isExpired(30_000, 600_000))
        assertTrue(fresh.copy(lostFocusTimestamp = now - 31_000).isExpired(30_000, 600_000))
        assertTrue(fresh.copy(lastAuthTimestamp = now - 601_000).isExpired(30_000, 600_000))
    }
}
