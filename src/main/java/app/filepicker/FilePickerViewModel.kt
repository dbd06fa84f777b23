package app.filepicker

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.FileUtils
import coroutine.b1_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilePickerViewModel : ViewModel() {

    /**
     * The path lookup and the writability check run on the dispatcher from b1_2.b(), not on the
     * caller's.
     */
    private suspend fun asyncCheckFolderWritable(
        context: Context,
        folderUri: Uri,
        treeUri: Uri?
    ) = withContext(b1_2.b()) {
        val path = DialogHost.getFileForUri(folderUri)
        FileUtils.isDirectoryWritable(context, path, treeUri)
    }


    fun checkFolderWritable(
        context: Context,
        folderUri: Uri,
        treeUri: Uri?,
        success: (Uri) -> Unit,
        failed: (Uri) -> Unit
    ) {
        // The callbacks run on viewModelScope's main dispatcher and are skipped if the ViewModel
        // is cleared first.
        viewModelScope.launch {
            if (asyncCheckFolderWritable(context, folderUri, treeUri))
                success(folderUri)
            else
                failed(folderUri)
        }
    }
}
