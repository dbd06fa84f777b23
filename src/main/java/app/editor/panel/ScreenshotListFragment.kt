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
import ads.AdRequest
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.core.AdPolicy
import app.resources.GlideAccess
import com.melmevan.markup.annotable.R
import model.DataChangeEvent
import model.HeaderItem
import model.ScreenshotItem
import pro.capture.screenshot.databinding.FragmentScreenshotBinding
import pro.capture.screenshot.databinding.ItemScreenshotHeadBinding
import pro.capture.screenshot.databinding.ItemScreenshotImageBinding
import util.DeviceUtil
import util.DisplayUtil
import util.ThemeUtil
import viewbinding.BindingItemBinder
import viewbinding.BindingViewHolder
import viewbinding.LazyViewBinding
import viewmodel.ScreenshotViewModel
import widget.EdgeScrollListener
import widget.SpacingDecoration
import widget.ThumbnailStripView

class ScreenshotListFragment : PurchaseListenerFragment(), View.OnClickListener,
    View.OnLongClickListener {
    private val binding: FragmentScreenshotBinding by LazyViewBinding(
        FragmentScreenshotBinding::class, this, lazy { viewLifecycleOwner }
    )
    private val viewModel: ScreenshotViewModel by viewModels<ScreenshotViewModel>()

    /**
     * Assigned in onViewCreated before any row is bound, so onLongClick can rely on it being set.
     */
    private lateinit var dragSelectTouchListener: u3.b_2

    private var cab: w3.a_2? = null
    private var thumbnailStrip: ThumbnailStripView? = null
    /**
     * Kept after a tap so page changes and later list updates can reach the open viewer.
     */
    private var imageViewer: f7.a_2<Uri>? = null

    /**
     * Casts the adapter created in onViewCreated, so it must not be read before that method has
     * set the adapter.
     */
    private val listAdapter by lazy {
        binding.recyclerView.adapter as ListMultiTypeAdapter
    }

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
        return w3.b_2.a(cab)
    }

    private fun releaseAds() {
        Analytics.releaseAdCase(KEY_ADS_CASE)
        val container = binding.adContainer
        container.destroyAd()
        container.removeAllViews()
        container.visibility = View.GONE
    }

    private fun updateCab(count: Int) {
        // A count of zero or less goes to the else branch instead of building or updating the bar.
        if (count > 0) {
            if (w3.b_2.b(cab)) {
                cab?.b(null, "$count  ${getString(R.string.item_selected)}")
                cab?.d()?.findItem(R.id.cab_stitch)?.apply {
                    // For example, with one item selected stitch is disabled at alpha 76, and with
                    // three it is enabled at alpha 255, since stitching needs at least two images.
                    isEnabled = count > 1
                    icon?.alpha = if (count > 1) 255 else 76
                }
            } else {
                // Built only when w3.b_2.b(cab) returns false, and the stitch icon starts at the
                // same dim alpha used above for a single item.
                cab = v3.b_2.b(this, R.id.cab_toolbar) {
                    it.apply {
                        d().clear()
                        e(R.menu.menu_cab_selection)
                        h(R.drawable.ic_close)

                        a(R.color.colorSurface)
                        c(
                            null, ThemeUtil.getAttrColor(requireActivity(), R.attr.colorOnPrimary)
                        )
                        b(null, "$count  ${getString(R.string.item_selected)}")

                        // The stitch action starts dimmed until more than one item is selected.
                        d().findItem(R.id.cab_stitch)?.icon?.alpha = 76

                        // Returns true for share, stitch and delete, which run on the current
                        // selection, and false for any other menu id.
                        b { item ->
                            when (item.itemId) {
                                R.id.cab_share -> viewModel.shareSelected(requireContext())
                                R.id.cab_stitch -> viewModel.stitchSelected(requireContext())
                                R.id.cab_delete -> viewModel.deleteSelected(requireContext())
                                else -> return@b false
                            }
                            return@b true
                        }
                        a {
                            DeviceUtil.setStatusBarColor(
                                requireActivity().window,
                                ThemeUtil.getAttrColor(requireContext(), R.attr.colorSurface)
                            )
                            // Clears the view model's selection, which in turn pushes a new
                            // selected count back into updateCab.
                            viewModel.clearSelection()
                            return@a true
                        }
                    }
                }
            }
        } else {
            w3.b_2.a(cab)
        }
    }

    private fun loadImage(target: ImageView?, photo: Uri?) {
        // Skips the request when either argument is null, so the viewer may call this with missing
        // values.
        if (photo == null || target == null) return
        GlideAccess.getRequests(requireContext())
            .r(photo).d1().J0(target)
    }

    private fun loadAds() {
        binding.adContainer.loadAd(KEY_ADS_CASE, AdRequest.SMALL)
    }

    private fun createPreviewView(list: List<Uri>, index: Int): View {
        return ThumbnailStripView(requireContext()).apply {
            setUris(list)
            setCurrentIndex(index)
            setOnDeleteEvent { uri ->
                viewModel.delete(context, uri)
            }
            setOnEditEvent { uri ->
                viewModel.edit(context, uri)
            }
            setOnShareEvent { uri ->
                viewModel.share(context, uri)
            }
            // Kept so that later page changes and list updates can move and refresh this strip.
            thumbnailStrip = this
        }

    }

    private fun updatePreviewImage(index: Int, selected: Uri?) {
        if (selected == null) return
        // Returns when the stream has no value yet or is not a list.
        @Suppress("UNCHECKED_CAST") val list = viewModel.screenshots.value as? List<Any> ?: return
        // Looks up the adapter position, which counts header rows, rather than the viewer page
        // index. For example, with a header at 0 and screenshots after it, page 0 maps to position
        // 1.
        val position = list.indexOfFirst {
            (it as? ScreenshotItem)?.uri == selected
        }
        val holderOf = binding.recyclerView.g0(position)
        // The holder is null when that row is not currently laid out, and then the viewer is left
        // unchanged.
        if (holderOf != null) {
            imageViewer?.d(
                holderOf.itemView.findViewById<ImageView>(R.id.media_image)
            )
        }
        thumbnailStrip?.setCurrentIndex(index)
    }

    private fun updateListAndPreview(list: List<Any>) {
        listAdapter.submitList(list)

        val newList = list.filterIsInstance<ScreenshotItem>()
            .map { it.uri }
        // When no screenshots remain, the viewer gets a(true) instead of an empty list.
        if (newList.isEmpty()) {
            imageViewer?.a(true)
        } else {
            // Viewer and strip receive the same header-free URI list, so their page indexes stay
            // aligned.
            imageViewer?.c(newList)
            thumbnailStrip?.setUris(newList)
        }
    }

    private fun updateState(state: Int) {
        // Any other value leaves the state view as it is.
        when (state) {
            STATE_EMPTY -> binding.stateView.showEmpty()
            STATE_LOADING -> binding.stateView.showLoading()
            STATE_CONTENT -> binding.stateView.showContent()
        }
    }

    override fun onClick(view: View?) {
        // Each screenshot row stores its holder in the view tag, so clicks on untagged views are
        // ignored.
        @Suppress("UNCHECKED_CAST") val holder = view?.tag as? BindingViewHolder<*> ?: return
        val list = viewModel.screenshots.value as? List<Any> ?: return
        if (w3.b_2.b(cab)) {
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
            imageViewer = f7.a_2.a_3<Uri>(activity, uris) { target, photo ->
                loadImage(target, photo)
            }
                .h(index)
                .f { page ->
                    updatePreviewImage(page, uris.getOrNull(page))
                }.i(view!!.findViewById<ImageView>(R.id.media_image))
                .g(createPreviewView(uris, index)).a(true).b(true)
                .d()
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
        dragSelectTouchListener.l(true, holder.adapterPosition)
        return true
    }

    override fun onResume() {
        super.onResume()
        // Loading starts on every resume and is paired with the stop in onStop.
        viewModel.startLoading(requireContext())
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown until the first screenshots value arrives through the observer below.
        updateState(STATE_LOADING)

        dragSelectTouchListener =
            u3.b_2.c(requireContext(), viewModel)
        binding.recyclerView.apply {
            adapter = ListMultiTypeAdapter(DiffCallback(), ArrayList<Any>()).apply {
                p(
                    ScreenshotItem::class.java,
                    object : BindingItemBinder<ScreenshotItem>(
                        viewLifecycleOwner, viewModel, ItemScreenshotImageBinding::class.java
                    ) {
                        override fun b(
                            holder: BindingViewHolder<ScreenshotItem>,
                            item: ScreenshotItem
                        ) {
                            super.b(holder, item)
                            holder.binding.root.apply {
                                // The holder is stored in the tag because onClick and onLongClick
                                // recover the row from the view alone.
                                tag = holder
                                setOnClickListener(this@ScreenshotListFragment)
                                setOnLongClickListener(this@ScreenshotListFragment)
                            }
                        }
                    })
                p(
                    HeaderItem::class.java,
                    BindingItemBinder<HeaderItem>(
                        viewLifecycleOwner, viewModel, ItemScreenshotHeadBinding::class.java
                    )
                )
            }

            layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Headers span all four columns and each screenshot takes one cell, so a
                        // header always starts a new row.
                        return when (listAdapter.j()?.get(position)) {
                            is HeaderItem -> GRID_SPAN_COUNT
                            else -> 1
                        }
                    }
                }
            }

            o(dragSelectTouchListener)
            l(object : SpacingDecoration(GRID_SPAN_COUNT, gridSpacing, false) {
                override fun getSpanIndex(position: Int): Int {
                    return (layoutManager as GridLayoutManager).spanSizeLookup.e(
                        position, GRID_SPAN_COUNT
                    )
                }

                override fun hasSpacing(position: Int): Boolean {
                    // Only screenshot cells get spacing, and headers are laid out without it.
                    return listAdapter.getItem(position) is ScreenshotItem
                }
            })
            l(
                EdgeScrollListener(
                    this,
                    isItemSelectable = { position -> listAdapter.getItem(position) is HeaderItem }
                )
            )
        }

        viewModel.screenshots.observe(viewLifecycleOwner) { list ->
            updateListAndPreview(list)
            // An empty list shows the empty state, and anything else shows the content.
            updateState(
                if (list.isEmpty()) STATE_EMPTY else STATE_CONTENT
            )
        }
        viewModel.selectedCount.observe(viewLifecycleOwner, this::updateCab)

        jg.a_2.c("m_d_change", DataChangeEvent::class.java)
            .e(viewLifecycleOwner) { event ->
                if (lifecycle.currentState.isAtLeast(
                        Lifecycle.State.STARTED) && event != null) {
                    // Reload the main list.
                    viewModel.stopLoading()
                    viewModel.startLoading(requireContext())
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
        val gridSpacing = DisplayUtil.dpToPx(4F)
        const val GRID_SPAN_COUNT = 4
        fun newInstance(): ScreenshotListFragment = ScreenshotListFragment()
    }
}
