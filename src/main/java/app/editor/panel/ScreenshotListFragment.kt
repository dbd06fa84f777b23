/*
 * Shows the device's screenshots in a four-column grid with full-width header rows, feeding the
 * adapter from the view model's screenshots stream and switching the state view between loading,
 * empty and content. A tap opens a paged image viewer with a thumbnail strip, or toggles selection
 * while the selection bar is open. A long press starts drag selection. The selected count drives
 * the contextual bar and its share, stitch and delete actions. Loading starts on resume and stops
 * on stop, and a data-change event restarts it, while an ad container is filled or cleared by
 * purchase state.
 */
package app.editor.panel

import adapters.ListMultiTypeAdapter
import app.ads2.AdSize
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.core.AdPolicy
import app.resources.GlideAccess
import com.melmevan.markup.annotable.R
import app.capture2.MediaChangeEvent
import app.syvedex.BgAdManager
import app.gallery.GridSpacingItemDecoration
import app.gallery.UriActionsView
import app.util.SystemUiUtils
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener
import com.afollestad.materialcab.attached.AttachedCab
import com.afollestad.materialcab.attached.destroy
import com.afollestad.materialcab.attached.isActive
import com.afollestad.materialcab.createCab
import lookup.ServiceLocator
import app.capture2.StickyHeadItem
import model.ScreenshotItem
import pro.capture.screenshot.databinding.FragmentScreenshotBinding
import pro.capture.screenshot.databinding.ItemScreenshotHeadBinding
import pro.capture.screenshot.databinding.ItemScreenshotImageBinding
import app.util.DisplayUtils
import app.util.ThemeUtils
import viewbinding.BindingItemBinder
import viewbinding.BindingViewHolder
import viewbinding.LazyViewBinding
import viewmodel.ScreenshotViewModel
import widget.EdgeScrollListener
import com.stfalcon.imageviewer.StfalconImageViewer

class ScreenshotListFragment : PurchaseListenerFragment(), View.OnClickListener,
    View.OnLongClickListener {
    private val binding: FragmentScreenshotBinding by LazyViewBinding(
        FragmentScreenshotBinding::class, this, lazy { viewLifecycleOwner }
    )
    private val viewModel: ScreenshotViewModel by lazy {
        ViewModelProvider(this).get(ScreenshotViewModel::class.java)
    }

    /**
     * Assigned in onViewCreated before any row is bound, so onLongClick can rely on it being set.
     */
    private lateinit var dragSelectTouchListener: DragSelectTouchListener

    private var cab: AttachedCab? = null
    private var thumbnailStrip: UriActionsView? = null
    /**
     * Kept after a tap so page changes and later list updates can reach the open viewer.
     */
    private var imageViewer: StfalconImageViewer<Uri>? = null

    /**
     * Casts the adapter created in onViewCreated, so it must not be read before that method has
     * set the adapter.
     */
    private val listAdapter: ListMultiTypeAdapter
        get() = binding.recyclerView.adapter as ListMultiTypeAdapter

    override fun onPurchaseUpdated(purchased: Boolean) {
        // Returns early when the fragment is not attached, because the binding needs a live view.
        if (!isAdded) return
        AdPolicy.updateContainer(KEY_ADS_CASE, binding.adContainer, purchased) {
            loadAds()
        }
    }

    override fun onBackPressed(): Boolean {
        // When isCabShowing returns true, the back press is consumed here and never reaches the
        // superclass.
        if (isCabShowing()) {
            return true
        }
        return super.onBackPressed()
    }

    // Dismisses the contextual action bar, if there is one.
    private fun isCabShowing(): Boolean {
        return cab.destroy()
    }

    private fun releaseAds() {
        ServiceLocator.get(BgAdManager::class.java).cancelAd(KEY_ADS_CASE)
        val container = binding.adContainer
        container.clearBinding()
        container.removeAllViews()
        container.visibility = View.GONE
    }

    private fun updateCab(count: Int) {
        // A count of zero or less goes to the else branch instead of building or updating the bar.
        if (count > 0) {
            if (cab.isActive()) {
                cab?.title(literal = "$count  ${getString(R.string.item_selected)}")
                cab?.getMenu()?.findItem(R.id.cab_stitch)?.apply {
                    // For example, with one item selected stitch is disabled at alpha 76, and with
                    // three it is enabled at alpha 255, since stitching needs at least two images.
                    isEnabled = count > 1
                    icon?.alpha = if (count > 1) 255 else 76
                }
            } else {
                // Built only when cab.isActive() returns false, and the stitch icon starts at the
                // same dim alpha used above for a single item.
                cab = createCab(R.id.cab_toolbar) {
                    apply {
                        getMenu().clear()
                        menu(R.menu.menu_cab_selection)
                        closeDrawable(R.drawable.ic_close)

                        backgroundColor(R.color.colorSurface)
                        titleColor(
                            literal = ThemeUtils.resolveThemeAttr(requireActivity(), R.attr.colorOnPrimary)
                        )
                        title(literal = "$count  ${getString(R.string.item_selected)}")

                        // The stitch action starts dimmed until more than one item is selected.
                        getMenu().findItem(R.id.cab_stitch)?.apply {
                            isEnabled = count > 1
                            icon?.alpha = 76
                        }

                        // Returns true for share, stitch and delete, which run on the current
                        // selection, and false for any other menu id.
                        onSelection { item ->
                            when (item.itemId) {
                                R.id.cab_share -> viewModel.shareUris(requireContext())
                                R.id.cab_stitch -> viewModel.openUris(requireContext())
                                R.id.cab_delete -> viewModel.deleteUris(requireContext())
                                else -> return@onSelection false
                            }
                            return@onSelection true
                        }
                        onDestroy {
                            SystemUiUtils.applyStatusBarColor(
                                requireActivity().window,
                                ThemeUtils.resolveThemeAttr(requireContext(), R.attr.colorSurface)
                            )
                            // Clears the view model's selection, which in turn pushes a new
                            // selected count back into updateCab.
                            viewModel.clearSelection()
                            return@onDestroy true
                        }
                    }
                }
            }
        } else {
            cab.destroy()
        }
    }

    private fun loadImage(target: ImageView?, photo: Uri?) {
        // Skips the request when either argument is null, so the viewer may call this with missing
        // values.
        if (photo == null || target == null) return
        GlideAccess.with(requireContext())
            .load(photo).fitCenter().into(target)
    }

    private fun loadAds() {
        binding.adContainer.loadAd(KEY_ADS_CASE, AdSize.SMALL)
    }

    private fun createPreviewView(list: List<Uri>, index: Int): View {
        return UriActionsView(requireContext()).apply {
            setUris(list)
            setSelectedIndex(index)
            setOnDeleteEvent { uri ->
                viewModel.deleteUris(context, uri)
            }
            setOnEditEvent { uri ->
                viewModel.openUris(context, uri)
            }
            setOnShareEvent { uri ->
                viewModel.shareUris(context, uri)
            }
            // Kept so that later page changes and list updates can move and refresh this strip.
            thumbnailStrip = this
        }

    }

    private fun updatePreviewImage(index: Int, selected: Uri?) {
        if (selected == null) return
        // Returns when the stream has no value yet or is not a list.
        @Suppress("UNCHECKED_CAST") val list = viewModel.items.value as? List<Any> ?: return
        // Looks up the adapter position, which counts header rows, rather than the viewer page
        // index. For example, with a header at 0 and screenshots after it, page 0 maps to position
        // 1.
        val position = list.indexOfFirst {
            (it as? ScreenshotItem)?.uri == selected
        }
        val holderOf = binding.recyclerView.findViewHolderForAdapterPosition(position)
        // The holder is null when that row is not currently laid out, and then the viewer is left
        // unchanged.
        if (holderOf != null) {
            imageViewer?.updateTransitionImage(
                holderOf.itemView.findViewById<ImageView>(R.id.media_image)
            )
        }
        thumbnailStrip?.setSelectedIndex(index)
    }

    private fun updateListAndPreview(list: List<Any>) {
        listAdapter.submitList(list)

        val newList = list.filterIsInstance<ScreenshotItem>()
            .map { it.uri }
        // When no screenshots remain, the viewer is closed instead of getting an empty list.
        if (newList.isEmpty()) {
            imageViewer?.close()
        } else {
            // Viewer and strip receive the same header-free URI list, so their page indexes stay
            // aligned.
            imageViewer?.updateImages(newList)
            thumbnailStrip?.setUris(newList)
        }
    }

    private fun updateState(state: Int) {
        // Any other value leaves the state view as it is.
        when (state) {
            STATE_EMPTY -> binding.stateView.showEmptyView(null)
            STATE_LOADING -> binding.stateView.showLoadingView()
            STATE_CONTENT -> binding.stateView.hide()
        }
    }

    override fun onClick(view: View?) {
        // Each screenshot row stores its holder in the view tag, so clicks on untagged views are
        // ignored.
        @Suppress("UNCHECKED_CAST") val holder = view?.tag as? BindingViewHolder<*> ?: return
        val list = viewModel.items.value as? List<Any> ?: return
        if (cab.isActive()) {
            // adapterPosition counts header rows, so selection is keyed by adapter position, not
            // by screenshot index.
            viewModel.toggleSelection(holder.adapterPosition)
        } else {
            val uris = list.filterIsInstance<ScreenshotItem>().map { it.uri }
            val startUri =
                (holder.item as? ScreenshotItem)?.uri ?: return
            // The start index is taken from the header-free URI list, so it matches viewer pages
            // and strip positions.
            val index = uris.indexOf(startUri)
            imageViewer = StfalconImageViewer.Builder<Uri>(activity, uris) { target, photo ->
                loadImage(target, photo)
            }
                .withStartPosition(index)
                .withImageChangeListener { page ->
                    updatePreviewImage(page, uris.getOrNull(page))
                }.withTransitionFrom(view!!.findViewById<ImageView>(R.id.media_image))
                .withOverlayView(createPreviewView(uris, index)).allowZooming(true).allowSwipeToDismiss(true)
                .show()
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the ad container is torn down while the view still
        // exists.
        releaseAds()
        super.onDestroyView()
    }

    override fun onLongClick(view: View?): Boolean {
        @Suppress("UNCHECKED_CAST") val holder = view?.tag as? BindingViewHolder<*> ?: return false
        // Starts drag selection at the pressed row's adapter position, and returning true consumes
        // the long press.
        dragSelectTouchListener.setIsActive(true, holder.adapterPosition)
        return true
    }

    override fun onResume() {
        super.onResume()
        // Loading starts on every resume and is paired with the stop in onStop.
        viewModel.loadScreenshots(requireContext())
    }

    override fun onStop() {
        super.onStop()
        viewModel.resetLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown until the first screenshots value arrives through the observer below.
        updateState(STATE_LOADING)

        dragSelectTouchListener =
            DragSelectTouchListener.create(requireContext(), viewModel)
        binding.recyclerView.apply {
            adapter = ListMultiTypeAdapter(DiffCallback(), ArrayList<Any>()).apply {
                register(
                    ScreenshotItem::class.java,
                    object : BindingItemBinder<ScreenshotItem>(
                        viewLifecycleOwner, viewModel, ItemScreenshotImageBinding::class.java
                    ) {
                        override fun bind(
                            holder: BindingViewHolder<ScreenshotItem>,
                            item: ScreenshotItem
                        ) {
                            super.bind(holder, item)
                            holder.binding.root.apply {
                                // The holder is stored in the tag because onClick and onLongClick
                                // recover the row from the view alone.
                                tag = holder
                                setOnClickListener(this@ScreenshotListFragment)
                                setOnLongClickListener(this@ScreenshotListFragment)
                            }
                        }
                    })
                register(
                    StickyHeadItem::class.java,
                    BindingItemBinder<StickyHeadItem>(
                        viewLifecycleOwner, viewModel, ItemScreenshotHeadBinding::class.java
                    )
                )
            }

            layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Headers span all four columns and each screenshot takes one cell, so a
                        // header always starts a new row.
                        return when (listAdapter.items.getOrNull(position)) {
                            is StickyHeadItem -> GRID_SPAN_COUNT
                            else -> 1
                        }
                    }
                }
            }

            addOnItemTouchListener(dragSelectTouchListener)
            addItemDecoration(object : GridSpacingItemDecoration(GRID_SPAN_COUNT, gridSpacing, false) {
                override fun getColumn(position: Int): Int {
                    return (layoutManager as GridLayoutManager).spanSizeLookup.getSpanIndex(
                        position, GRID_SPAN_COUNT
                    )
                }

                override fun shouldDecorate(position: Int): Boolean {
                    // Only screenshot cells get spacing, and headers are laid out without it.
                    return listAdapter.getItem(position) is ScreenshotItem
                }
            })
            addItemDecoration(
                EdgeScrollListener(
                    this,
                    isHeader = { position -> listAdapter.getItem(position) is StickyHeadItem }
                )
            )
        }

        viewModel.items.observe(viewLifecycleOwner) { list ->
            updateListAndPreview(list)
            // An empty list shows the empty state, and anything else shows the content.
            updateState(
                if (list.isEmpty()) STATE_EMPTY else STATE_CONTENT
            )
        }
        viewModel.selectedCount.observe(viewLifecycleOwner, this::updateCab)

        ServiceLocator.lookup("m_d_change", MediaChangeEvent::class.java)
            .observeSticky(viewLifecycleOwner) { event ->
                if (lifecycle.currentState.isAtLeast(
                        Lifecycle.State.STARTED) && event != null) {
                    // Reload the main list.
                    viewModel.resetLoading()
                    viewModel.loadScreenshots(requireContext())
                }
            }
        // The first ad request is made once per view creation, after the list has been wired up.
        loadAds()
    }

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * Identity and content both use equals, so an item whose data changed is treated as a removal
     * plus an insertion instead of an in-place change.
     */
    class DiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(
            oldItem: Any, newItem: Any
        ): Boolean {
            return oldItem == newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: Any, newItem: Any
        ): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        /**
         * The same key ties loading, releasing and purchase-driven updates to one ad slot.
         */
        private const val KEY_ADS_CASE = "screenlist_ads_case_v2"
        private const val STATE_EMPTY = -1
        private const val STATE_LOADING = 0
        private const val STATE_CONTENT = 1

        @JvmField
        val gridSpacing = DisplayUtils.dpToPx(4F)
        const val GRID_SPAN_COUNT = 4
        fun newInstance(): ScreenshotListFragment = ScreenshotListFragment()
    }
}
