/*
 * Shows a list of frequently asked questions in a RecyclerView, where clicking an item flips its
 * expanded state. onCreate builds the QuestionItem list. In one answer, extra entries carry
 * clickable spans that open a guide page or a background-protection dialog. A binder is then
 * registered that makes each item's text respond to link taps and hands this activity to the item
 * layout as its click handler. The toolbar menu opens a feedback dialog, and start launches the
 * screen from any Context.
 */
package pro.capture.screenshot.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import app.capture2.QuestionItem
import app.core.BackgroundProtectDialogs
import app.util.AppConfigUtils
import app.util.ConfigUtils
import app.util.FeedbackUtils
import app.util.RomUtils
import app.util.startActivitySafely
import viewbinding.BindingViewHolder
import viewbinding.FuncViewModel
import viewbinding.BindingItemBinder
import app.viewbind.ViewBindingLazy
import com.melmevan.markup.annotable.R
import pro.capture.screenshot.databinding.ActivityFaqBinding
import pro.capture.screenshot.databinding.ItemFaqBinding

class FaqActivity : BasePermissionActivity(), FuncViewModel {
    /**
     * The binding is created on first access, so the setContentView call in onCreate inflates it
     * before the toolbar and list are touched.
     */
    val binding: ActivityFaqBinding by ViewBindingLazy(ActivityFaqBinding::class, this, lazy<ComponentActivity> { this })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply { setDisplayHomeAsUpEnabled(true); setDisplayShowHomeEnabled(true) }

        binding.faqList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Numbers the extra answer entries. The link entry can be skipped, so the keep-alive entry
        // reads "2." when a link exists and "1." when it does not.
        var i = 0
        val questions = arrayListOf(
            QuestionItem(getString(R.string.faq_start_now), arrayListOf(getString(R.string.faq_start_now_reply))),
            QuestionItem(getString(R.string.faq_black), arrayListOf(getString(R.string.faq_black_reply))),
            QuestionItem(getString(R.string.faq_yellow_photo), arrayListOf(getString(R.string.faq_yellow_photo_reply))),
            QuestionItem(getString(R.string.faq_error_record), arrayListOf("1. ${getString(R.string.faq_error_record_reply_1, AppConfigUtils.getVersionName())}", "2. ${getString(R.string.faq_error_record_reply_2)}")),
            QuestionItem(getString(R.string.faq_disappear), arrayListOf<CharSequence>().apply {
                add(getString(R.string.faq_disappear_reply))
                // ROM-specific guide page, otherwise the remotely configured one tagged with the ROM
                val link: String? = when {
                    RomUtils.isXiaomi() -> "https://help.example/xm/xm.html"
                    RomUtils.isSamsung() -> "https://help.example/sm/sam.html"
                    RomUtils.isHuawei() -> "https://help.example/hw/hw.html"
                    RomUtils.isOppo() -> "https://help.example/op/op.html"
                    else -> {
                        // If the remote value is null or empty, link stays null or empty and the
                        // link entry below is left out.
                        var url = ConfigUtils.getString("config_draw_over_url")
                        // The ROM name is passed as a query, so a configured url becomes
                        // url?rom=<rom>.
                        if (!url.isNullOrEmpty()) url += "?rom=${RomUtils.getRom()}"
                        url
                    }
                }
                // onClick is overridden so a tap opens the page inside WebviewActivity instead of
                // URLSpan's default view intent. The span covers the whole text.
                if (!link.isNullOrEmpty()) add(SpannableString("${++i}. ${getString(R.string.faq_disappear_link)}").apply { setSpan(object : URLSpan(link) { override fun onClick(widget: View) { WebviewActivity.start(this@FaqActivity, link, getString(R.string.kn_faq)) } }, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) })
                // "#" is only a placeholder for URLSpan. Since onClick is overridden, the tap
                // shows the protect dialog and never follows a URL.
                add(SpannableString("${++i}. ${getString(R.string.faq_disappear_keeplive, getString(R.string.app_name))}").apply { setSpan(object : URLSpan("#") { override fun onClick(widget: View) { BackgroundProtectDialogs.showProtectDialog(this@FaqActivity, true) } }, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) })
            }),
            QuestionItem(getString(R.string.faq_share_blurry), arrayListOf(getString(R.string.faq_share_blurry_reply))),
        )
        // MultiTypeAdapter maps the QuestionItem class to the binder below, which renders every
        // entry in the list.
        binding.faqList.adapter = MultiTypeAdapter(questions).apply {
            register(QuestionItem::class.java, object : BindingItemBinder<QuestionItem>(this@FaqActivity, null, ItemFaqBinding::class.java) {
                override fun bind(holder: BindingViewHolder<QuestionItem>, item: QuestionItem) {
                    super.bind(holder, item)
                    val question: TextView = (holder.binding as ItemFaqBinding).question
                    question.linksClickable = true
                    // Without LinkMovementMethod, spans in the answers get no touch events, so
                    // neither overridden onClick above would ever run.
                    question.movementMethod = LinkMovementMethod.getInstance()
                    // binds this activity as the item's click handler variable
                    holder.binding.setVariable(19, this@FaqActivity)
                }
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_faq, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.faq_feedback) {
            FeedbackUtils.showFeedbackDialog(this)
            return true
        }
        // Other items, including the home-up arrow, go to the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Items that are not a QuestionItem are ignored. If expanded holds null, null?.not() stays
     * null, so the item never opens.
     */
    override fun onItemClick(v: View, item: Any?) { (item as? QuestionItem)?.apply { expanded.value = expanded.value?.not() } }

    companion object {
        fun start(context: Context) {
            context.startActivitySafely(Intent(context, FaqActivity::class.java))
        }
    }
}
