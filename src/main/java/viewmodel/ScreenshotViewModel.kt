/*
 * Builds and manages a date-grouped, selectable list of image files for the UI. Loading runs on
 * the IO dispatcher: it scans one or two directories, keeps only supported images, sorts them
 * newest first and groups them under date headers. It then posts a flat list of headers and
 * checkable items, plus two maps that link each header to its URIs. Selection is stored as a set
 * of URIs and mirrored into per-URI check states (ObservableBoolean), which a reload reuses, and selectedCount
 * changes only when the set's size changes. Open and share act on given URIs or else on the
 * selection, while delete acts on both after a confirmation dialog, prunes the maps and empty
 * headers, and deletes through ImageSaver before posting the trimmed list.
 */
package viewmodel

import android.content.Context
import android.icu.text.DateFormat
import android.net.Uri
import android.os.Build.VERSION_CODES
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.main.AppContextHolder
import com.melmevan.markup.annotable.R
import app.util.DialogUtils
import app.util.ImageSaver
import common.MimeUtil
import app.util.SdkVersion
import app.util.ToastUtils
import app.request.FileRequestCallback
import lookup.ServiceLocator
import media.ImageFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.ScreenshotItem
import app.capture2.StickyHeadItem
import app.result.Result
import app.result.ResultCallback
import app.result.ResultKt
import app.capture3.SavePathSettings
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import androidx.databinding.ObservableBoolean
import app.core.AppMiscUtil
import app.core.NavUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Serves as the DragSelectReceiver for a list whose positions index into items, and header positions
 * are never checkable.
 */
class ScreenshotViewModel : ViewModel(),
    DragSelectReceiver {
    
    companion object Companion {
        /**
         * During a load, a file whose MimeUtil type is not one of these four is dropped.
         */
        private val SUPPORTED_MIME_TYPES = listOf(
            "image/jpeg",
            "image/png",
            "image/webp",
            "image/gif"
        )
    }
    
    /**
     * A second guard against overlapping loads: loadScreenshots returns while this job is still
     * active.
     */
    private var loadJob: Job? = null
    
    /**
     * Set when a load starts and cleared only by resetLoading, never by the load itself, so a
     * second loadScreenshots call does nothing until resetLoading runs.
     */
    private var isLoading = false
    
    /**
     * Holds StickyHeadItem and ScreenshotItem entries in display order, and every position passed to
     * the selection methods indexes into this list.
     */
    val items = MutableLiveData<List<Any>>()
    /**
     * Written only by applyAndNotify, so observers see a value only when the number of selected
     * URIs actually changes.
     */
    val selectedCount = MutableLiveData(0)
    
    /**
     * Drives isSelected, and because it is a set, selecting the same URI twice leaves the count
     * unchanged.
     */
    private val selectedUris: MutableSet<Uri> = mutableSetOf()
    
    /**
     * Per-URI checked state, reused for the same URI when the list is reloaded.
     */
    private val itemStates: HashMap<Uri, ObservableBoolean> = HashMap()
    
    /**
     * Maps each header to the URIs under it, which lets deleteUris tell when a header's group has
     * become empty.
     */
    private val groupedUris = MutableLiveData<MutableMap<StickyHeadItem, MutableList<Uri>>>()
    /**
     * Maps each URI back to its header, and deleteUris skips map pruning for any URI missing here.
     */
    private val uriGroups = MutableLiveData<MutableMap<Uri, StickyHeadItem>>()
    
    /**
     * These directories are scanned on every load.
     */
    private val directories: MutableList<String> = mutableListOf()
    
    /**
     * Always adds the directory that FolderUriStore gives for the JPEG MIME type. On Android R and
     * above it also adds the save path, which needs the registered FolderUriStore to be an
     * AppConfigService or the cast throws.
     */
    init {
        val url = ServiceLocator.get(FileRequestCallback::class.java)
            .getSuffix(ImageFormat.JPEG.mimeType)
        directories.add(url)
        if (SdkVersion.isSdkAtLeast(VERSION_CODES.R)) {
            val path =
                (ServiceLocator.get(FileRequestCallback::class.java) as SavePathSettings).resolveSavePath()
            directories.add(path)
        }
    }
    
    /**
     * Resets [isLoading] to allow a new loading operation.
     */
    fun resetLoading() {
        isLoading = false
    }
    
    /**
     * Applies an action that may change the selection, setting [selectedCount]
     * only if the count actually changed.
     *
     * @return `true` if the count changed, `false` otherwise.
     */
    private fun applyAndNotify(action: () -> Unit): Boolean {
        val prevCount = selectedUris.size
        action()
        val newCount = selectedUris.size
        // Only the sizes are compared: re-selecting an already selected URI keeps the count at 3,
        // so nothing is emitted and false is returned.
        if (newCount == prevCount) {
            return false
        }
        selectedCount.value = selectedUris.size
        return true
    }
    
    override fun getItemCount(): Int = items.value?.size ?: 0

    override fun isIndexSelectable(position: Int): Boolean {
        // Returns false for an unloaded list or an out-of-range position instead of throwing.
        val currentList = items.value ?: return false
        if (position < 0 || position >= currentList.size) return false
        val item = currentList[position]
        return item is ScreenshotItem
    }
    
    /**
     * Delegates to selectAt or deselectAt, which ignore headers and invalid positions.
     */
    override fun setSelected(position: Int, checked: Boolean) {
        if (checked) {
            selectAt(position)
        } else {
            deselectAt(position)
        }
    }
    
    /**
     * Answers from selectedUris rather than from the item's own state.
     */
    override fun isSelected(position: Int): Boolean {
        val currentList = items.value ?: return false
        if (position < 0 || position >= currentList.size) return false
        val item = currentList[position]
        if (item !is ScreenshotItem) return false
        return selectedUris.contains(item.uri)
    }
    
    /**
     * Selects the item at the given position.
     * Only acts if the item is a [ScreenshotItem]; [StickyHeadItem]s are ignored.
     */
    fun selectAt(position: Int) {
        val currentList = items.value ?: return
        if (position < 0 || position >= currentList.size) return
        if (currentList[position] !is ScreenshotItem) return
        // Updates three places: the URI set, the itemStates entry that later loads reuse, and the
        // state held by the item currently on screen.
        applyAndNotify {
            val item = currentList[position] as ScreenshotItem
            selectedUris.add(item.uri)
            synchronized(itemStates) { itemStates.getOrPut(item.uri) { ObservableBoolean() } }.set(true)
            item.selected.set(true)
        }
    }
    
    /**
     * Deselects the item at the given position.
     * Only acts if the item is a [ScreenshotItem]; [StickyHeadItem]s are ignored.
     */
    fun deselectAt(position: Int) {
        val currentList = items.value ?: return
        if (position < 0 || position >= currentList.size) return
        if (currentList[position] !is ScreenshotItem) return
        // Mirrors selectAt, clearing the same three places.
        applyAndNotify {
            val item = currentList[position] as ScreenshotItem
            selectedUris.remove(item.uri)
            synchronized(itemStates) { itemStates.getOrPut(item.uri) { ObservableBoolean() } }.set(false)
            item.selected.set(false)
        }
    }
    
    /**
     * Toggles the selection of the item at the given position.
     */
    fun toggleSelection(position: Int) {
        // For a header or an invalid position, isSelected is false, so selectAt runs and returns
        // without changing anything.
        setSelected(position, !isSelected(position))
    }
    
    /**
     * Clears all selected URIs.
     */
    fun clearSelection() {
        // Does nothing when no list is loaded, and only items in the current list have their state
        // reset.
        val currentList = items.value ?: return
        applyAndNotify {
            selectedUris.clear()
            currentList.forEach {
                if (it is ScreenshotItem) {
                    it.selected.set(false)
                }
            }
        }
    }
    
    /**
     * Opens the specified [uris], or the currently selected URIs if none
     * are given. A single URI is opened on its own; more than the maximum
     * selection count shows an error instead.
     *
     * @param context The context for navigation.
     * @param uris    Specific URIs to open. If empty, opens [selectedUris].
     */
    fun openUris(context: Context, vararg uris: Uri) {
        // Copies into a new list, so later changes to selectedUris do not affect the URIs being
        // opened.
        val targetUris = if (uris.isEmpty()) ArrayList(selectedUris) else ArrayList(uris.toList())
        if (targetUris.isEmpty()) return
        // One URI opens the editor, and two up to the maximum open the stitch editor. Above that,
        // a toast appears instead: with a maximum of 9, ten URIs show the error formatted with 9.
        if (targetUris.size == 1) {
            NavUtil.openEditor(context, targetUris[0])
        } else {
            if (targetUris.size > AppMiscUtil.getMaxSelectionCount()) {
                ToastUtils.showShortToast(
                    context.getString(
                        R.string.error_over_count,
                        AppMiscUtil.getMaxSelectionCount()
                    )
                )
            } else {
                NavUtil.openStitchEdit(context, targetUris, false, 1)
            }
        }
    }
    
    /**
     * Shares the specified [uris], or the currently selected URIs if none
     * are given, by their file paths.
     *
     * @param context The context for starting the share activity.
     * @param uris    Specific URIs to share. If empty, shares [selectedUris].
     */
    fun shareUris(context: Context, vararg uris: Uri) {
        // Falls back to the selection only when no URIs are passed, as openUris does.
        val targetUris = if (uris.isEmpty()) ArrayList(selectedUris) else ArrayList(uris.toList())
        if (targetUris.isEmpty()) return
        val title = context.getString(R.string.action_share)
        // Shares Uri.path values, which for the file URIs built by loadScreenshots are the file
        // paths.
        NavUtil.shareImages(context, title, targetUris.map { it.path })
    }
    
    /**
     * Deletes the selected URIs together with the specified [uris].
     *
     * Shows a confirmation dialog before deleting.
     *
     * @param context The context for building the confirmation dialog.
     * @param uris    Additional URIs to delete besides [selectedUris].
     */
    fun deleteUris(context: Context, vararg uris: Uri) {
        // All the work happens in the dialog's confirm callback, and unlike open and share it acts
        // on the union of the selection and the given URIs.
        DialogUtils.showConfirmDialog(
            context,
            context.getString(R.string.item_delete_title),
            context.getString(R.string.item_delete)
        ) { _, _ ->
            val currentList = items.value ?: return@showConfirmDialog
            // Only URIs shown in the current list are deleted, so a passed URI that is not in
            // items is ignored.
            val toDelete = currentList.filterIsInstance<ScreenshotItem>()
                .filter { selectedUris.contains(it.uri) || uris.indexOf(it.uri) >= 0 }
            val emptyHeaders = mutableListOf<StickyHeadItem>()
            if (toDelete.isNotEmpty()) {
                for (item in toDelete) {
                    // A URI with no header entry is still deleted, but the group maps are left
                    // untouched for it.
                    val header = uriGroups.value?.get(item.uri) ?: continue
                    // A header whose group becomes empty is removed as well
                    if (header !in emptyHeaders && groupedUris.value?.get(header)
                            ?.all { uri -> toDelete.any { it.uri == uri } } != false) {
                        // Reached when the header's whole list is deleted or is missing. For example,
                        // a header holding two URIs survives deleting one, but deleting both
                        // removes it and records it in emptyHeaders.
                        emptyHeaders += header
                    }
                }
                // The media deletion runs on the IO dispatcher, and the group maps are pruned on
                // the main thread only after it succeeds.
                viewModelScope.launch(Dispatchers.IO) {
                    ImageSaver.deleteMediaFiles(
                        context,
                        toDelete.map { it.uri },
                        ImageFormat.JPEG,
                        object : ResultCallback<Boolean> {
                            override fun onResult(result: Result<out Boolean>) {
                                // Only an explicit true counts as success, and a missing value
                                // falls back to false.
                                if (ResultKt.getOrDefault(result, false) == true) {
                                    // Uses postValue because the callback may run off the main
                                    // thread, and removes both the deleted items and the headers
                                    // left empty.
                                    items.postValue(currentList - toDelete.toSet() - emptyHeaders.toSet())
                                    // Dropping these entries means a later file with the same URI
                                    // starts unchecked.
                                    synchronized(itemStates) { itemStates.keys.removeAll(toDelete.map { it.uri }.toSet()) }
                                    // selectedCount is set with setValue, so the count changes on
                                    // the main thread.
                                    viewModelScope.launch {
                                        for (item in toDelete) {
                                            val header = uriGroups.value?.remove(item.uri) ?: continue
                                            groupedUris.value?.get(header)?.remove(item.uri)
                                        }
                                        emptyHeaders.forEach { groupedUris.value?.remove(it) }
                                        applyAndNotify {
                                            selectedUris.clear()
                                        }
                                    }
                                    ToastUtils.showToast(R.string.kn_delete_success)
                                } else {
                                    ToastUtils.showToast(R.string.kn_delete_failed)
                                }
                            }
                        }
                    )
                }
            }
        }
    }
    
    /**
     * Loads the image files of [directories] into [items], grouped by date
     * and newest first, filtering by [SUPPORTED_MIME_TYPES] and, where
     * required, by [ImageSaver.findMediaStoreUri].
     */
    fun loadScreenshots(context: Context) {
        // Both guards must pass: the flag is still set after a finished load until resetLoading is
        // called.
        if (isLoading) return
        if (loadJob?.isActive == true) return
        isLoading = true
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val allItems = mutableListOf<Any>()
            val allGroupedUris = mutableMapOf<StickyHeadItem, MutableList<Uri>>()
            val allUriGroups = mutableMapOf<Uri, StickyHeadItem>()
            
            val allFiles = mutableListOf<File>()
            for (directory in directories) {
                // listFiles returns null for a missing or unreadable directory, which is treated
                // as empty.
                val files = File(directory).listFiles() ?: emptyArray()
                allFiles.addAll(files)
            }
            // Below Android R only the MIME type is checked. On R and above,
            // ImageSaver.findMediaStoreUri must also return non-null for the file URI. Sorting newest
            // first before groupBy, which keeps first-seen key order and element order, puts both
            // headers and the items inside them newest first.
            val files = allFiles
                .filter {
                    val mimeType = MimeUtil.getMimeType(it)
                    val validMimeType = SUPPORTED_MIME_TYPES.contains(mimeType)
                    return@filter validMimeType && (SdkVersion.isSdkBefore(VERSION_CODES.R) ||
                            ImageSaver.findMediaStoreUri(
                                context,
                                Uri.fromFile(it),
                                ImageFormat.JPEG
                            ) != null)
                }
                .sortedWith(ModifiedTimeComparator())
                .groupBy { formatDate(it) }
            files.forEach { (groupKey, groupFiles) ->
                val headerItem = StickyHeadItem(groupKey)
                val uriList = allGroupedUris.getOrPut(headerItem) { mutableListOf() }
                allItems.add(headerItem)
                groupFiles.forEach { file ->
                    val uri = Uri.fromFile(file)
                    // Reusing the stored state keeps check marks across reloads.
                    val state = synchronized(itemStates) { itemStates.getOrPut(uri) { ObservableBoolean() } }
                    allItems.add(ScreenshotItem(uri, state))
                    uriList.add(uri)
                    allUriGroups[uri] = headerItem
                }
            }
            // postValue is needed because this coroutine runs on the IO dispatcher, and the three
            // values are posted separately.
            items.postValue(allItems)
            groupedUris.postValue(allGroupedUris)
            uriGroups.postValue(allUriGroups)
        }
    }
    
    /**
     * Returns a human-readable date string for the last-modified time
     * of the given [file], intended for use in group header labels.
     */
    private fun formatDate(file: File): String {
        val date = Date(file.lastModified())
        val today = Calendar.getInstance()
        today.time = Date()
        val target = Calendar.getInstance()
        target.time = date
        // A date in the current calendar year gets a month-and-day label. Any other date gets the
        // medium date style, which includes the year, so the same day in different years gets
        // different headers.
        val pattern =
            if (today.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
                if (SdkVersion.isSdkAtLeast(VERSION_CODES.N)) {
                    // ICU builds a locale-appropriate pattern from the skeleton, while older
                    // versions use the fixed pattern as written.
                    DateFormat.getInstanceForSkeleton("MMMM dd")
                } else {
                    SimpleDateFormat("MMMM dd")
                }
            } else {
                if (SdkVersion.isSdkAtLeast(VERSION_CODES.N)) {
                    DateFormat.getDateInstance(DateFormat.MEDIUM)
                } else {
                    // Before Android N, the medium format uses the locale from the application's
                    // configuration.
                    java.text.DateFormat.getDateInstance(
                        DateFormat.MEDIUM,
                        AppContextHolder.getAppContext().resources.configuration.locale
                    )
                }
            }
        return pattern.format(date)
    }
}
