/*
 * Runs the app's main screen: a three-page view pager that cannot be swiped and is driven by a
 * bottom navigation bar, with a badge on the third tab until that tab is first opened. onCreate
 * builds the fragments and the adapter, wires the bar to the pager and, while the "n_e_t_f"
 * preference is true, posts a runnable to the nav view. onPageSelected closes the screenshot
 * list's multi-choose mode when another page is chosen, hides the badge and clears that same
 * preference. After all permissions are granted, a consent form may be shown, and its callback
 * posts a PermissionEvent.
 */
package app.imageedit

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import bus.EventHub
import com.bravolia.module.kernel.widget.bottomview.BottomNavigationViewEx
import com.melmevan.markup.annotable.R
import app.syvedex.ConsentManager
import app.dialog.AppDialogUtil
import app.capture2.PermissionEvent
import app.editor.FuncFragment
import app.editor.MainFragment
import app.editor.ScreenshotListFragment
import menu.MenuHelper
import pro.capture.screenshot.component.badge.BadgeManager
import pro.capture.screenshot.databinding.ActivityMainBinding
import pro.capture.screenshot.widget.EnableViewPager
import lookup.ServiceLocator
import app.util.PreferenceStore
import app.util.SdkVersion

class MainActivity : BaseToolbarActivity<ActivityMainBinding>(), ViewPager.OnPageChangeListener {
    companion object {
        @JvmStatic
        fun showBadge(activity: MainActivity) {
            showNetBadge(activity)
        }

        @JvmStatic
        fun showNetBadge(activity: MainActivity) {
            // Index 2 is the third tab, the position of FuncFragment in the pager. getTabView
            // returns null for an index out of range, and then no badge is shown.
            val tabView = activity.getTabView(2)
            if (tabView != null) {
                BadgeManager.getInstance().show(activity, tabView, 48, 6)
            }
        }
    }

    /**
     * The fragments are built up front, and getItem returns those same instances by position
     * instead of creating new ones. findFragment and onPageSelected rely on this. The 1 passed to
     * the superclass is the behavior flag that resumes only the current fragment.
     */
    class MainPagerAdapter(fragments: List<Fragment>, fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {
        val fragments: List<Fragment>

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        init {
            this.fragments = fragments
        }
    }

    class ConsentCallback : ConsentManager.ConsentGatheringListener {
        /**
         * The consented flag is ignored, so a PermissionEvent carrying true is posted whatever the
         * user chose.
         */
        override fun onConsentGatheringComplete(consented: Boolean) {
            EventHub.of(PermissionEvent::class.java).post(PermissionEvent(true))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vp: EnableViewPager = binding.mainViewPager
        val fragments = arrayListOf<Fragment>(
            MainFragment.create(),
            ScreenshotListFragment.create(),
            FuncFragment.create()
        )
        vp.setAdapter(MainPagerAdapter(fragments, getSupportFragmentManager()))
        // The limit equals the page count, 3, so every page stays attached while the user switches
        // tabs.
        vp.setOffscreenPageLimit(vp.getAdapter()!!.getCount())
        vp.isEnabled = false // ban swiping
        vp.addOnPageChangeListener(this)
        val nav: BottomNavigationViewEx = binding.mainBottomNav
        MenuHelper.inflate(menuInflater, this, R.menu.menu_main_bottom, nav.menu)
        nav.enableAnimation(false)
        nav.setIconSize(20f, 20f)
        nav.setTextSize(10f)
        nav.setupWithViewPager(binding.mainViewPager, false)
        nav.setCurrentItem(0)

        // show badge on tab item
        if (PreferenceStore.getBooleanPref("n_e_t_f", true)) {
            // Posting defers the runnable to the nav view's message queue instead of running it
            // inside onCreate.
            binding.mainBottomNav.post(CleanupRunnable(this))
        }
    }

    public override fun onAllPermissionsGranted() {
        val manager = ServiceLocator.get(ConsentManager::class.java)
        manager.showConsentFormIfRequired(this, ConsentCallback())
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        val adapter = binding.mainViewPager.getAdapter() as FragmentStatePagerAdapter
        // Because the adapter returns its stored instances, this type check tells whether the
        // newly selected page is the screenshot list.
        val fragment = adapter.getItem(position)
        if (fragment !is ScreenshotListFragment) {
            // exiting multi-choose mode if in.
            val f = findFragment(ScreenshotListFragment::class.java)
            if (f != null) {
                f.closeCab()
            }
        }

        // disable badge on tab item
        if (position == 2) {
            // Reading the flag first means the badge is hidden and the flag is written only on the
            // first visit to page 2; later visits skip both.
            if (PreferenceStore.getBooleanPref("n_e_t_f", true)) {
                val tabView: View? = getTabView(2)
                if (tabView != null) {
                    BadgeManager.getInstance().hide(tabView, true)
                }
                PreferenceStore.putBooleanPref("n_e_t_f", false)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    public override fun requiredPermissions(): MutableList<String>? {
        val perms = super.requiredPermissions()
        // On API 28 and above, FOREGROUND_SERVICE is added to the base class's list.
        if (SdkVersion.isSdkAtLeast(28)) {
            perms.add(Manifest.permission.FOREGROUND_SERVICE)
        }
        return perms!!
    }

    public override fun onResume() {
        super.onResume()
        // This runs on every resume, so showPromoIfNeeded decides each time whether to show
        // anything.
        AppDialogUtil.showPromoIfNeeded(this)
    }

    fun getTabView(index: Int): View? {
        // The nav view's first child is taken as the row holding the tab item views. If it is not
        // a ViewGroup, the safe cast yields null instead of throwing.
        val vg: ViewGroup? = binding.mainBottomNav.getChildAt(0) as? ViewGroup
        if (vg == null) {
            return null
        }

        return if (index < 0 || index >= vg.getChildCount()) {
            null
        } else vg.getChildAt(index)
    }

    /**
     * This is a linear scan over the adapter's stored fragments that compares exact classes, so a
     * subclass of cls does not match. It returns null if nothing matches.
     */
    fun <T : Fragment> findFragment(cls: Class<T>): T? {
        val adapter = binding.mainViewPager.getAdapter() as FragmentStatePagerAdapter
        val count: Int = adapter.getCount()
        for (i in 0 until count) {
            val f: Fragment = adapter.getItem(i)
            if (f.javaClass == cls) {
                @Suppress("UNCHECKED_CAST")
                return f as T
            }
        }
        return null
    }
}
