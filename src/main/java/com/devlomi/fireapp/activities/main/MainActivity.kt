/*
 * Runs the main screen: three tabbed fragments for chats, status and calls sit in a view pager,
 * and a new-chat button plus a text-status button follow the pager's scroll. onCreate binds the
 * views, builds the tabs, gets the view model, starts services or schedules jobs, and runs
 * one-time setup steps guarded by AuthUtils flags. Selecting chats in the chats fragment's adapter
 * puts the screen into a selection mode that swaps the toolbar menu, and search mode posts a
 * SearchEvent tagged with the current tab. Back presses leave selection mode first, then search
 * mode, then the calls fragment's action mode. Results from the camera, the image editor and the
 * text-status screen are passed on to the status fragment.
 */
package com.devlomi.fireapp.activities.main

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.support.annotation.DrawableRes
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.devlomi.fireapp.activities.BaseActivity
import com.devlomi.fireapp.activities.CameraActivity
import com.devlomi.fireapp.activities.NewChatActivity
import com.devlomi.fireapp.activities.NewGroupActivity
import com.devlomi.fireapp.activities.ProfilePhotoDialog
import com.devlomi.fireapp.activities.SetTextStatusActivity
import com.devlomi.fireapp.activities.settings.SettingsActivity
import com.devlomi.fireapp.adapters.ChatListAdapter
import com.devlomi.fireapp.adapters.TabsAdapter
import com.devlomi.fireapp.events.SearchEvent
import com.devlomi.fireapp.fragments.CallsFragment
import com.devlomi.fireapp.fragments.ChatsFragment
import com.devlomi.fireapp.fragments.SearchableFragment
import com.devlomi.fireapp.fragments.StatusFragment
import com.devlomi.fireapp.interfaces.ActionModeHost
import com.devlomi.fireapp.interfaces.SearchHost
import com.devlomi.fireapp.job.PresenceJob
import com.devlomi.fireapp.job.SaveTokenJob
import com.devlomi.fireapp.job.SetLastSeenJob
import com.devlomi.fireapp.job.SyncJob
import com.devlomi.fireapp.model.TextStatus
import com.devlomi.fireapp.model.realms.ChatConfig
import com.devlomi.fireapp.model.realms.User
import com.devlomi.fireapp.model.realms.UserInfo
import com.devlomi.fireapp.services.CallingService
import com.devlomi.fireapp.services.FCMRegistrationService
import com.devlomi.fireapp.services.InternetConnectedListener
import com.devlomi.fireapp.services.NetworkService
import com.devlomi.fireapp.utils.AuthUtils
import com.devlomi.fireapp.utils.ContactSync
import com.devlomi.fireapp.utils.DatabaseHelper
import com.devlomi.fireapp.utils.DimensionUtils
import com.devlomi.fireapp.utils.FabRotation
import com.devlomi.fireapp.utils.FirebaseRefs
import com.devlomi.fireapp.utils.GroupHelper
import com.devlomi.fireapp.utils.GroupUtils
import com.devlomi.fireapp.utils.ImageEditorUtils
import com.devlomi.fireapp.utils.InviteUtils
import com.devlomi.fireapp.utils.NetworkUtils
import com.devlomi.fireapp.utils.SoundPlayer
import com.devlomi.fireapp.utils.StartupUtils
import com.devlomi.fireapp.utils.VersionUtils
import com.devlomi.fireapp.views.dialogs.BatteryDialog
import com.google.android.gms.tasks.OnCompleteListener
import com.to.gettalking.R
import org.greenrobot.eventbus.EventBus

/**
 * Hosts the fragments' callbacks through the FabRotation listener, ActionModeHost and SearchHost
 * types, so fragments can change the button icon, the margins, the action mode and the user
 * refresh from outside.
 */
class MainActivity : BaseActivity(), FabRotation.FabRotationListener, ActionModeHost, SearchHost {
    private var tabLayout: TabLayout? = null
    private var pagerAdapter: TabsAdapter? = null
    private lateinit var rotationAnimation: FabRotation
    /**
     * Loaded once in onCreate from DatabaseHelper and reused by refreshUsers; it is never reloaded
     * afterwards.
     */
    private var users: List<User>? = null
    private lateinit var viewModel: MainViewModel
    /**
     * These two flags decide what onBackPressed does, and enterSelectionMode and toggleSearch use
     * them to keep the two modes from being active together.
     */
    private var inSelectionMode = false
    private var inSearchMode = false
    private var searchView: SearchView? = null
    /**
     * Holds the pager page index last reported by onPageScrolled; it tags SearchEvent posts and
     * picks which fragment exitSearchMode notifies.
     */
    private var currentTab: Int = 0


    /**
     * Asks FabRotation for the animation for the given page index and plays it on the new-chat
     * button, so newChatFab must already be bound.
     */
    @SuppressLint("RestrictedApi")
    private fun startRotationAnimation(adapterPosition: Int) {

        newChatFab!!.startAnimation(rotationAnimation.getAnimation(adapterPosition))
    }

    private var newChatFab: FloatingActionButton? = null
    private var textStatusFab: FloatingActionButton? = null
    private var viewPager: ViewPager? = null
    private var soundPlayer: SoundPlayer? = null
    private var rootLayout: CoordinatorLayout? = null

    private var toolbar: Toolbar? = null
    private var selectedChatText: TextView? = null

    /**
     * Assumes page 0 is a ChatsFragment, because setupTabs adds it first; the cast throws if that
     * order changes.
     */
    private val chatsAdapter: ChatListAdapter?
        get() {
            if (pagerAdapter == null)
                return null

            val chatsFragment = pagerAdapter!!.getFragment(0) as ChatsFragment
            return chatsFragment.getAdapter()
        }

    /**
     * null whenever chatsAdapter is null; otherwise whatever the adapter holds for action mode.
     */
    private val selectedChats: List<ChatConfig>?
        get() {
            var chats: List<ChatConfig>? = null

            if (chatsAdapter != null)
                chats = chatsAdapter!!.selectedChatForActionMode

            return chats
        }

    /**
     * bindViews has to run first: it finds every view and calls setupTabs, so pagerAdapter exists
     * before the page listener below is attached.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bindViews()


        // ViewModelProviders keeps the same MainViewModel across configuration changes of this
        // activity.
        viewModel = ViewModelProviders.of(this, ViewModelFactory()).get(MainViewModel::class.java)

        setSupportActionBar(toolbar)

        rotationAnimation = FabRotation(this)
        soundPlayer = SoundPlayer()
        initServicesAndJobs()

        val helper = DatabaseHelper.getInstance()
        users = helper.getUsers()
        // Tapping the new-chat button always opens NewChatActivity, whatever icon the button
        // currently shows.
        newChatFab!!.setOnClickListener {
            val openContactsIntent = Intent(this@MainActivity, NewChatActivity::class.java)
            startActivity(openContactsIntent)
        }
        textStatusFab!!.setOnClickListener {
            val setTextStatusIntent = Intent(this@MainActivity, SetTextStatusActivity::class.java)
            // Request code 9145 matches the text-status branch in onActivityResult.
            startActivityForResult(setTextStatusIntent, 9145)
        }
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                if (pagerAdapter == null) {
                    //to avoid any crashes if pager adapter wasn't initialized yet
                    return
                }
                // Gives true whenever the pager is mid-scroll or past the first page. Example:
                // position 0 with offset 0.0 gives false, position 0 with offset 0.3 gives true,
                // and position 1 with offset 0.0 gives true.
                setFabBottomMargin(positionOffset > 0f || position > 0)

                // onPageScrolled fires many times during one swipe. This guard plays the rotation
                // only when the reported page index changes, and it keeps currentTab in step.
                if (position != currentTab) {
                    currentTab = position
                    //only start animation if current fragment is not the same as previous position
                    startRotationAnimation(position)
                }
            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // The text-status button starts out hidden; its listener adjusts the margins when a hide
        // or show animation finishes.
        textStatusFab!!.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
            override fun onHidden(fab: FloatingActionButton) {
                super.onHidden(fab)
                //if the fab hidden between newChat icon and textStatus icon
                //we should call setFabBottomMargin before viewPager is scrolled

                //this will prevent any conflicts that could occur by calling setFabBottomMargin
                //from onPageScrolled when viewPager triggers it automatically
                setFabBottomMargin(true)
            }

            override fun onShown(fab: FloatingActionButton) {
                super.onShown(fab)
                //call setFabBottomMargin(false) only if the camera icon is shown
                //and the current tab is statusFragment
                if (newChatFab!!.drawable.constantState == AppCompatResources.getDrawable(this@MainActivity, R.drawable.ic_photo_camera)!!.constantState && viewPager!!.currentItem == 1) {
                    setFabBottomMargin(false)
                }
            }


        })

        // Writes the app version under the user's "ver" child. The flag is set only when the write
        // succeeds, so a failed write is tried again on the next onCreate.
        if (!AuthUtils.isVersionSaved()) {
            val userRef = FirebaseRefs.usersRef.child(GroupHelper.getUid()!!)
            userRef.child("ver").setValue(VersionUtils.getAppVersion(this@MainActivity)).addOnCompleteListener(OnCompleteListener<Void> { task ->
                if (task.isSuccessful)
                    AuthUtils.setVersionSaved(true)
            })
        }

        // While AuthUtils reports the calling service as not started, every onCreate starts
        // CallingService with the "start-sinch" extra set.
        if (!AuthUtils.isCallingServiceStarted()) {
            val intent = Intent(this, CallingService::class.java)
            intent.putExtra("start-sinch", true)
            startService(intent)
        }

        // The flag is set right after saveUserInfo, so the local user info is written only once.
        if (!AuthUtils.isUserInfoSaved()) {
            val userInfo = UserInfo(GroupHelper.getUid(), GroupHelper.getPhoneNumber())
            val databaseHelper = DatabaseHelper.getInstance()
            databaseHelper.saveUserInfo(userInfo)
            AuthUtils.setUserInfoSaved(true)
        }

        // Battery-optimization exemptions and getSystemService(Class) exist from API 23, the first
        // level above LOLLIPOP_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            val powerManager = getSystemService(PowerManager::class.java)

            // The dialog appears only when the app is not exempt and the user has not ticked the
            // box that disables it.
            if (!powerManager.isIgnoringBatteryOptimizations(packageName) && !AuthUtils.isBatteryDialogDisabled()) {
                showBatteryOptimizationDialog()
            }
        }

        // Each non-null user list the live data emits is passed back into the view model through
        // updateUsers.
        viewModel.getUsersLiveData().observe(this, Observer { users ->
            if (users == null)
                return@Observer

            viewModel.updateUsers(users)
        })

    }

    private fun showBatteryOptimizationDialog() {
        val dialog = BatteryDialog(this)
        dialog.setListener(object : BatteryDialog.BatteryDialogEventListener {
            // Opens the system prompt that asks to exempt this package, given as a "package:" URI,
            // from battery optimization.
            override fun openSettings() {
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                val uri = Uri.fromParts("package", getPackageName(), null)
                intent.data = uri
                startActivity(intent)
            }

            // Ticking the box stores a flag that stops onCreate from showing the dialog again.
            override fun onCheckBoxChecked() {
                AuthUtils.disableBatteryDialog()
            }
        })
        dialog.show()
    }

    /**
     * NetworkUtils.shouldUseJobs picks the path: either three long-running services are started,
     * or the token, last-seen and contact-sync jobs are scheduled. The startup, presence and sync
     * steps below run on both paths.
     */
    private fun initServicesAndJobs() {

        if (!NetworkUtils.shouldUseJobs()) {
            val networkService = Intent(this@MainActivity, NetworkService::class.java)
            val networkListenerService = Intent(this, InternetConnectedListener::class.java)
            val registrationService = Intent(this@MainActivity, FCMRegistrationService::class.java)
            startService(networkService)
            startService(networkListenerService)
            startService(registrationService)
        } else {


            if (!AuthUtils.isTokenSaved()) {

                // The token job is scheduled only until AuthUtils reports the token as saved.
                SaveTokenJob.schedule(this, null)

            }

            SetLastSeenJob.schedule(this)

            ContactSync.schedule(this)
        }

        // StartupUtils runs on every launch until AuthUtils reports startup as done.
        if (!AuthUtils.isStartupDone()) {
            StartupUtils.start(this)
        }

        PresenceJob.schedule()
        SyncJob.schedule()

    }

    /**
     * The order of addFragment sets the page indices 0, 1 and 2 that getFragment relies on in
     * chatsAdapter, onBackPressed and onActivityResult. The titles are set after the adapter so
     * the tabs exist; the offscreen limit of 1 keeps the pages next to the current one alive.
     */
    private fun setupTabs() {
        tabLayout!!.setupWithViewPager(viewPager)
        pagerAdapter = TabsAdapter(supportFragmentManager)
        pagerAdapter!!.addFragment(ChatsFragment())
        pagerAdapter!!.addFragment(StatusFragment())
        pagerAdapter!!.addFragment(CallsFragment())
        viewPager!!.setAdapter(pagerAdapter)
        viewPager!!.setOffscreenPageLimit(1)

        //set the tab titles manually
        setupTabTitles(3)
    }

    /**
     * Maps indices 0 to 2 to the chats, status and calls titles and skips any higher index, so
     * passing a larger size leaves the extra tabs untitled.
     */
    private fun setupTabTitles(tabsSize: Int) {
        for (i in 0 until tabsSize) {

            var resId: Int


            if (i == 0) {
                resId = R.string.chats
            } else if (i == 1) {
                resId = R.string.status
            } else if (i == 2) {
                resId = R.string.calls
            } else {
                continue
            }

            tabLayout!!.getTabAt(i)!!.setText(resId)


        }
    }

    /**
     * With adjustment, the new-chat button sits 95dp above the bottom and the text-status button
     * is shown; without it, the button uses the fab_margin dimension and the text-status button is
     * hidden. Any running rotation is cleared so it does not fight the new layout.
     */
    override fun setFabBottomMargin(shouldAdjustFab: Boolean) {


        val params = newChatFab!!.layoutParams as CoordinatorLayout.LayoutParams
        val bottomMargin: Float
        if (shouldAdjustFab) {
            bottomMargin = DimensionUtils.dpToPx(95f, this)
        } else {
            bottomMargin = resources.getDimensionPixelSize(R.dimen.fab_margin).toFloat()
        }
        params.bottomMargin = bottomMargin.toInt()
        newChatFab!!.layoutParams = params

        newChatFab?.clearAnimation()
        newChatFab?.animation?.cancel()


        setTextStatusFabVisible(shouldAdjustFab)


    }


    /**
     * When shown, the text-status button animates to 70dp above the new-chat button's top.
     * Example: with the top at 1000px and a density of 2, the target y is 860px. When hidden, it
     * takes the new-chat button's layout params.
     */
    private fun setTextStatusFabVisible(show: Boolean) {
        if (show) {
            textStatusFab!!.show()
            textStatusFab!!.animate().y((newChatFab!!.top - DimensionUtils.dpToPx(70f, this@MainActivity)).toFloat()).start()
        } else {
            textStatusFab!!.hide()
            textStatusFab!!.layoutParams = newChatFab!!.layoutParams
        }
    }


    /**
     * These IDs must exist in activity_main. setupTabs runs here because it needs tabLayout and
     * viewPager.
     */
    private fun bindViews() {
        newChatFab = findViewById(R.id.open_new_chat_fab)
        toolbar = findViewById(R.id.toolbar)
        selectedChatText = findViewById(R.id.tv_selected_chat)

        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)
        textStatusFab = findViewById(R.id.text_status_fab)
        rootLayout = findViewById(R.id.root)
        setupTabs()

        // Draws the new-chat button above the text-status button, which sits in the same layout.
        newChatFab!!.bringToFront()
    }


    /**
     * Opens ProfilePhotoDialog for the given user, passing the user's uid as the "uid" extra.
     */
    fun openProfilePhoto(user: User) {
        val intent = Intent(this, ProfilePhotoDialog::class.java)
        intent.putExtra("uid", user.uid)
        startActivity(intent)
    }


    /**
     * Back first leaves selection mode, then search mode, then the calls fragment's action mode.
     * Only when none of these is active does the default back handling run.
     */
    override fun onBackPressed() {

        if (inSelectionMode) {
            exitSelectionMode()
            return
        }

        if (inSearchMode) {
            exitSearchMode()
            return
        }

        // Page index 2 is the CallsFragment added third in setupTabs.
        val callsFragment = pagerAdapter!!.getFragment(2) as CallsFragment

        if (callsFragment != null && !callsFragment.isActionModeNull()) {
            callsFragment.exitActionMode()
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Request code 9514 sends the result to statusFragment.onCameraResult, whatever the result
     * code.
     */
    private fun openStatusCamera() {
        val cameraIntent = Intent(this, CameraActivity::class.java)
        cameraIntent.putExtra("camera-view-show-pick-image", true)
        cameraIntent.putExtra("isStatus", true)
        startActivityForResult(cameraIntent, 9514)

    }

    /**
     * The text-status button is shown only while the new-chat button shows the camera icon, which
     * marks the status page.
     */
    override fun setFabIcon(@DrawableRes iconResId: Int) {

        newChatFab!!.setImageResource(iconResId)
        setTextStatusFabVisible(iconResId == R.drawable.ic_photo_camera)

    }

    override fun onStatusCameraClick() {
        openStatusCamera()
    }

    /**
     * Stops at the first muted chat. A null or empty selection gives false.
     */
    private fun hasSelectedMuted(): Boolean {

        val chats = selectedChats
        if (chats != null) {
            for (chat in chats) {

                if (chat.isMuted)
                    return true
            }
        }
        return false

    }

    /**
     * True as soon as any selected chat is a group that is still active.
     */
    private fun hasSelectedActiveGroup(): Boolean {

        val chats = selectedChats
        if (chats != null) {
            for (chat in chats) {
                val user = chat.user
                if (user.isGroupBool) {
                    if (user.group.isActive) {
                        return true
                    }
                }
            }
        }
        return false

    }

    /**
     * Returns false at the first chat that is not an active group. An empty list also gives false,
     * because allAreGroups starts false. Example: an active group followed by a one-to-one chat
     * gives false on the second item.
     */
    private fun allSelectedAreActiveGroups(): Boolean {
        val chats = selectedChats
        if (chats != null) {
            var allAreGroups = false
            for (chat in chats) {
                val user = chat.user
                if (user.isGroupBool) {
                    if (user.group.isActive) {
                        allAreGroups = true
                        continue
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            }
            return allAreGroups
        }
        return false
    }

    /**
     * Does nothing unless the selection menu with the delete item is inflated. If any active group
     * is selected, delete is hidden and exit-group is shown only when every selected chat is an
     * active group. Otherwise delete is shown and exit-group keeps its visibility.
     */
    private fun updateToolbarMenuItems() {

        if (toolbar!!.menu.findItem(R.id.menu_item_delete) == null) {
            return
        }

        val visible: Boolean
        if (hasSelectedActiveGroup()) {
            toolbar!!.menu.findItem(R.id.menu_item_delete).isVisible = false

            visible = allSelectedAreActiveGroups()

            toolbar!!.menu.findItem(R.id.exit_group_item).isVisible = visible
        } else {
            visible = true
            toolbar!!.menu.findItem(R.id.menu_item_delete).isVisible = visible
        }


    }


    override fun openActionMode(callback: ActionMode.Callback) {
        startActionMode(callback)
    }


    /**
     * Search mode is left first so the two modes never overlap. The selection menu is inflated
     * only on the first entry, so later calls keep its item states.
     */
    fun enterSelectionMode() {
        if (inSearchMode) {
            exitSearchMode()
        }


        if (!inSelectionMode) {
            toolbar!!.menu.clear()
            toolbar!!.inflateMenu(R.menu.menu_action_chat_list)

        }

        var isSelectedMuted = false
        val chats = selectedChats
        if (chats != null) {
            // The first selected chat sets the mute icon, so this path expects at least one
            // selected chat.
            isSelectedMuted = chats[0].isMuted
            setMuteIcon(toolbar!!.menu.findItem(R.id.menu_item_mute), isSelectedMuted)
        }

        updateToolbarMenuItems()
        inSelectionMode = true
        selectedChatText!!.visibility = View.VISIBLE
    }


    /**
     * Clears the adapter's selection, hides the counter and puts back the main menu, then asks the
     * activity to rebuild its options menu.
     */
    fun exitSelectionMode() {

        if (chatsAdapter != null)
            chatsAdapter!!.exitActionMode()
        inSelectionMode = false
        selectedChatText!!.visibility = View.GONE

        toolbar!!.menu.clear()
        toolbar!!.inflateMenu(R.menu.menu_main)

        invalidateOptionsMenu()
    }

    /**
     * Only the page at currentTab is told the search closed, and only if it implements
     * SearchableFragment.
     */
    fun exitSearchMode() {
        inSearchMode = false
        if (pagerAdapter != null) {
            val fragment = pagerAdapter!!.getFragment(currentTab)
            if (fragment is SearchableFragment) {
                fragment.onSearchClosed()
            }
        }

    }


    fun isInSelectionMode(): Boolean {
        return inSelectionMode
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)


        val searchItem = menu.findItem(R.id.search_item)
        // The search item's action view must be a SearchView; the cast throws otherwise.
        searchView = searchItem.actionView as SearchView


        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Every keystroke posts the lowercased text with the current tab index. Returning
            // false leaves the SearchView's own handling in place.
            override fun onQueryTextChange(newText: String): Boolean {
                //dispatch SearchEvent
                EventBus.getDefault().post(SearchEvent(newText.toLowerCase(), currentTab))
                return false
            }
        })

        //handle search CloseButton click
        searchView!!.setOnCloseListener {
            exitSearchMode()
            false
        }

        //handle search expand/collapse
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // Returning true allows the item to expand. The flag lets a back press leave search
            // mode.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                //indicate that we are in search mode
                //this is used to exit search mode if the user click back
                inSearchMode = true
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                //search mode is exited from onBackPressed
                return true

            }
        })


        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A muted chat shows the volume-up icon, and an unmuted one shows volume-off. A null item is
     * ignored.
     */
    private fun setMuteIcon(item: MenuItem?, isMuted: Boolean) {
        if (item != null) {
            item.setIcon(if (isMuted) R.drawable.ic_volume_up else R.drawable.ic_volume_off)
        }

    }

    /**
     * The mute item exists only while the selection menu is inflated, so the null check covers the
     * main menu.
     */
    private fun setMuteMenuItemVisible(visible: Boolean) {
        if (toolbar!!.menu != null) {
            if (toolbar!!.menu.findItem(R.id.menu_item_mute) != null) {
                val muteMenuItem = toolbar!!.menu.findItem(R.id.menu_item_mute)
                muteMenuItem.isVisible = visible
            }
        }
    }

    /**
     * Shows the selected count in the toolbar text view.
     */
    fun updateSelectedCount(count: Int) {
        selectedChatText!!.text = count.toString()
        // With several selected, any muted chat hides the mute item, otherwise the item and the
        // mute icon are shown. With one selected, the item is shown and its icon follows that
        // chat. A count of 0 leaves the mute item untouched.
        if (count > 1) {
            if (hasSelectedMuted())
                setMuteMenuItemVisible(false)
            else {
                setMuteMenuItemVisible(true)
                setMuteIcon(toolbar!!.menu.findItem(R.id.menu_item_mute), false)
            }
        } else if (count == 1) {
            val adapter = chatsAdapter
            if (adapter != null) {
                // The count of 1 means the adapter's list holds exactly this chat at index 0.
                val isMuted = adapter.selectedChatForActionMode[0].isMuted
                setMuteMenuItemVisible(true)
                setMuteIcon(toolbar!!.menu.findItem(R.id.menu_item_mute), isMuted)
            }
        }

        updateToolbarMenuItems()
    }

    override fun onPause() {
        super.onPause()
        // Stops any sound, such as the delete-chat sound, when the screen leaves the foreground.
        soundPlayer!!.stop()
    }

    /**
     * Each known item is handled here, and the call still falls through to the superclass's
     * result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.new_group_item -> startNewGroup()

            R.id.new_broadcast_item -> {
                val broadcastIntent = Intent(this@MainActivity, NewGroupActivity::class.java)
                broadcastIntent.putExtra("isBroadcast", true)
                startActivity(broadcastIntent)
            }

            R.id.settings_item -> openSettings()

            R.id.invite_item -> {
                val shareIntent = InviteUtils.getShareIntent(this)
                startActivity(shareIntent)
            }

            R.id.search_item -> toggleSearch()

            R.id.menu_item_delete -> showDeleteConfirmation()

            R.id.menu_item_mute -> toggleMuteSelected()

            R.id.exit_group_item -> showExitGroupConfirmation()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun startNewGroup() {
        startActivity(Intent(this@MainActivity, NewGroupActivity::class.java))
    }

    /**
     * Leaves selection mode so the toolbar has the main menu, and marks search mode for
     * onBackPressed.
     */
    private fun toggleSearch() {
        if (inSelectionMode)
            exitSelectionMode()

        inSearchMode = true
    }

    private fun openSettings() {
        startActivity(Intent(this@MainActivity, SettingsActivity::class.java))
    }

    /**
     * Each chat is flipped on its own, so a mixed selection stays mixed. Example: muted A and
     * unmuted B become unmuted A and muted B.
     */
    private fun toggleMuteSelected() {
        //get selected chats
        val chats = selectedChats
        if (chats != null) {
            //set the opposite of what the current status is for every chat
            for (chat in chats) {
                if (chat.isMuted) {
                    DatabaseHelper.getInstance().setMuted(chat.chatId, false)
                } else {
                    DatabaseHelper.getInstance().setMuted(chat.chatId, true)
                }
            }

            //exit selection mode so that we hide the mute button from toolbar
            exitSelectionMode()
        }
    }

    /**
     * GroupUtils.canLeaveGroup can cancel the action before any dialog appears.
     */
    private fun showExitGroupConfirmation() {
        if (!GroupUtils.canLeaveGroup(this)) return


        val builder = AlertDialog.Builder(this@MainActivity)
        builder.setTitle(R.string.confirmation)
        builder.setMessage(R.string.exit_group)
        builder.setNegativeButton(R.string.no, null)
        builder.setPositiveButton(R.string.yes, DialogInterface.OnClickListener { dialogInterface, i ->
            val selectedChats = selectedChats
            if (selectedChats == null) {
                //if no selected chats then exit selection mode to prevent further actions
                exitSelectionMode()
                return@OnClickListener
            }

            // Every selected chat's group is exited.
            for (chat in selectedChats) {
                // A group chat's user uid serves as the group ID passed to exitGroup.
                val groupId = chat.user.uid

                DatabaseHelper.getInstance().exitGroup(groupId)
            }

            exitSelectionMode()


        })
        builder.show()
    }

    private fun showDeleteConfirmation() {
        val builder = AlertDialog.Builder(this@MainActivity)
        builder.setTitle(R.string.confirmation)
        builder.setMessage(R.string.delete_conversation_confirmation)
        builder.setNegativeButton(R.string.no, null)
        // Deletes every selected chat by chatId, leaves selection mode, then plays the delete
        // sound.
        builder.setPositiveButton(R.string.yes, DialogInterface.OnClickListener { dialogInterface, i ->
            for (chatConfig in selectedChats!!) {
                //delete chat from database
                DatabaseHelper.getInstance().deleteChat(chatConfig.chatId)
            }

            exitSelectionMode()

            soundPlayer!!.play(R.raw.delete_chat)
        })
        builder.show()
    }


    /**
     * Called through the host interface so a fragment can ask for the user list to be pushed to
     * the view model again.
     */
    override fun refreshUsers() {

        // Uses the live list loaded in onCreate; nothing happens if it is null.
        val list = users
        if (list != null)
            viewModel.updateUsers(list)
    }

    override fun supportsSearch(): Boolean {
        return true
    }

    /**
     * The status fragment is page 1. The camera result is forwarded whatever the result code,
     * while the image-editor and text-status results are forwarded only with RESULT_OK.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val statusFragment = pagerAdapter?.getFragment(1) as StatusFragment
        if (requestCode == 9514) {
            statusFragment?.onCameraResult(resultCode, data)
        } else if (requestCode == ImageEditorUtils.EDIT_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // The editor returns the edited file's path in the EXTRA_EDITED_PATH extra.
            val path = data!!.getStringExtra("EXTRA_EDITED_PATH")
            statusFragment?.onImageEdited(path)
        } else if (requestCode == 9145 && resultCode == Activity.RESULT_OK) {
            // SetTextStatusActivity returns a parcelable TextStatus under "extra-text-status".
            val textStatus = data!!.getParcelableExtra<TextStatus>("extra-text-status")
            statusFragment?.onTextStatusResult(textStatus)
        }

    }
}
