/*
 * Robolectric tests that drive the account screens through their real fields and buttons:
 * registration, login with and without remember, logout, forgotten and reset password, profile
 * update, and callbacks given a plain-text reply. Replies arrive asynchronously, so each check
 * after a click waits with StandIn.waitUntil until its toast, intent, preference or field appears.
 * toastAfter and login are the shared steps. login reaches LoginActivity the way a user does, from
 * MainActivity's drawer route, and builds it from the intent MainActivity starts. Results are read
 * from toasts, the UserInfo shared preferences, MainActivity's static profile fields and the
 * intents each screen starts.
 */
package app.galrerex

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import app.galrerex.ui.ActivityResultCallback
import app.galrerex.ui.EditProductCallback
import app.galrerex.ui.ForgotPasswordCallback
import app.galrerex.ui.ProfileUpdateListener
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    /**
     * MainActivity's login fields are static, so they outlive a test in the same JVM; resetting
     * them here keeps a login in one test from changing what the next one sees.
     */
    @Before
    fun loggedOut() {
        StandIn.start()
        MainActivity.userLoggedIn = false
        MainActivity.loginStatus = null
    }

    /**
     * Resets ShadowToast before the action so a toast left by an earlier step cannot satisfy the
     * wait; it then returns the newest toast once any appears.
     */
    private fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Returns as soon as the login button is clicked, without waiting for the reply; callers wait
     * on a toast, an intent or MainActivity.userLoggedIn themselves.
     */
    private fun login(email: String, password: String, remember: Boolean): LoginActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navigateTo(R.id.nav_login)
        // Relies on navigateTo(R.id.nav_login) starting LoginActivity while logged out; a null
        // intent here means that route changed.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main.application).nextStartedActivity).setup().get()
        login.findViewById<EditText>(R.id.email).setText(email)
        login.findViewById<EditText>(R.id.password).setText(password)
        // The checkbox picks between the two login paths tested below: checked writes the UserInfo
        // preferences, unchecked keeps the profile in MainActivity's static fields.
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = remember
        login.findViewById<Button>(R.id.login).performClick()
        return login
    }

    /**
     * Only visible drawer items are listed, in menu order, so the checks below can tell logged-in
     * entries from logged-out ones.
     */
    private fun drawerTitles(main: MainActivity) =
        main.findViewById<NavigationView>(R.id.nav_view).menu.let { m -> (0 until m.size()).filter { m.getItem(it).isVisible }.map { m.getItem(it).title.toString() } }

    @Test
    fun registerChecksTheFormAndRefusesATakenEmail() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val country = register.findViewById<Spinner>(R.id.country)
        // The country spinner is filled from a reply, so the form is used only after its three
        // entries arrive.
        StandIn.waitUntil { (country.adapter?.count ?: 0) == 3 }
        val button = register.findViewById<Button>(R.id.register)
        // Each click fills exactly one more missing piece, so the toasts show the checks in order:
        // gender first, then country, then the text fields.
        assertEquals("Select gender please", toastAfter { button.performClick() })
        register.findViewById<RadioButton>(R.id.female).isChecked = true
        // Position 0 still counts as no country chosen; setSelection(1) below is what clears this
        // check.
        assertEquals("Select Country please", toastAfter { button.performClick() })
        country.setSelection(1)
        assertEquals("All fields are required", toastAfter { button.performClick() })
        // Registration succeeds with only first name, e-mail, password and mobile filled, so no
        // other text field is required.
        register.findViewById<EditText>(R.id.first_name).setText("Mutale")
        register.findViewById<EditText>(R.id.email).setText("mutale@example.com")
        register.findViewById<EditText>(R.id.password).setText("pw1")
        register.findViewById<EditText>(R.id.mobile).setText("0977123456")
        assertEquals("You are registered successfully", toastAfter { button.performClick() })
        assertEquals(MainActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
        // The same form is sent a second time with the same e-mail, and the reply is now the
        // duplicate-address refusal.
        assertEquals("This e-mail is already registered", toastAfter { button.performClick() })
    }

    @Test
    fun loginRememberedStoresTheProfileAndTheDrawerGreetsThenLogoutClearsIt() {
        // An empty form is refused before sending; a known e-mail with the wrong password is
        // refused after the reply.
        assertEquals("All Fields Required", toastAfter { login("", "", true) })
        assertEquals("Wrong password", toastAfter { login("chanda@example.com", "nope", true) })
        val login = login("chanda@example.com", "secret1", true)
        // Waiting for the started activity means the reply has been handled, and the checks below
        // expect the preferences to be written by then.
        StandIn.waitUntil { shadowOf(login).nextStartedActivity != null }
        val prefs = login.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
        assertEquals("loggedin", prefs.getString("status", ""))
        assertEquals("1", prefs.getString("login_id", ""))

        // A fresh MainActivity builds its drawer from the stored login, which is why the greeting
        // with the full name appears.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(drawerTitles(main).containsAll(listOf("Welcome Chanda Mulenga!", "Logout", "My sold items", "Profile")))
        // While logged in, the same nav_login route logs out: the stored status becomes loggedout
        // and the next MainActivity shows the guest entries.
        main.navigateTo(R.id.nav_login)
        assertEquals("loggedout", prefs.getString("status", ""))
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(drawerTitles(again).containsAll(listOf("Login / Register", "Register to create your account")))
        assertFalse(drawerTitles(again).contains("Profile"))
    }

    @Test
    fun loginForTheSessionKeepsTheProfileInMainActivity() {
        val login = login("chanda@example.com", "secret1", false)
        // Without remember, the login result is read only from MainActivity's static fields, and
        // ProfileActivity fills its form from them.
        StandIn.waitUntil { MainActivity.userLoggedIn }
        assertEquals("1", MainActivity.userId)
        assertEquals("chanda@example.com", MainActivity.email)
        assertEquals("Kabulonga", MainActivity.area)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("chanda@example.com", profile.findViewById<EditText>(R.id.email).text.toString())
        assertEquals("Lusaka", profile.findViewById<EditText>(R.id.town).text.toString())
        assertEquals("+260 977 000111", profile.findViewById<EditText>(R.id.mobile).text.toString())
        // After a successful login the login screen finishes itself.
        assertTrue(login.isFinishing)
    }

    @Test
    fun forgotPasswordSendsAKeyAndTheResetPasswordLogsIn() {
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        val email = forgot.findViewById<EditText>(R.id.et_email)
        val send = forgot.findViewById<Button>(R.id.bt_forget)
        send.performClick()
        assertEquals("Please Enter Email", email.error.toString())
        email.setText("not-an-email")
        send.performClick()
        assertEquals("Please Enter Valid Email", email.error.toString())

        // The reset key is read from standard output, so System.out is swapped for a buffer while
        // the request runs; finally restores it even if the wait fails.
        val mail = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(mail, true))
        try {
            email.setText("bwalya@example.com")
            send.performClick()
            // The also block stores the intent in resetIntent as soon as it is seen, so it can be
            // read after the wait ends.
            StandIn.waitUntil { shadowOf(forgot).nextStartedActivity?.also { resetIntent = it } != null }
        } finally {
            System.setOut(out)
        }
        assertEquals("bwalya@example.com", resetIntent.getStringExtra("email"))
        // Takes the digits after reset key is from the captured output; no match makes the !!
        // throw and fail the test.
        val key = Regex("reset key is (\\d+)").find(mail.toString())!!.groupValues[1]

        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, resetIntent).setup().get()
        val button = reset.findViewById<Button>(R.id.login)
        // An empty form is refused before any request is sent.
        assertEquals("All Fields Required", toastAfter { button.performClick() })
        reset.findViewById<EditText>(R.id.otp).setText(key)
        reset.findViewById<EditText>(R.id.password).setText("newpass")
        reset.findViewById<EditText>(R.id.confirm_password).setText("newpass")
        assertEquals("Success", toastAfter { button.performClick() })
        // Logging in with the new password proves the reset changed it.
        assertEquals("Login Success", toastAfter { login("bwalya@example.com", "newpass", false) })
    }

    /**
     * Set only inside the forgot-password test; reading it before that assignment throws.
     */
    private lateinit var resetIntent: Intent

    @Test
    fun profileUpdateStoresTheNewValues() {
        login("mwansa@example.com", "pass3", false)
        StandIn.waitUntil { MainActivity.userLoggedIn }
        // Mwansa has sold nothing: an empty list, not a progress bar that turns forever.
        val sold = Robolectric.buildActivity(SoldItemsActivity::class.java).setup().get()
        // The screen counts as loaded once the progress bar is gone; an account with no sales must
        // then show zero rows.
        StandIn.waitUntil { sold.progressBar.visibility == android.view.View.GONE }
        assertEquals(0, sold.recyclerView.adapter!!.itemCount)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val country = profile.findViewById<Spinner>(R.id.country)
        // As in registration, the update is sent only after the country spinner has its three
        // entries.
        StandIn.waitUntil { (country.adapter?.count ?: 0) == 3 }
        profile.findViewById<EditText>(R.id.town).setText("Ndola")
        assertEquals("You have successfully updated your profile",
            toastAfter { profile.findViewById<Button>(R.id.register).performClick() })
        // After the update, MainActivity holds the new town, keeps the e-mail, and stores the
        // mobile field as phone.
        assertEquals("Ndola", MainActivity.town)
        assertEquals("mwansa@example.com", MainActivity.email)
        assertEquals(profile.findViewById<EditText>(R.id.mobile).text.toString(), MainActivity.phone)
    }

    /**
     * Builds the screen with e-mail and id extras and shows a ProgressDialog, then passes it to
     * reply; the dialog must be closed and the reply text shown as a toast. type.simpleName names
     * the failing screen.
     */
    private fun <T : Activity> replyClosesTheDialog(type: Class<T>, reply: (T, ProgressDialog) -> Unit) {
        val screen = Robolectric.buildActivity(type, Intent().putExtra("email", "a@example.com").putExtra("id", "1")).setup().get()
        val dialog = ProgressDialog(screen).apply { show() }
        ShadowToast.reset()
        reply(screen, dialog)
        assertFalse(type.simpleName, dialog.isShowing)
        assertEquals("Server busy", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aReplyThatIsNotAListIsShownAndClosesTheProgressDialog() {
        // Each callback gets the plain text Server busy instead of a list and must still show it
        // and dismiss the dialog.
        replyClosesTheDialog(LoginActivity::class.java) { a, d -> ActivityResultCallback(a, d, 0).onResponse("Server busy") }
        replyClosesTheDialog(ResetPasswordActivity::class.java) { a, d -> ActivityResultCallback(a, d, 3).onResponse("Server busy") }
        replyClosesTheDialog(SellItem::class.java) { a, d -> ActivityResultCallback(a, d, 4).onResponse("Server busy") }
        replyClosesTheDialog(ForgotPasswordActivity::class.java) { a, d -> ForgotPasswordCallback(a, "a@example.com", d).onResponse("Server busy") }
        replyClosesTheDialog(ProfileActivity::class.java) { a, d ->
            ProfileUpdateListener("A", "B", "a@example.com", "1", "T", "1", "Zambia", "Male", "", "", "", a, d).onResponse("Server busy")
        }
        // EditProductCallback is checked with both type values, 0 and 1.
        for (type in 0..1) {
            replyClosesTheDialog(EditProductActivity::class.java) { a, d -> EditProductCallback(a, d, type).onResponse("Server busy") }
        }
    }
}
