/*
 * Shows the device's screenshots in a four-column grid with full-width date headers, a full-screen
 * image viewer and a multi-select action bar for stitch, share and delete. The view model supplies
 * the list through `items` and the selection size through `selectedCount`; observers started in
 * onViewCreated feed these into submitItems and updateSelectionCab. Tapping an image opens
 * StfalconImageViewer with a UriActionsView strip overlaid, and both are kept in step with later
 * list changes by submitItems and with page swipes by scrollToUri. A long press starts
 * drag-selection, and while the action bar is open, taps toggle selection instead of opening the
 * viewer. One ad slot key is shared by the load, update and release calls.
 */
package app.editor

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.ads2.AdSize
import app.cab.Cab
import app.cab.CabHelper
import app.cab.CabStarter
import app.capture2.ImageItem
import app.capture2.MediaChangeEvent
import app.capture2.StickyHeadItem
import app.dialog.AdsHelper
import app.dragselect.DragSelectTouchListener
import app.gallery.AutoScrollDecoration
import app.gallery.GridSpacingItemDecoration
import app.gallery.UriActionsView
import app.resources.GlideAccess
import app.screenshot2.ScreenshotViewModel
import app.util.DisplayUtils
import app.util.SystemUiUtils
import app.util.ThemeUtils
import app.viewbind.BindingHolder
import app.viewbind.BindingItemBinder
import app.viewbind.ViewBindingLazy
import com.stfalcon.imageviewer.StfalconImageViewer
import com.melmevan.markup.annotable.R
import iconadapters.ListMultiTypeAdapter
import lookup.ServiceLocator
import pro.capture.screenshot.databinding.FragmentScreenshotBinding
import pro.capture.screenshot.databinding.ItemScreenshotHeadBinding
import pro.capture.screenshot.databinding.ItemScreenshotImageBinding

/**
 * Screenshot grid with multi-select, image viewer, selection CAB (stitch/share/delete) and a list ad.
 */
class ScreenshotListFragment : PurchaseNotifier(), View.OnClickListener, View.OnLongClickListener {

    companion object {
        /**
         * Gap in pixels between grid cells, passed to the spacing decoration in onViewCreated.
         */
        val spacePx = DisplayUtils.dpToPx(4f)

        fun newInstance() = ScreenshotListFragment()
    }

    /**
     * The binding is resolved against the view lifecycle, so it is only usable between view
     * creation and onDestroyView.
     */
    private val binding by ViewBindingLazy(FragmentScreenshotBinding::class, this, lazy { viewLifecycleOwner })
    private val viewModel by viewModels<ScreenshotViewModel>()
    /**
     * This is read from the RecyclerView on each use, so it must not be accessed before
     * onViewCreated assigns the adapter.
     */
    private val adapter: ListMultiTypeAdapter?
        get() = castAdapter()

    /**
     * Viewer and preview strip are assigned when an image is tapped; submitItems and scrollToUri
     * update them afterwards.
     */
    var mediaViewer: StfalconImageViewer<Uri>? = null
    var previewStrip: UriActionsView? = null
    lateinit var dragSelectTouchListener: DragSelectTouchListener
    var actionMode: Cab? = null

    /** Simple diff for screenshot list entities. */
    class ScreenshotDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onPurchaseUpdated(enabled: Boolean) {
        // Purchase callbacks can arrive while the fragment is detached, and touching the binding
        // then would fail.
        if (!isAdded) return
        AdsHelper.updateAdContainer(
            "screenlist_ads_case_v2",
            binding.adContainer,
            enabled,
        ) { loadListAd() }
    }

    /** Dismisses selection CAB [actionMode]. */
    fun closeCab(): Boolean = CabHelper.close(actionMode)

    fun releaseAd() {
        purchaseHelper.cancelAd("screenlist_ads_case_v2")
        with(binding.adContainer) {
            removeAllViews()
            visibility = View.GONE
        }
    }

    private fun castAdapter(): ListMultiTypeAdapter = binding.recyclerView.adapter as ListMultiTypeAdapter

    private fun configureCab(
        count: Int,
        cab: Cab,
    ) {
        // Clearing first keeps the menu from holding duplicate items if this runs on an existing
        // bar.
        cab.menu.clear()
        cab.inflateMenu(R.menu.menu_cab_selection)
        cab.setCloseIcon(R.drawable.ic_close)
        cab.setBackgroundColor(R.color.colorSurface)
        cab.setTitleColor(literal = ThemeUtils.resolveThemeAttr(requireActivity(), R.attr.colorOnPrimary))
        cab.setTitle(literal = "$count  ${getString(R.string.item_selected)}")
        cab.menu.findItem(R.id.cab_stitch)?.apply {
            // Stitching needs at least two images, so one selected item leaves it disabled.
            isEnabled = count > 1
            icon?.alpha = 76
        }
        cab.setMenuItemListener { item -> handleCabItem(item) }
        // Closing the bar runs onCabClosed through this listener, which restores the status bar
        // and clears the selection.
        cab.setColorChangeListener { closedCab -> onCabClosed(closedCab) }
    }

    private fun handleCabItem(item: MenuItem): Boolean {
        // Returns true for the three handled items; any other id returns false so the event is not
        // consumed.
        return when (item.itemId) {
            R.id.cab_delete -> {
                viewModel.confirmDelete(requireContext())
                true
            }

            R.id.cab_share -> {
                viewModel.shareItems(requireContext())
                true
            }

            R.id.cab_stitch -> {
                viewModel.openItems(requireContext())
                true
            }

            else -> false
        }
    }

    fun onCabClosed(cab: Cab): Boolean {
        val window = requireActivity().window
        SystemUiUtils.applyStatusBarColor(window, ThemeUtils.resolveThemeAttr(requireContext(), R.attr.colorSurface))
        // Clearing the selection drives selectedCount to zero, which the selection observer also
        // handles.
        viewModel.deselectAll()
        return true
    }

    fun loadImage(
        imageView: ImageView?,
        uri: Uri?,
    ) {
        // Null inputs from the viewer loader are ignored instead of starting a Glide request.
        if (uri == null || imageView == null) return
        GlideAccess
            .with(requireContext())
            .load(uri)
            .asTyped()
            .into(imageView)
    }

    /** Loads the small list ad. */
    private fun loadListAd() {
        purchaseHelper.load(
            "screenlist_ads_case_v2",
            AdSize.SMALL,
            binding.adContainer,
            null,
        )
    }

    /**
     * Back first closes an open selection bar and is consumed; only with no bar open does it fall
     * through to the parent.
     */
    override fun onBackPressed(): Boolean = if (!closeCab()) super.onBackPressed() else true

    override fun onClick(v: View?) {
        val holder = v?.tag as? BindingHolder<*> ?: return
        val currentItems = viewModel.items.value ?: return
        // In selection mode a tap toggles that adapter position and never opens the viewer.
        if (CabHelper.isActive(actionMode)) {
            viewModel.toggleSelection(holder.adapterPosition)
            return
        }
        // Viewer indices count only images, so they differ from adapter positions. For [Head, A,
        // B, Head, C], tapping C gives imageUris [A, B, C] and start position 2, though C's
        // adapter position is 4.
        val imageUris =
            currentItems
                .filter { item -> item is ImageItem }
                .map { uri -> (uri as ImageItem).uri }
        val clickedUri = (holder.item as? ImageItem)?.uri ?: return
        val initialPosition = imageUris.indexOf(clickedUri)
        mediaViewer =
            StfalconImageViewer
                .Builder(
                    activity,
                    imageUris,
                    { imageView, uri -> loadImage(imageView, uri) },
                ).withStartPosition(initialPosition)
                .withImageChangeListener { position -> openImageAt(imageUris, position) }
                .withTransitionFrom(v?.findViewById<ImageView>(R.id.media_image))
                .withOverlayView(createPreviewView(imageUris, initialPosition))
                .allowZooming(true)
                .allowSwipeToDismiss(true)
                .show()
    }

    override fun onDestroyView() {
        // The ad is released before the view is torn down, while the binding is still reachable.
        releaseAd()
        super.onDestroyView()
    }

    override fun onLongClick(v: View?): Boolean {
        val holder = v?.tag as? BindingHolder<*> ?: return false
        // Selecting through the drag listener lets a following drag extend the selection from this
        // cell.
        dragSelectTouchListener.setItemSelected(true, holder.adapterPosition)
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so screenshots taken while away show up.
        viewModel.loadScreenshots(requireContext())
    }

    override fun onStop() {
        super.onStop()
        viewModel.resetLoadingFlag()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the loading view until the first `items` emission switches it to the list or the
        // empty view.
        showState(0)
        dragSelectTouchListener = DragSelectTouchListener.create(requireContext(), viewModel)
        val recyclerView = binding.recyclerView
        val multiTypeAdapter = ListMultiTypeAdapter(ScreenshotDiffCallback(), mutableListOf())
        multiTypeAdapter.register(
            ImageItem::class.java,
            object : BindingItemBinder<ImageItem>(viewLifecycleOwner, viewModel, ItemScreenshotImageBinding::class.java) {
                override fun bind(
                    holder: BindingHolder<ImageItem>,
                    item: ImageItem,
                ) {
                    super.bind(holder, item)
                    val root = holder.binding.root
                    // Tagging the root with its holder lets onClick and onLongClick recover the
                    // item and position from the view. Header cells get no click handlers.
                    root.tag = holder
                    root.setOnClickListener(this@ScreenshotListFragment)
                    root.setOnLongClickListener(this@ScreenshotListFragment)
                }
            },
        )
        multiTypeAdapter.register(
            StickyHeadItem::class.java,
            BindingItemBinder(viewLifecycleOwner, viewModel, ItemScreenshotHeadBinding::class.java),
        )
        recyclerView.adapter = multiTypeAdapter
        recyclerView.layoutManager =
            GridLayoutManager(recyclerView.context, 4).apply {
                spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int =
                            if (adapter?.currentList?.get(position) is StickyHeadItem) 4 else 1
                    }
            }
        recyclerView.addOnItemTouchListener(dragSelectTouchListener)
        recyclerView.addItemDecoration(
            object : GridSpacingItemDecoration(4, spacePx, false) {
                // Uses the span index from the lookup, so column counting restarts after each
                // full-width header.
                override fun getColumn(position: Int): Int {
                    val layoutManager = recyclerView.layoutManager as GridLayoutManager
                    return layoutManager.spanSizeLookup.getSpanIndex(position, 4)
                }

                // Only image cells get spacing; headers stay flush.
                override fun shouldDecorate(position: Int): Boolean = adapter?.getItem(position) is ImageItem
            },
        )
        recyclerView.addItemDecoration(
            AutoScrollDecoration(recyclerView, false, { position -> isHeaderPosition(position) }, false),
        )
        viewModel.items.observe(
            viewLifecycleOwner,
            Observer { handleItemsChanged(it) },
        )
        viewModel.selectedCount.observe(
            viewLifecycleOwner,
            Observer { handleSelectionCount(it) },
        )
        // Media-change events published under this key trigger refreshOnChange for as long as the
        // view lives.
        ServiceLocator
            .lookup("m_d_change", MediaChangeEvent::class.java)
            .observe(
                viewLifecycleOwner,
                Observer { refreshOnChange(it) },
            )
        loadListAd()
    }

    private fun createPreviewView(
        imageUris: List<Uri>,
        startPosition: Int,
    ): View {
        val uriActionsView = UriActionsView(requireContext())
        // The strip gets the same image-only list and index as the viewer, so its positions match
        // viewer pages.
        uriActionsView.uris = imageUris
        uriActionsView.selectedIndex = startPosition
        uriActionsView.onDeleteEvent =
            { uri -> deleteFromPreview(uriActionsView, uri) }
        uriActionsView.onEditEvent =
            { uri -> stitchFromPreview(uriActionsView, uri) }
        uriActionsView.onShareEvent =
            { uri -> shareFromPreview(uriActionsView, uri) }
        // Kept so submitItems and scrollToUri can update the strip after it is shown.
        previewStrip = uriActionsView
        return uriActionsView
    }

    fun scrollToUri(
        position: Int,
        uri: Uri?,
    ) {
        if (uri == null) return
        val currentItems = viewModel.items.value ?: return
        // Maps the viewer's image index back to an adapter index by URI, since headers shift
        // positions. For [Head, A, B, Head, C], viewer page 2 resolves to adapter index 4.
        val itemIndex =
            currentItems.indexOfFirst { item ->
                (item as? ImageItem)?.uri == uri
            }
        val rv = binding.recyclerView
        val holder = rv.findViewHolderForAdapterPosition(itemIndex)
        // A holder exists only for a cell that is laid out. When the target has scrolled off
        // screen, the transition view is left unchanged.
        if (holder != null) {
            mediaViewer?.updateTransitionImage(holder.itemView.findViewById(R.id.media_image))
        }
        // The strip is indexed like the viewer, so it takes the viewer position, not the adapter
        // index.
        previewStrip?.selectedIndex = position
    }

    fun submitItems(newItems: List<Any>) {
        adapter?.submitList(newItems)
        val imageUris =
            newItems
                .filterIsInstance<ImageItem>()
                .map { uri -> uri.uri }
        // If the last image is gone, the viewer closes. Otherwise the viewer and the strip both
        // get the new image-only list so their indices stay aligned.
        if (imageUris.isEmpty()) {
            mediaViewer?.close()
        } else {
            mediaViewer?.updateImages(imageUris)
            previewStrip?.uris = imageUris
        }
    }

    /** -1 shows the empty view, 0 the loading view, 1 hides the state view. */
    fun showState(state: Int) {
        // Any other code leaves the state view as it is.
        when (state) {
            0 -> binding.stateView.showLoadingView()
            1 -> binding.stateView.hide()
            -1 -> binding.stateView.showEmptyView()
            else -> {}
        }
    }

    private fun updateSelectionCab(selectedCount: Int) {
        // A count above zero updates an open bar or starts a new one, and zero closes it. For a
        // count of 1, stitch is disabled at alpha 76; for 3, it is enabled at alpha 255.
        if (selectedCount > 0) {
            if (CabHelper.isActive(actionMode)) {
                actionMode?.setTitle(literal = "$selectedCount  ${getString(R.string.item_selected)}")
                actionMode
                    ?.menu
                    ?.findItem(R.id.cab_stitch)
                    ?.apply {
                        isEnabled = selectedCount > 1
                        icon?.alpha = if (selectedCount > 1) 255 else 76
                    }
            } else {
                // A new bar is configured with the count current at start; later changes go
                // through the branch above.
                actionMode = CabStarter.start(this, R.id.cab_toolbar) { configureCab(selectedCount, this) }
            }
        } else {
            CabHelper.close(actionMode)
        }
    }

    /**
     * Used by the auto-scroll decoration to recognize header rows.
     */
    private fun isHeaderPosition(position: Int) = adapter?.getItem(position) is StickyHeadItem

    /** Submits the list and shows the empty state when it has no items. */
    private fun handleItemsChanged(items: List<Any>) {
        submitItems(items)
        // An empty list swaps the grid for the empty view (-1); anything else hides the state view
        // (1).
        if (items.isEmpty()) {
            showState(-1)
        } else {
            showState(1)
        }
    }

    /** Selection CAB updates. */
    private fun handleSelectionCount(count: Int) {
        updateSelectionCab(count)
    }

    /** Reloads the screenshots on a media change event while at least started. */
    fun refreshOnChange(event: MediaChangeEvent?) {
        // Events that arrive while not started are dropped. onResume reloads anyway when the
        // fragment returns.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        if (event != null) {
            // Clears the loading flag before reloading, the same reset onStop performs.
            viewModel.resetLoadingFlag()
            viewModel.loadScreenshots(requireContext())
        }
    }

    /** Viewer page change: syncs the grid's transition view and the preview strip. */
    fun openImageAt(
        uris: List<Uri>,
        position: Int,
    ) {
        // getOrNull turns an out-of-range page into null, which scrollToUri ignores.
        val uri = uris.getOrNull(position)
        scrollToUri(position, uri)
    }

    fun deleteFromPreview(
        view: UriActionsView,
        uri: Uri,
    ) {
        // The preview actions pass a single URI, unlike the action bar items, which work on the
        // selection.
        viewModel.confirmDelete(view.context, uri)
    }

    fun stitchFromPreview(
        view: UriActionsView,
        uri: Uri,
    ) {
        viewModel.openItems(view.context, uri)
    }

    fun shareFromPreview(
        view: UriActionsView,
        uri: Uri,
    ) {
        viewModel.shareItems(view.context, uri)
    }
}
