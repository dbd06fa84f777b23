/*
 * Checks off the main thread whether a picked folder can be written to, and reports the result
 * through one of two callbacks. checkFolderWritable launches a coroutine that calls
 * asyncCheckFolderWritable. That method resolves the folder Uri to a file through DialogHost and
 * passes its path, with the tree Uri, to FileUtils.isDirectoryWritable.
 */
package app.filepicker

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilePickerViewModel : ViewModel() {

    /**
     * The path lookup and the writability check run on the IO dispatcher, not on the caller's.
     */
    private suspend fun asyncCheckFolderWritable(
        context: Context,
        folderUri: Uri,
        treeUri: Uri?
    ) = withContext(Dispatchers.IO) {
        val path = DialogHost.getFileForUri(folderUri)
        // If the lookup returns null, a null path is passed on to the check.
        FileUtils.isDirectoryWritable(context, path?.path, treeUri)
    }


    fun checkFolderWritable(
        context: Context,
        folderUri: Uri,
        treeUri: Uri?,
        success: (Uri) -> Unit,
        failed: (Uri) -> Unit
    ) {
        // The coroutine belongs to viewModelScope, so if the ViewModel is cleared first, neither
        // callback runs.
        viewModelScope.launch {
            if (asyncCheckFolderWritable(context, folderUri, treeUri))
                success(folderUri)
            else
                failed(folderUri)
        }
    }
}
