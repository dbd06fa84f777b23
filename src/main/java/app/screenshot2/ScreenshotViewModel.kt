/*
 * Scans the configured directories for image files, groups them by modification date and exposes
 * them as one flat list of date headers, each followed by its checkable image items, newest first.
 * loadScreenshots builds the list and its two group indexes on a background thread and posts them.
 * The selection methods and performDelete all work from the currently posted list. Selection lives
 * in selectedUris, while selectionStates keeps one observable flag per URI that survives reloads.
 * Share, open and delete act on explicitly passed URIs, falling back to the current selection
 * where the method does so.
 */
package app.screenshot2

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.databinding.ObservableBoolean
import app.capture2.CheckableUriItem
import app.capture2.StickyHeadItem
import app.capture3.SavePathSettings
import app.dialog.AppMiscUtil
import app.dialog.NavUtil
import media.ImageFormat
import lookup.ServiceLocator
import app.main.AppContextHolder
import app.request.FileRequestCallback
import app.result.Result
import app.result.ResultCallback
import app.result.getOrDefault
import app.selection.CheckableItems
import app.util.DialogUtils
import app.util.FileTypeUtils
import app.util.ImageSaver
import app.util.StringUtils
import app.util.ToastUtils
import com.melmevan.markup.annotable.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Indices in the CheckableItems methods are positions in items, where only CheckableUriItem
 * entries are checkable and headers are not.
 */
class ScreenshotViewModel : ViewModel(), CheckableItems {

    // Directories that are scanned for screenshots
    private val supportedTypes = mutableListOf<String>()

    /**
     * loadScreenshots sets this and nothing here clears it except resetLoadingFlag, so a second
     * load is ignored until that is called.
     */
    private var isLoading = false
    private var loadJob: Job? = null
    /**
     * Each StickyHeadItem is followed by the CheckableUriItem entries of its date group.
     */
    val items = MutableLiveData<List<Any>>()
    /**
     * The source of truth for isChecked and selectedCount; the per-item flags only mirror it.
     */
    private val selectedUris = mutableSetOf<Uri>()
    /**
     * Filled from the loading coroutine on a background thread, so every access is wrapped in
     * synchronized.
     */
    private val selectionStates = HashMap<Uri, ObservableBoolean>()
    val selectedCount = MutableLiveData<Int>(0)
    /**
     * groupedUris and uriToGroup index each other; performDelete edits the maps in place without
     * posting a new value.
     */
    private val groupedUris = MutableLiveData<MutableMap<StickyHeadItem, MutableList<Uri>>>()
    private val uriToGroup = MutableLiveData<MutableMap<Uri, StickyHeadItem>>()

    // Newest files first
    private class DateComparator : Comparator<File> {
        override fun compare(f1: File, f2: File): Int {
            // Arguments are swapped to sort descending: a file modified at 200 sorts before one
            // modified at 100.
            return f2.lastModified().compareTo(f1.lastModified())
        }
    }

    /**
     * The caller must have checked that list[i] is a CheckableUriItem, or the cast throws. For
     * items built by loadScreenshots, the shared flag and value.state are the same object.
     */
    private fun markSelected(list: List<Any>, i: Int) {
        val value = list[i] as CheckableUriItem
        selectedUris.add(value.uri)
        synchronized(selectionStates) { selectionStates.getOrPut(value.uri) { ObservableBoolean() } }.set(true)
        value.state.set(true)
    }

    /**
     * The JPEG suffix entry is always scanned. On SDK 30 and later, the save path is added too,
     * which requires the located callback to also be a SavePathSettings.
     */
    init {
        val callback = ServiceLocator.get(FileRequestCallback::class.java)
        supportedTypes.add(callback.getSuffix(ImageFormat.JPEG.mimeType))
        if (SdkVersion.isSdkAtLeast(30)) {
            supportedTypes.add((ServiceLocator.get(FileRequestCallback::class.java) as SavePathSettings).resolveSavePath())
        }
    }

    private fun markDeselected(list: List<Any>, i: Int) {
        val value = list[i] as CheckableUriItem
        selectedUris.remove(value.uri)
        synchronized(selectionStates) { selectionStates.getOrPut(value.uri) { ObservableBoolean() } }.set(false)
        value.state.set(false)
    }

    /**
     * Only flags of items in the given list are reset, so selectionStates entries for other URIs
     * keep their value.
     */
    private fun deselectAllItems(list: List<Any>) {
        selectedUris.clear()
        list.filterIsInstance<CheckableUriItem>().forEach { it.state.set(false) }
    }

    // Runs the action and publishes the new selection count if it changed
    private fun applySelection(action: () -> Unit): Boolean {
        val before = selectedUris.size
        action()
        val after = selectedUris.size
        if (after != before) {
            selectedCount.value = selectedUris.size
            return true
        } else {
            return false
        }
    }

    fun resetLoadingFlag() {
        isLoading = false
    }

    /**
     * Does nothing before the first load, for an out-of-range index or for a header row.
     */
    fun selectItem(index: Int) {
        val list = items.value ?: return
        if (index !in list.indices || list[index] !is CheckableUriItem) return
        applySelection { markSelected(list, index) }
    }

    /**
     * Targets the union of the current selection and the passed URIs, limited to items present in
     * the list: selected {a, b} plus passed [c] deletes a, b and c.
     */
    private fun performDelete(uris: Array<out Uri>, context: Context, di: DialogInterface, i: Int) {
        val currentItems = items.value ?: return
        val checkedItems = currentItems.filterIsInstance<CheckableUriItem>()
        val toDelete = checkedItems.filter { selectedUris.contains(it.uri) || uris.indexOf(it.uri) >= 0 }
        val emptyGroups = mutableListOf<StickyHeadItem>()
        
        if (toDelete.isEmpty()) return
        
        // Detach the items from their date groups; groups left empty are dropped as well
        for (item in toDelete) {
            // Group bookkeeping happens right away on the calling thread, before the deletion
            // result is known.
            val currentUriToGroup = uriToGroup.value ?: continue
            val group = currentUriToGroup.remove(item.uri) ?: continue
            val groupUris = groupedUris.value?.get(group)
            groupUris?.remove(item.uri)
            // A group whose last URI was removed is dropped from the map and queued for removal
            // from the list, so no header is left without items.
            if (groupUris == null || groupUris.isEmpty()) {
                groupedUris.value?.remove(group)
                emptyGroups.add(group)
            }
        }
                
        viewModelScope.launch(Dispatchers.Default) {
            val uriList = toDelete.map { it.uri }
            ImageSaver.deleteMediaFiles(context, uriList, ImageFormat.JPEG, object : ResultCallback {
                override fun onResult(result: Result) {
                    if (getOrDefault(result, false) == true) {
                        // Built from the list captured when the deletion started.
                        val updatedItems = currentItems - toDelete.toSet() - emptyGroups.toSet()
                        items.postValue(updatedItems)
                        synchronized(selectionStates) { selectionStates.keys.removeAll(toDelete.map { it.uri }.toSet()) }
                        // Hops to Main because applySelection sets LiveData.value; the whole
                        // selection is cleared, not only the deleted URIs.
                        viewModelScope.launch(Dispatchers.Main) { applySelection { selectedUris.clear() } }
                        ToastUtils.showToast(R.string.kn_delete_success)
                    } else {
                        ToastUtils.showToast(R.string.kn_delete_failed)
                    }
                }
            })
        }
    }

    fun deselectAll() {
        val currentItems = items.value ?: return
        applySelection { deselectAllItems(currentItems) }
    }

    fun deselectItem(index: Int) {
        val list = items.value ?: return
        if (index !in list.indices || list[index] !is CheckableUriItem) return
        applySelection { markDeselected(list, index) }
    }

    fun shareItems(context: Context, vararg uris: Uri) {
        // Passed URIs take priority; the selection is used only when none are passed.
        val targets = uris.toList().takeIf { it.isNotEmpty() } ?: selectedUris.toList()
        if (targets.isEmpty()) return
        NavUtil.shareImages(context, context.getString(R.string.action_share), targets.map { it.path })
    }

    /**
     * Dates in the current year get a month-and-day label, and others a medium-style localized
     * date. Because this string is the grouping key, all files from one calendar day share a
     * header.
     */
    private fun formatDate(file: File): String {
        val date = Date(file.lastModified())
        val nowCal = Calendar.getInstance().apply { time = Date() }
        val fileCal = Calendar.getInstance().apply { time = date }
        return if (nowCal.get(Calendar.YEAR) == fileCal.get(Calendar.YEAR))
            (if (SdkVersion.isSdkAtLeast(24)) newDateFormat("MMMM dd") else SimpleDateFormat("MMMM dd")).format(date)
        else
            (if (SdkVersion.isSdkAtLeast(24)) newLocalizedDateFormat(DateFormat.MEDIUM) else DateFormat.getDateInstance(DateFormat.MEDIUM, AppContextHolder.getAppContext().resources.configuration.locale)).format(date)
    }

    fun toggleSelection(i: Int) {
        setItemChecked(i, !isChecked(i))
    }

    override fun isCheckable(i: Int): Boolean {
        return items.value?.getOrNull(i) is CheckableUriItem
    }

    /**
     * Reads selectedUris rather than the item's flag.
     */
    override fun isChecked(i: Int): Boolean {
        val list = items.value ?: return false
        if (i !in list.indices || list[i] !is CheckableUriItem) return false
        val item = list[i] as CheckableUriItem
        return selectedUris.contains(item.uri)
    }

    override fun setItemChecked(i: Int, z: Boolean) {
        if (z) {
            selectItem(i)
        } else {
            deselectItem(i)
        }
    }

    private fun deleteClickListener(uris: Array<out Uri>, context: Context) = DialogInterface.OnClickListener { dialog, which ->
        performDelete(uris, context, dialog, which)
    }

    /**
     * One target opens the editor; more than AppMiscUtil.getMaxCount() shows a toast, so with a
     * limit of 9, ten targets are refused; otherwise the targets go to stitch editing.
     */
    fun openItems(context: Context, vararg uris: Uri) {
        val targets = uris.toList().takeIf { it.isNotEmpty() } ?: selectedUris.toList()
        if (targets.isEmpty()) return
        if (targets.size == 1) {
            NavUtil.openImageEditor(context, targets[0])
            return
        }
        if (targets.size > AppMiscUtil.getMaxCount()) {
            ToastUtils.showShortToast(context.getString(R.string.error_over_count, AppMiscUtil.getMaxCount()))
            return
        }
        NavUtil.openStitchEdit(context, targets.toCollection(ArrayList()), false, 1)
    }

    /**
     * Nothing is deleted until the dialog's listener fires; the URIs are captured for that moment.
     */
    fun confirmDelete(context: Context, vararg uris: Uri) {
        DialogUtils.showConfirmDialog(context, StringUtils.getResString(R.string.item_delete_title), StringUtils.getResString(R.string.item_delete), deleteClickListener(uris, context))
    }

    fun loadScreenshots(context: Context) {
        if (isLoading) return
        val currentJob = loadJob
        // A still-active job also blocks a new load, even if isLoading was reset.
        if (currentJob != null && currentJob.isActive) return
        
        isLoading = true
        loadJob = viewModelScope.launch(Dispatchers.Default) {
            val newItems = mutableListOf<Any>()
            val newGroupedUris = mutableMapOf<StickyHeadItem, MutableList<Uri>>()
            val newUriToGroup = mutableMapOf<Uri, StickyHeadItem>()
                        
            val allFiles = mutableListOf<File>()
            for (type in supportedTypes) {
                // listFiles returns null for a missing or unreadable directory, which counts as
                // empty here.
                val files = File(type).listFiles() ?: arrayOf()
                allFiles.addAll(files)
            }
            // On SDK 30 and later, a file must also resolve to a MediaStore entry to be listed.
            val images = allFiles.filter {
                FileTypeUtils.getMimeType(it) in MIME_TYPES &&
                (SdkVersion.isSdkBefore(30) ||
                    ImageSaver.findMediaStoreUri(context, Uri.fromFile(it), ImageFormat.JPEG) != null)
            }.sortedWith(DateComparator())
                        
            // groupBy keeps first-occurrence order, so the newest-first sort yields groups newest
            // first, with files inside each group also newest first.
            val grouped = images.groupBy { formatDate(it) }
                        
            for ((date, files) in grouped) {
                val header = StickyHeadItem(date)
                val uris = newGroupedUris.getOrPut(header) { mutableListOf() }
                newItems.add(header)
                for (file in files) {
                    val uri = Uri.fromFile(file)
                    // The existing flag for a URI is reused, so an item stays checked across
                    // reloads.
                    val state = synchronized(selectionStates) { selectionStates.getOrPut(uri) { ObservableBoolean() } }
                    newItems.add(CheckableUriItem(uri, state))
                    uris.add(uri)
                    newUriToGroup[uri] = header
                }
            }
            // These are three separate posts, so observers can see the new items before the group
            // maps update.
            items.postValue(newItems)
            groupedUris.postValue(newGroupedUris)
            uriToGroup.postValue(newUriToGroup)
        }
    }

    companion object {
        private val MIME_TYPES = listOf("image/jpeg", "image/png", "image/webp", "image/gif")
    }
}
