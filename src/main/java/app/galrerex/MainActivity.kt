/*
 * MainActivity hosts the main screen: a toolbar, a navigation drawer, a bottom bar with two badge
 * counters, and a frame where fragments are swapped. onCreate builds these views and stores the
 * badge TextViews and a SharedPreferences in companion statics that other code can reach. It sets
 * the drawer's login look from either the stored status or the in-memory userLoggedIn flag, queues
 * a country-list request on the shared Volley queue, and opens the home fragment. Drawer taps go
 * through navigateTo, which swaps a fragment, starts an activity or browser, or shows an HTML
 * dialog. Bottom-bar taps go to a NoInternetErrorHandler instead.
 */
package app.galrerex

import app.galrerex.ui.RequestQueueHolder
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import app.galrerex.ui.CategoryFragment
import app.galrerex.ui.CancelDialogListener
import app.galrerex.ui.CompanyMapFragment
import app.galrerex.ui.TaggedText
import app.galrerex.ui.DismissDialogListener
import app.galrerex.ui.DistributorClickListener
import app.galrerex.ui.MainRetryPolicy
import app.galrerex.ui.JsonResponseHandler
import app.galrerex.ui.MainMenuClickListener
import app.galrerex.ui.MapFragment
import app.galrerex.ui.NoInternetErrorHandler
import app.galrerex.ui.PromoCategoryFragment
import app.galrerex.ui.SearchClickListener
import java.util.Locale

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Computed when the activity is constructed, from the language captured once by the companion
     * (for example "en"). onCreate overwrites it before the URL is used.
     */
    var API_URL = "https://galrerex.app/api/?getCountries&lang=" + MainActivity.language
    lateinit var mnuLogin: MenuItem
    lateinit var mnuRegister: MenuItem
    private lateinit var mnuWelcome: MenuItem
    private lateinit var profile: MenuItem
    /**
     * Kept so the request object stays reachable after it is queued. It is null until onCreate
     * builds it.
     */
    private var countriesRequest: com.android.volley.toolbox.JsonArrayRequest? = null
    /**
     * Set to an empty list in onCreate. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var countries: ArrayList<TaggedText>

    /**
     * When the drawer is open, back closes the drawer and goes no further. It only leaves the
     * activity when the drawer is already closed.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Safe to assert non-null because setSupportActionBar was just called with a real toolbar.
        supportActionBar!!.show()

        val botNav = findViewById<BottomNavigationView>(R.id.bottom_navigation)

        val homeView = botNav.findViewById<BottomNavigationItemView>(R.id.menu_home)
        // Inflating with botNav as parent but attachToRoot false gives the badge layout params
        // without attaching it there. It is then added by hand to the home item view.
        val companyNotificationView = LayoutInflater.from(this).inflate(R.layout.notification_badge, botNav, false)
        // The badge view is stored in the companion so code outside this activity can update it.
        // Each onCreate replaces it with the badge of the newest instance.
        total_companies = companyNotificationView.findViewById(R.id.company_notifications_badge)
        sharedpreferences = this.getSharedPreferences("galrerexPrefs", Context.MODE_PRIVATE)
        homeView.addView(companyNotificationView)

        val promotionsView = botNav.findViewById<BottomNavigationItemView>(R.id.nav_promotion)
        val promoNotificationView = LayoutInflater.from(this).inflate(R.layout.promo_notifications_badge, botNav, false)
        promo_text = promoNotificationView.findViewById(R.id.p_notifications_badge)
        promotionsView.addView(promoNotificationView)
        // Both badges start hidden and only show once some other code makes them visible.
        total_companies.visibility = View.INVISIBLE
        promo_text.visibility = View.INVISIBLE

        botNav.setOnNavigationItemSelectedListener(NoInternetErrorHandler(this))

        // Devices before Lollipop use plain HTTP
        API_URL = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            "https://galrerex.app/api/?getCountries&lang=" + MainActivity.language
        } else {
            "http://galrerex.app/api/?getCountries&lang=" + MainActivity.language
        }

        countries = ArrayList<TaggedText>()

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        // The toggle draws the hamburger icon on the toolbar. syncState aligns that icon with the
        // drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )

        drawer.addDrawerListener(toggle)
        toggle.syncState()
        // Drawer selections arrive in onNavigationItemSelected, which forwards them to navigateTo.
        navigationView.setNavigationItemSelectedListener(this)

        // These four items are kept as fields so the login and logout paths can retitle, re-icon
        // or hide them later. Note that mnuRegister is bound to the nav_sold_items entry.
        mnuLogin = navigationView.menu.findItem(R.id.nav_login)
        mnuRegister = navigationView.menu.findItem(R.id.nav_sold_items)
        mnuWelcome = navigationView.menu.findItem(R.id.nav_welcome)
        profile = navigationView.menu.findItem(R.id.nav_profile)

        val sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
        // This replaces the "galrerexPrefs" instance assigned above. From here on,
        // PreferencesHolder and every reader of sharedpreferences see the "UserInfo" file.
        sharedpreferences = sharedPreferences
        // Because of the reassignment above, this reads the "UserInfo" file, with the key taken
        // from a string resource. A missing key yields "", which counts as not logged in.
        loginStatus = PreferencesHolder.getPreferences().getString(resources.getString(R.string.prefStatus), "")

        // Both this check and the next can pass. In that case the welcome title is written twice,
        // and the in-memory firstName and lastName win. For example, stored "Ann" with in-memory
        // "Bo" shows the name Bo.
        if (loginStatus == "loggedin") {
            mnuWelcome.title = getString(R.string.welcome_no_ex) + " " + PreferencesHolder.getPreferences().getString("login_first_name", "") +
                    " " + PreferencesHolder.getPreferences().getString("login_last_name", "") + "!"
            mnuLogin.setTitle(R.string.logout)
            mnuLogin.setIcon(R.drawable.ic_cancel_black_24dp)
            mnuRegister.setTitle(R.string.my_sold_items)
            mnuRegister.setIcon(R.drawable.ic_attach_money_black_24dp)
            profile.isVisible = true
        }

        if (userLoggedIn) {
            mnuWelcome.title = getString(R.string.welcome_no_ex) + " " + firstName + " " + lastName + "!"
            mnuLogin.setTitle(R.string.logout)
            mnuLogin.setIcon(R.drawable.ic_cancel_black_24dp)
            mnuRegister.setTitle(R.string.my_sold_items)
            mnuRegister.setIcon(R.drawable.ic_attach_money_black_24dp)
            profile.isVisible = true
        }
        // Each onCreate adds this to the one shared queue, so every activity creation fetches the
        // country list again.
        countriesRequest = com.android.volley.toolbox.JsonArrayRequest(API_URL, JsonResponseHandler(9, this), NoInternetErrorHandler(this))
        // The custom policy controls the timeouts and retries for this request only.
        countriesRequest!!.retryPolicy = MainRetryPolicy()
        RequestQueueHolder.getInstance(this).addToRequestQueue(countriesRequest)

        // This runs on every creation, including recreation after a configuration change. So the
        // home CategoryFragment always replaces whatever fragment was in the frame.
        navigateTo(R.id.menu_home)
    }

    /**
     * Only the search action is handled here. Any other item is passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_search) {
            val alert = AlertDialog.Builder(this)
            alert.setTitle("Search")
            val input = EditText(this)
            val input_where = EditText(this)
            input.setHint(getString(R.string.what))
            input_where.setHint(getString(R.string.where))
            input.inputType = InputType.TYPE_CLASS_TEXT
            input_where.inputType = InputType.TYPE_CLASS_TEXT
            val parent = LinearLayout(this)
            parent.orientation = LinearLayout.VERTICAL
            parent.addView(input)
            parent.addView(input_where)
            alert.setView(parent)

            // The listener gets both EditTexts and reads their text when OK is pressed, not at the
            // moment the dialog is built.
            alert.setPositiveButton("OK", SearchClickListener(this, input, input_where))

            alert.setNegativeButton("Cancel", CancelDialogListener())

            alert.show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each branch either sets fragment, sets builder, or starts an activity directly. The steps
     * after the when then show the dialog and/or commit the fragment. An id that matches no branch
     * changes nothing except closing the drawer.
     */
    fun navigateTo(itemId: Int) {
        var fragment: Fragment? = null
        var builder: androidx.appcompat.app.AlertDialog.Builder? = null
        when (itemId) {
            R.id.menu_home -> fragment = CategoryFragment()
            R.id.nav_become_a_distributor -> {
                builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setMessage(Html.fromHtml(getString(R.string.distributor_message)))
                builder.setTitle(R.string.disclaimer)
                builder.setIcon(android.R.drawable.ic_dialog_info)
                builder.setCancelable(false)
                builder.setPositiveButton(
                        R.string.ok,
                        DistributorClickListener(this)
                )
            }
            R.id.nav_about_us -> fragment = MapFragment()
            R.id.nav_promotion -> fragment = PromoCategoryFragment()
            // A user counts as logged out only when the stored status is not "loggedin" and the
            // in-memory flag is also false. Either source alone is enough to be treated as logged
            // in. The same test is used for nav_login and nav_profile.
            R.id.nav_sold_items -> if (loginStatus != "loggedin" && !userLoggedIn) {
                builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setMessage(Html.fromHtml(getString(R.string.sold_items_message)))
                builder.setTitle(R.string.register_to_create_your_account)
                builder.setIcon(android.R.drawable.ic_dialog_info)
                builder.setCancelable(false)
                builder.setNegativeButton(R.string.cancel, DismissDialogListener(1))
                // The dialog branches differ only in their messages and in the integer passed to
                // MainMenuClickListener or DismissDialogListener.
                builder.setPositiveButton(
                        R.string.continue_text,
                        MainMenuClickListener(this, 3)
                )
            } else {
                startActivity(Intent(baseContext, SoldItemsActivity::class.java))
            }
            R.id.nav_business_invest -> {
                builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setMessage(Html.fromHtml(getString(R.string.business_invest_message)))
                builder.setTitle(R.string.disclaimer)
                builder.setIcon(android.R.drawable.ic_dialog_info)
                builder.setCancelable(false)
                builder.setPositiveButton(
                        R.string.ok,
                        MainMenuClickListener(this, 0)
                )
            }
            R.id.nav_supply -> {
                builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setMessage(Html.fromHtml(getString(R.string.supply_message)))
                builder.setTitle(R.string.disclaimer)
                builder.setIcon(android.R.drawable.ic_dialog_info)
                builder.setCancelable(false)
                builder.setPositiveButton(
                        R.string.ok,
                        MainMenuClickListener(this, 1)
                )
            }
            R.id.nav_sell_an_item -> {
                builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setMessage(Html.fromHtml(getString(R.string.sell_an_item_message)))
                builder.setTitle(R.string.sell_an_item)
                builder.setIcon(android.R.drawable.ic_dialog_info)
                builder.setCancelable(false)
                builder.setNegativeButton(R.string.cancel, DismissDialogListener(0))
                builder.setPositiveButton(
                        R.string.continue_text,
                        MainMenuClickListener(this, 2)
                )
            }
            R.id.menu_signup -> {
                // Opens the site in whatever app handles ACTION_VIEW for the URL, usually a
                // browser.
                val registerIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://galrerex.app"))
                startActivity(registerIntent)
            }
            R.id.menu_login -> {
                val loginIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://galrerex.app/?page=login"))
                startActivity(loginIntent)
            }
            // Logout writes "loggedout" to the stored status and blanks the in-memory profile
            // fields. userLoggedIn becomes false, so both login checks fail afterwards.
            R.id.nav_login -> if (loginStatus != "loggedin" && !userLoggedIn) {
                startActivity(Intent(baseContext, LoginActivity::class.java))
            } else {
                val editor = PreferencesHolder.getPreferences().edit()
                editor.putString(resources.getString(R.string.prefStatus), "loggedout")
                editor.apply()
                userLoggedIn = false
                MainActivity.userId = ""
                firstName = ""
                lastName = ""
                phone = ""
                address = ""
                city = ""
                country = ""
                zipCode = ""
                photoUrl = ""
                email = ""
                // These menu changes apply to the current instance. The instance is finished right
                // after, and the recreated activity rebuilds its menu in onCreate from the
                // logged-out state.
                profile.isVisible = false
                mnuWelcome.setTitle(R.string.welcome)
                mnuLogin.setTitle(R.string.login_register)
                mnuLogin.setIcon(R.drawable.ic_verified_user_black_24dp)
                mnuRegister.setTitle(R.string.register_to_create_your_account)
                mnuRegister.setIcon(R.drawable.ic_person_add_black_24dp)
                // Finishing and then starting the same intent restarts the activity. onCreate
                // therefore runs again with cleared state and reloads the home fragment.
                finish()
                startActivity(intent)
            }
            R.id.nav_job -> startActivity(Intent(baseContext, JobActivity::class.java))
            R.id.nav_profile -> if (loginStatus != "loggedin" && !userLoggedIn) {
                startActivity(Intent(baseContext, LoginActivity::class.java))
            } else {
                startActivity(Intent(baseContext, ProfileActivity::class.java))
            }
            R.id.nav_map -> fragment = CompanyMapFragment()
        }
        if (builder != null) {
            val dialog = builder.create()
            // The dialog's message TextView exists only after show(). Looking it up before this
            // call would return null and the assertion would throw.
            dialog.show()
            // Make links in the HTML message clickable
            dialog.findViewById<TextView>(android.R.id.message)!!
                    .movementMethod = LinkMovementMethod.getInstance()
        }

        if (fragment != null) {
            // replace removes any fragment currently in frame_layout. No back-stack entry is
            // added, so back does not return to the previous fragment.
            supportFragmentManager.beginTransaction().replace(R.id.frame_layout, fragment).commit()
        }
        // The drawer is closed on every call, including calls from onCreate and from the
        // bottom-bar handler.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawers()
    }

    /**
     * Returning true marks the drawer item as the selected one.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        navigateTo(item.itemId)
        return true
    }

    /**
     * Inflates the toolbar menu that contains action_search.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Returns whatever SharedPreferences was last assigned to the companion. After onCreate
     * finishes that is the "UserInfo" file. Calling it before any onCreate throws, because the
     * field is lateinit.
     */
    class PreferencesHolder {
        companion object {
            @JvmStatic
            fun getPreferences(): SharedPreferences {
                return sharedpreferences
            }
        }
    }

    companion object {
        const val TAG = "MainActivity"

        lateinit var sharedpreferences: SharedPreferences
        /**
         * A read-only alias for the same lateinit field, so it carries the same rule about being
         * set first.
         */
        val preferences: SharedPreferences get() = sharedpreferences
        /**
         * Stays null until onCreate reads the stored status. A null value is treated as not logged
         * in by the checks in navigateTo.
         */
        @JvmField var loginStatus: String? = null
        /**
         * This flag holds login state only in memory, separate from the stored status.
         */
        @JvmField internal var userLoggedIn = false
        @JvmField var userId = ""
        @JvmField var firstName = ""
        @JvmField var lastName = ""
        @JvmField var phone = ""
        @JvmField var address = ""
        @JvmField var city = ""
        @JvmField var country = ""
        @JvmField var zipCode = ""
        @JvmField var photoUrl = ""
        @JvmField var email = ""
        @JvmField var town = ""
        @JvmField var area = ""
        lateinit var total_companies: TextView
        lateinit var promo_text: TextView
        @JvmField internal var token = ""
        @JvmField internal var sessionKey = ""
        /**
         * Evaluated once, when the companion is first initialized. A later locale change does not
         * update it, or the URLs built from it.
         */
        @JvmField val language = Locale.getDefault().language

    }
}
