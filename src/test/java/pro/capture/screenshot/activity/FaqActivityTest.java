/*
 * Drives FaqActivity in Robolectric through three flows: expanding and collapsing a question card,
 * sending feedback from the menu dialog, and following the two links in one card's reply. The idle
 * helper advances the main looper by 300 ms after each action, so click handlers and posted work
 * run before the assertions. In ItemFaqBinding, the view named answer carries the question's
 * title, and the one named question carries the reply, which starts hidden.
 */
package pro.capture.screenshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.melmevan.markup.annotable.R;
import pro.capture.screenshot.databinding.ItemFaqBinding;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void aTappedQuestionOpensAndClosesItsAnswerAndFeedbackSendsAMail() throws Exception {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        idle();
        View card = ((android.view.ViewGroup) faq.findViewById(R.id.faq_list)).getChildAt(0);
        ItemFaqBinding item = androidx.databinding.DataBindingUtil.getBinding(card);
        assertEquals(faq.getString(R.string.faq_start_now), item.answer.getText().toString());
        assertEquals(View.GONE, item.question.getVisibility());
        // The first tap shows the reply and the second, below, hides it again.
        card.performClick();
        idle();
        assertEquals(View.VISIBLE, item.question.getVisibility());
        assertEquals(faq.getString(R.string.faq_start_now_reply), item.question.getText().toString());
        card.performClick();
        idle();
        assertEquals(View.GONE, item.question.getVisibility());

        faq.onOptionsItemSelected(new RoboMenuItem(R.id.faq_feedback));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.feedback_input)).setText("Crops are lost");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent mail = null;
        // Each round sleeps real time as well as idling the looper, so work that completes on
        // another thread can post its result. It gives up after 50 rounds of about 50 ms, and the
        // null check then fails.
        for (int i = 0; i < 50 && mail == null; i++) {
            Thread.sleep(50);
            idle();
            mail = shadowOf(faq).getNextStartedActivity();
        }
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Only the typed text is required in the mail body; any other content is not checked.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Crops are lost"));
    }

    @Test
    public void theDisappearReplysGuideLinkOpensTheRomsGuideAndTheKeepAliveLineItsSettings() {
        // The manufacturer is set before the activity is built, since the guide link read below is
        // expected to point to that maker's page.
        ShadowBuild.setManufacturer("samsung");
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        idle();
        androidx.recyclerview.widget.RecyclerView list = faq.findViewById(R.id.faq_list);
        // Scrolling makes the RecyclerView bind position 4. An unbound position would give a null
        // holder from findViewHolderForAdapterPosition.
        list.scrollToPosition(4);
        idle();
        View card = list.findViewHolderForAdapterPosition(4).itemView;
        card.performClick();
        idle();
        TextView reply = ((ItemFaqBinding) androidx.databinding.DataBindingUtil.getBinding(card)).question;
        URLSpan[] links = ((Spanned) reply.getText()).getSpans(0, reply.getText().length(), URLSpan.class);
        // The reply must hold exactly two links: the first opens the guide, the second the
        // keep-alive settings.
        assertEquals(2, links.length);

        links[0].onClick(reply);
        Intent guide = shadowOf(faq).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("https://help.example/sm/sam.html", guide.getStringExtra(WebviewActivity.EXTRA_URL));

        // The device's settings app answers the battery optimisation list.
        android.content.pm.ResolveInfo settingsApp = new android.content.pm.ResolveInfo();
        settingsApp.activityInfo = new android.content.pm.ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.BatterySettings";
        Intent batteryList = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        // Registering a resolver for the battery-optimisation action gives the intent a handler.
        // The link shows a dialog first, and its positive button is what starts the settings
        // screen.
        shadowOf(faq.getPackageManager()).addResolveInfoForIntent(batteryList, settingsApp);
        links[1].onClick(reply);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(faq).getNextStartedActivity();
        // Only the action is compared; which component handles it is left to intent resolution.
        assertEquals(batteryList.getAction(), settings.getAction());
    }
}
