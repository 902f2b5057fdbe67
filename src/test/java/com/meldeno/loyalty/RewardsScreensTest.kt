/*
 * Signs in a new customer and walks each rewards screen, checking exact texts, the server's saved
 * profile, downloaded files, notifications and the barcode's pixels. The helper extensions work on
 * the Compose semantics tree from nodes(). They find a node by its text or position and invoke its
 * semantics action (OnClick, SetText, ScrollBy) directly, then settle, so no real touch or
 * keyboard is involved. Views and platform dialogs are handled through Robolectric shadows
 * instead.
 */
package com.meldeno.loyalty

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.meldeno.loyalty.activity.CouponDetailsActivity
import com.meldeno.loyalty.host.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Points, coupons, coupon history, offers and the promotions PDF, digital receipts and edit profile, driven from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RewardsScreensTest {
    private val device = Device()

    @After
    fun close() = device.close()

    // A new customer (id 1 on this test's API replacement) signed in by phone, on home
    private fun signIn() = device.signUp()

    /**
     * Unlike a substring match, every string must equal a whole shown text, and all of them must
     * be on screen at the same time.
     */
    private fun Device.sees(vararg shown: String): Device {
        waitFor(shown.joinToString()) { texts().takeIf { it.containsAll(shown.toList()) } }
        return this
    }

    // Taps the control right below the label
    private fun Device.under(label: String): Device {
        // The label's bottom edge is in root coordinates. first throws if no node has exactly this
        // text.
        val above = nodes(false).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }.boundsInRoot.bottom
        // Picks the clickable node whose top is nearest below the label. For a label bottom of 300
        // and clickable tops of 280, 320 and 500, it taps the one at 320. minBy throws if nothing
        // lies below.
        nodes(true).filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.top >= above }.minBy { it.boundsInRoot.top }
            .config[SemanticsActions.OnClick].action?.invoke()
        return settle()
    }

    private fun Device.retype(old: String, new: String): Device {
        // Sets the field whose current text is old straight to new, with no keyboard. An empty new
        // clears the field.
        nodes(false).first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == old }.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(new))
        return settle()
    }

    // Scrolls the screen to its end, or back to its start
    private fun Device.scroll(down: Boolean = true): Device {
        // Uses the first scrollable node; 5000 px either way is taken to reach that end.
        nodes(true).first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action?.invoke(0f, if (down) 5000f else -5000f)
        return settle()
    }

    private fun Device.pickDate(): Device {
        click("Select birth date")
        (ShadowDialog.getLatestDialog() as DatePickerDialog).updateDate(1990, 2, 15)
        return click("OK")
    }

    private fun Device.pickNationality(): Device {
        (top.findViewById<View>(R.id.ccp_nationality)!!.parent as View).performClick()
        return settle().type("Jordan").click("Jordan (JO)")
    }

    // The text of the barcode the screen shows, or null
    private fun Device.barcode(): String? {
        val view = top.window.decorView
        // Draws the current window into an off-screen bitmap. Real pixels come from the NATIVE
        // graphics mode set on the class.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        // decode throws when it finds no code in the pixels, and runCatching turns that into null.
        return runCatching { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(shot.width, shot.height, pixels)))).text }.getOrNull()
    }

    @Test
    fun pointsShowBalanceAndHistoryAndARowOpensItsReceiptOrCoupon() {
        val d = signIn().click("762 Points")
            .sees("Balance", "762 Points", "Earned", "1262 Points", "Spent", "500 Points", "March 01, 2024", "1000 Points Earned", "Welcome bonus")
        d.click("132 Points Earned").sees("Tax Invoice", ": INV-AUH01-000103", "Chicken Breast 1kg")
        d.back().click("500 Points Spent").sees("AED 10 off your next shop", "Coupon Purchased", "March 12, 2024")
        assertTrue(d.top is CouponDetailsActivity)
    }

    @Test
    fun couponsShowTheNoticeOrAskForTheProfileThenOpenDetailsWithABarcode() {
        val d = signIn().click("Coupons").click("AED 50 shopping voucher")
        // The voucher needs 2000 points against a balance of 762, so only a toast appears and no
        // screen opens.
        assertEquals("You need 2000 points to redeem this coupon", ShadowToast.getTextOfLatestToast())
        // Without a complete profile, opening a coupon first sends the user to Edit Profile.
        d.click("AED 10 off your next shop").sees("Profile Update Required").click("OK").sees("Edit Profile", "Date of Birth")
        d.pickDate().under("Gender").click("Female").pickNationality().scroll().click("Save").sees("User Profile Updated Successfully")
        // After the profile is saved, the same coupon opens its details.
        d.back().click("AED 10 off your next shop").sees("Offer Period", "01/01/2024 - 31/12/2027", "Terms of Use", "One coupon per bill. Minimum spend AED 50.")
        // The barcode drawn on screen must decode to exactly "1|1".
        assertEquals("1|1", d.barcode())
    }

    @Test
    fun couponHistoryListsRedeemedCouponsAndOpensThemWithTheBillDate() {
        // The top bar's right icon on Coupons opens the history of redeemed coupons.
        val d = signIn().click("Coupons").actionIcon()
            .sees("Coupons History", "AED 15 welcome coupon", "Redeemed at Shop Rewards Al Barsha", "Redeemed at Shop Rewards Khalidiya")
        d.click("AED 15 welcome coupon").sees("AED 15 welcome coupon", "Coupon Purchased", "2024-03-05T10:15:30+04:00", "First purchase only.")
    }

    @Test
    fun offersShowCategoriesAndTheIconSavesAndAnnouncesThePromotionsPdf() {
        val d = signIn().click("Offers").sees("Promotions")
        // Filtering keeps the screen order, so the categories must appear as Groceries, Fresh,
        // Household.
        assertEquals(listOf("Groceries", "Fresh", "Household"), d.texts().filter { it in setOf("Household", "Fresh", "Groceries") })
        val activity = d.actionIcon().top
        // The first tap on the icon asks for storage write permission and nothing else.
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        d.allow().sees("Promotions downloaded successfully", "View File").click("View File")
        // Exactly one file must sit in Downloads after the first download.
        val pdf = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()!!.single()
        // The file must carry the PDF header and contain the promotion's text.
        assertTrue(pdf.name.startsWith("weekly-promotions") && pdf.readText().let { it.startsWith("%PDF") && "Rice festival" in it })
        val notification = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Promotions downloaded successfully", notification.extras.getString("android.text"))
        // The last handed-out intent wraps a VIEW intent for the PDF in EXTRA_INTENT.
        val view = d.handedOut.last().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW to "application/pdf", view.action to view.type)
        assertTrue(view.data.toString().endsWith(pdf.name))
        // A second tap must add a second file next to the first one.
        d.actionIcon().waitFor("a second download") { pdf.parentFile!!.listFiles()!!.size.takeIf { it == 2 } }
    }

    @Test
    fun digitalReceiptsListTheReceiptsAndOpenTheTaxInvoice() {
        val d = signIn().navIcon().click("Digital Receipt")
            .sees("Shop Rewards Al Barsha", "05/03/2024", "Shop Rewards Deira", "09/03/2024", "Shop Rewards Khalidiya")
        // 74.55 is 71.00 plus 5% (3.55), the VAT gap between the two totals.
        d.click("Shop Rewards Deira").sees("Tax Invoice", ": INV-DXB02-000102", "Olive Oil 1L", "Total Incl. VAT", "74.55", "Total Excl. VAT", "71.00")
    }

    @Test
    fun editProfileValidatesThenSavesToTheApiAndShowsItOnTheNextFetch() {
        // Saving an untouched profile names the date of birth first.
        val d = signIn().click("Profile").click("Save").sees("Please enter your date of birth.")
        d.click("Personal Details").pickDate().under("Gender").click("Female").pickNationality()
        d.scroll().click("Address").scroll().type("Villa 12").click("Save").sees("User Profile Updated Successfully")
        val saved = d.server.customer(1)!!
        // The address is stored as a nested object, and the typed text lands in its apartment
        // field.
        assertEquals(listOf("1990-03-15", "Female", "JO", "Villa 12"),
            listOf(saved["dob"], saved["gender"], saved["nationality"], saved["address"].asJsonObject["apartment"]).map { it.asString })
        // Reopening the screen reads the profile fresh, so the saved values must show there again.
        d.click("Home").click("Profile").click("Personal Details").click("Address").sees("1990-03-15", "Female", "Villa 12")
    }

    @Test
    fun editProfileAsksForTheFirstMissingFieldInTurn() {
        // Clearing the first name makes it the first missing field, ahead of the empty date of
        // birth.
        val d = signIn().click("Profile").click("Personal Details").retype("Anna", "").scroll().click("Save")
            .sees("Please enter your first name.")
        // Each message stays about 10 s from its own start
        d.scroll(down = false).type("Anna").scroll().click("Save").sees("Please enter your date of birth.").settle(7000).sees("Please enter your date of birth.")
        // The checks follow a fixed order: first name, then date of birth, then gender, then
        // nationality, and each save reports only the first gap.
        d.scroll(down = false).pickDate().scroll().click("Save").sees("Please enter your gender.")
        d.scroll(down = false).under("Gender").click("Male").scroll().click("Save").sees("Please enter your nationality.")
    }
}
