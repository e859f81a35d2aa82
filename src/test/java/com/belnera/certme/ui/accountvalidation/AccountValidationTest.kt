package com.belnera.certme.ui.accountvalidation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.accountvalidation2.AccountValidationFragment
import app.scan.Camera
import app.scanqr.ScanQrFragment
import app.ui.ShowQrFragment
import app.ui2.QrErrorDialog
import com.belnera.certme.client.R
import com.belnera.certme.data.models.AccountStatus
import com.belnera.certme.data.models.Attribute
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.web3j.crypto.Hash
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import standin.ChainNode
import start.Device
import start.HostedApp
import start.StartRun

/**
 * Account validation by QR, once the start has made the account: the validator's QR is scanned,
 * a code whose attributes do not give its master hash is refused, the validated attributes show
 * in their registry order, and accepting them stores them, marks the eID pending issuance and
 * shows the response QR with the master hash signed by the account's key; the account page's
 * Personal data then lists them under their labels.
 */
class AccountValidationTest : StartRun() {
    private val attributes = listOf("DateOfBirth" to "1990-04-12", "CurrentFamilyName" to "Popescu", "CurrentFirstNames" to "Ana Maria")

    /** The validator's QR: the attributes and the Keccak-256 of their values' hashes, in registry order. */
    private fun validatorQr(values: List<Pair<String, String>>, hashed: List<Pair<String, String>>): String {
        val digest = hashed.map { Hash.sha3(it.second.toByteArray()) }.reduce { a, b -> a + b }
        return JsonObject().apply {
            addProperty("masterHash", Numeric.toHexString(Hash.sha3(digest)))
            add("attributes", JsonParser.parseString(values.joinToString(",", "[", "]") { """{"identifier":"${it.first}","value":"${it.second}"}""" }))
        }.toString()
    }

    override fun reached(activity: Activity) {
        val component = HostedApp.component
        val chain = HostedApp.server!!.get(ChainNode::class.java)
        listOf("CurrentFamilyName", "CurrentFirstNames", "DateOfBirth").forEach { chain.addAttribute(it, false, true) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = Device.start<AccountValidationActivity>(Intent(activity, AccountValidationActivity::class.java)).get()
        Device.idle(1000)
        val scanner = screen.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SCAN_QR") as ScanQrFragment

        // A code that is no validator's request restarts the camera, up to the configured attempts; then the scanner says so
        val attempts = component.config.config.qrScanMaxFailedAttempts
        repeat(attempts + 1) {
            assertEquals(null, scanner.childFragmentManager.findFragmentByTag(QrErrorDialog::class.java.name))
            Camera.sees(screen, "not a validator's request")
            Device.idle(300)
        }
        val unreadable = scanner.childFragmentManager.findFragmentByTag(QrErrorDialog::class.java.name) as QrErrorDialog
        unreadable.requireView().findViewById<android.view.View>(R.id.btDialogAction1).performClick()
        Device.idle(500)
        val sorted = attributes.sortedBy { listOf("CurrentFamilyName", "CurrentFirstNames", "DateOfBirth").indexOf(it.first) }

        // A code whose master hash was made from other values is refused; closing the dialog scans again
        Camera.sees(screen, validatorQr(attributes, sorted.map { it.first to it.second + "x" }))
        Device.idle(2000)
        val refused = screen.supportFragmentManager.findFragmentByTag("javaClass") as QrErrorDialog
        refused.requireView().findViewById<android.view.View>(R.id.btDialogAction1).performClick()
        Device.idle(1000)

        Camera.sees(screen, validatorQr(attributes, sorted))
        Device.idle(2000)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_VERIFY_QR") is AccountValidationFragment)
        val shown = Device.texts(screen)
        assertEquals(sorted.map { it.second }, shown.filter { text -> sorted.any { it.second == text } })

        screen.findViewById<android.view.View>(R.id.btPositive).performClick()
        Device.idleUntil { screen.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SHOW_QR")?.view != null }
        Device.idle(1000)
        val account = runBlocking { component.accounts.getAccount()!! }
        assertEquals(sorted.map { Attribute(it.first, it.second) }, runBlocking { component.attributes.getAttributes() })
        assertEquals(AccountStatus.PENDING_ISSUANCE, account.accountStatus)

        val qr = (screen.findViewById<ImageView>(R.id.ivQrResponse).drawable as BitmapDrawable).bitmap
        val signature = JsonParser.parseString(Camera.read(qr)).asJsonObject["signedMasterHash"].asString
        val masterHash = JsonParser.parseString(validatorQr(attributes, sorted)).asJsonObject["masterHash"].asString
        val signer = Sign.signedPrefixedMessageToKey(Numeric.hexStringToByteArray(masterHash), Sign.SignatureData(
            Numeric.hexStringToByteArray(signature.substring(128, 130))[0],
            Numeric.hexStringToByteArray(signature.substring(0, 64)), Numeric.hexStringToByteArray(signature.substring(64, 128))))
        assertEquals(account.address.lowercase(), "0x" + Keys.getAddress(signer))

        // Back on the account page, Personal data lists each stored value under its label
        activity.findViewById<android.view.View>(R.id.btPersonalData).performClick()
        val personal = Device.start<Activity>(Device.nextStarted(activity)!!).get()
        Device.idle(1000)
        val labels = listOf(R.string.label_attribute_name_current_family_name, R.string.label_attribute_name_current_first_names,
            R.string.label_attribute_name_date_of_birth).map(personal::getString)
        val rows = labels.zip(sorted.map { it.second }).flatMap { it.toList() }
        assertEquals(rows, Device.texts(personal).filter { text -> rows.contains(text) })
    }
}
