/*
 * Folder chooser of the settings' save path. It lists the folders under the start paths it is given
 * ("nononsense.intent.START_PATH"; several roots are listed first, one root is opened at once),
 * lets the user walk down and back up (never above a root) and returns the shown folder as a file
 * uri in the result's data, after checking that the folder can be written to.
 */
package com.bravolia.module.filepicker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.filepicker.FilePickerViewModel
import app.util.ToastUtils
import com.melmevan.markup.annotable.R
import java.io.File

class FilePickerActivity : ComponentActivity() {

    private lateinit var roots: List<File>

    /**
     * The folder shown; null while the list of several roots is shown.
     */
    private var current: File? = null

    private val entries = mutableListOf<File?>()
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var selectButton: Button

    private val viewModel by lazy { ViewModelProvider(this).get(FilePickerViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startPaths = intent.getStringArrayListExtra(EXTRA_START_PATH)
        roots = (startPaths?.takeIf { it.isNotEmpty() }
            ?: listOf(Environment.getExternalStorageDirectory().absolutePath)).map { File(it) }

        val listView = ListView(this)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, mutableListOf<String>())
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ -> open(entries[position]) }
        selectButton = Button(this).apply {
            setText(R.string.filepicker_select)
            setOnClickListener { selectCurrent() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(selectButton, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })

        val restored = savedInstanceState?.getString(STATE_CURRENT)?.let { File(it) }
        show(restored ?: if (roots.size == 1) roots[0] else null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        current?.let { outState.putString(STATE_CURRENT, it.absolutePath) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val folder = current
        if (folder != null && parentOf(folder) != UNCHANGED) {
            show(parentOf(folder))
        } else {
            setResult(RESULT_CANCELED)
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    /**
     * A null entry stands for the parent row ("..").
     */
    private fun open(entry: File?) {
        if (entry == null) {
            current?.let { show(parentOf(it)) }
        } else {
            show(entry)
        }
    }

    /**
     * The folder one level up, null for the roots list, or [UNCHANGED] when [folder] is the only
     * root.
     */
    private fun parentOf(folder: File): File? {
        if (roots.any { it.absolutePath == folder.absolutePath }) {
            return if (roots.size > 1) null else UNCHANGED
        }
        return folder.parentFile
    }

    private fun show(folder: File?) {
        current = folder
        entries.clear()
        val names = mutableListOf<String>()
        if (folder == null) {
            roots.forEach { entries.add(it); names.add(it.absolutePath) }
            title = getString(R.string.filepicker_title)
        } else {
            if (parentOf(folder) != UNCHANGED) {
                entries.add(null)
                names.add("..")
            }
            folder.listFiles { file -> file.isDirectory && !file.isHidden }
                ?.sortedBy { it.name.lowercase() }
                ?.forEach { entries.add(it); names.add(it.name) }
            title = folder.absolutePath
        }
        adapter.clear()
        adapter.addAll(names)
        selectButton.isEnabled = folder != null
    }

    private fun selectCurrent() {
        val folder = current ?: return
        viewModel.checkFolderWritable(this, Uri.fromFile(folder), null, { uri ->
            setResult(RESULT_OK, Intent().setData(uri))
            finish()
        }, {
            ToastUtils.showToast(R.string.filepicker_not_writable)
        })
    }

    companion object {
        const val EXTRA_START_PATH = "nononsense.intent.START_PATH"
        private const val STATE_CURRENT = "current"
        private val UNCHANGED = File("")
    }
}
