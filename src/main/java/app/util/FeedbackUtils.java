/*
 * Builds and launches the intents for sharing media or app text, opening the store page and
 * sending feedback. Feedback starts in showFeedbackDialog: its show listener binds a text watcher
 * and a focus listener to the input, and its send button reads the text and log checkbox and posts
 * a FeedbackRunnable through MainThread.runOnWorker. That runnable calls sendFeedback, which
 * assembles a plain-text email holding device details. Most launch paths catch a missing handler,
 * but the https fallback in openAppStorePage does not.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.request.FileRequestCallback;
import app.request.RequestCallback;
import app.request.RequestOptions;
import com.bravolia.module.kernel.provider.ShareProvider;
import androidx.core.content.ContextCompat;
import media.ImageFormat;
import com.melmevan.markup.annotable.R;
import lookup.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 主要用于分享，反馈 等用户行为
 */
public class FeedbackUtils {

    // Share utility methods

    public static void shareMedia(Context context, ImageFormat format, Uri... outputFile) {
        // A null or empty argument list returns without starting anything.
        if (outputFile == null || outputFile.length == 0) {
            return;
        }
        try {
            Intent shareIntent = new Intent();

            // Only image and video formats are shareable; any other format throws here, and the
            // catch below turns that into the share-failed toast.
            if (ImageFormat.isImage(format)) {
                shareIntent.setType("image/*");

            } else if (ImageFormat.isVideo(format)) {
                shareIntent.setType("video/*");

            } else {
                throw new IllegalStateException("not support!");
            }
            if (outputFile.length == 1) {
                shareIntent.setAction(Intent.ACTION_SEND);
                // Each Uri's path becomes a File and then a share URI from ShareProvider. One file
                // uses ACTION_SEND with a single stream, and two or more use ACTION_SEND_MULTIPLE
                // with a list.
                shareIntent.putExtra(Intent.EXTRA_STREAM, ShareProvider.getShareUri(new File(outputFile[0].getPath())));
            } else {
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                ArrayList<Uri> imageUrisList = new ArrayList<>();
                for (Uri uri : outputFile) {
                    imageUrisList.add(ShareProvider.getShareUri(new File(uri.getPath())));
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUrisList);
            }
            Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.share));
            // NEW_TASK lets the chooser start even when the context is not an Activity.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(chooserIntent);

        } catch (Exception e) {
            // Catches every failure here, including the unsupported-format exception and a missing
            // handler, and reports all of them with the same toast.
            ToastUtils.showToast(R.string.share_failed);
        }

    }

    public static void shareAppText(Activity activity, String shareText) {
        // Does nothing for a null activity or one that is finishing.
        if (activity != null && !activity.isFinishing()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, StringUtils.getResString(R.string.share));
            shareIntent.setType("text/plain");
            // Appends a blank line and the store link for this package. The referrer query is
            // concatenated after String.format, so its "%3D" escape never passes through the
            // formatter.
            shareText += String.format("\n\n" + "https://play.google.com/store/apps/details?id=%s", AppConfigUtils.getPackageName()) + "&referrer=utm_source%3Dshare";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            try {
                activity.startActivity(shareIntent);
            } catch (ActivityNotFoundException ae) {
                //to nothing
            }
        }

    }

    public static void rateApp(Context context) {
        openAppStorePage(context, AppConfigUtils.getPackageName());
    }

    // Normal open app store page method

    public static void openAppStorePage(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Contexts that are not an Activity need NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // First tries the market: URI, pinned to the com.android.vending app, and returns if
            // that starts.
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
            return;
        } catch (ActivityNotFoundException anfe) {
            //to nothing
        }
        // Fallback: clearing the package lets any browser handle the https URL. This second
        // startActivity is not wrapped, so an ActivityNotFoundException here reaches the caller.
        intent.setPackage(null);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        context.startActivity(intent);
    }

    // Feedback related methods

    @SuppressWarnings("deprecation")
    public static void showSoftInputOnFocus(AlertDialog alertDialog, View view, boolean isFocused) {
        // Acts only when focus is gained; losing focus leaves the soft-input mode as it was.
        if (isFocused) {
            alertDialog.getWindow().setSoftInputMode(
                    //软键盘的显示问题
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public static void bindFeedbackInput(AlertDialog alertDialog, DialogInterface dialogChildInterface) {
        // findViewById finds the input only after the dialog is shown, which is why this is called
        // from DialogShowListener.onShow.
        final EditText editText = (EditText) alertDialog.findViewById(R.id.feedback_input);
        // The watcher enables the send button only while the text is non-empty; the focus listener
        // keeps the keyboard visible.
        editText.addTextChangedListener(new InputTextWatcher(alertDialog));
        editText.setOnFocusChangeListener(new SoftInputFocusListener(alertDialog));
    }

    public static void sendFeedback(Context context, String message, boolean hasLog) {
        sendFeedbackEmail(context, message, hasLog);
    }

    public static void submitFeedbackDialog(Context context, DialogInterface dialog, int which) {
        // The cast holds because this is called only from the positive button of the dialog built
        // in showFeedbackDialog.
        AlertDialog alertDialog = (AlertDialog) dialog;
        EditText feedbackEditText = (EditText) alertDialog.findViewById(R.id.feedback_input);
        CheckBox sendLogCheckBox = (CheckBox) alertDialog.findViewById(R.id.send_log);
        boolean sendLog = sendLogCheckBox.isChecked();
        String message = feedbackEditText.getText().toString();
        // The text and checkbox state are read here on the calling thread; building and launching
        // the email is handed to MainThread.runOnWorker.
        MainThread.runOnWorker(new FeedbackRunnable(context, message, sendLog));
    }

    public static void showFeedbackDialog(Context context) {
        if (context == null) return;
        // The cancel button has no listener and only dismisses. The send button goes through
        // FeedbackSubmitListener to submitFeedbackDialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(R.layout.dialog_feedback).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.send, new FeedbackSubmitListener(context)).create();
        alertDialog.setOnShowListener(new DialogShowListener(alertDialog));
        alertDialog.show();

        // getButton returns the button only after show(). Send starts disabled, and
        // InputTextWatcher enables it once text is typed.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }


    /**
     * disclaimer holds the user's feedback text; a null context returns without building an
     * intent.
     */
    public static void sendFeedbackEmail(Context context, String disclaimer, boolean sendLog) {
        if (context == null) {
            return;
        }

        int screenWidth = DisplayUtils.getScreenWidth();
        int screenHeight = DisplayUtils.getScreenHeight();

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The recipient addresses are taken from RequestOptions.getPermissions().
        emailIntent.putExtra(Intent.EXTRA_EMAIL, ServiceLocator.get(RequestOptions.class).getPermissions());

        StringBuilder emailBody = new StringBuilder();

        // The header is the feedback title followed by "(V<channel>_<appId>)"; for example,
        // channel 5 and app id 12 give "(V5_12)".
        emailBody.append(StringUtils.getResString(R.string.feedback_title))
                .append("(V" + AppConfigUtils.getChannel())
                .append("_" + AppConfigUtils.getAppId() + ")").append("\n");
        // A null message adds no text, and the header runs straight into the device lines. A
        // non-null message is framed by a blank line before it and three newlines after it.
        if (disclaimer != null) {
            emailBody.append("\n")
                    .append(disclaimer)
                    .append("\n").append("\n").append("\n");
        }
        emailBody.append("Phone Model:").append(Build.MANUFACTURER + "_" + Build.MODEL).append("\n");
        emailBody.append("Phone ROM:").append(RomUtils.getRomName() + "_" + RomUtils.getRomVersion()).append("\n");
        emailBody.append("Save Path:").append(ServiceLocator.get(FileRequestCallback.class).getSuffix(
                ImageFormat.MP4.getKey())).append("\n");
        emailBody.append("Granted WritePermissions:").append(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED).append("\n");
        emailBody.append("Android SDK:").append(Build.VERSION.RELEASE).append("\n");
        // Prints height first, so a 1080-wide, 2340-tall screen shows "2340x1080".
        emailBody.append("Resolution:").append(screenHeight).append('x').append(screenWidth).append("\n");
        // Both ABI fields are joined with a comma, for example "arm64-v8a,armeabi-v7a".
        emailBody.append("CPU:").append(TextUtils.join(",", Arrays.asList(Build.CPU_ABI, Build.CPU_ABI2))).append("\n");
        emailBody.append("UUID:").append(ServiceLocator.get(FileRequestCallback.class).getFileName());

        // The MIUI version line is added only on MIUI ROMs.
        if (RomUtils.isMiui()) {
            emailBody.append("\n");
            emailBody.append("MIUI:");
            emailBody.append(RomUtils.getMiuiVersion());
        }

        // getStorageUsage returns "" when storage is not ready, and then the capacity line is left
        // out.
        String storageUsage = StoragePaths.getStorageUsage();
        if (!TextUtils.isEmpty(storageUsage)) {
            emailBody.append("\n");
            emailBody.append("Free Capacity: ");
            emailBody.append(storageUsage);
        }

        emailBody.append("\n").append(ServiceLocator.get(RequestCallback.class).getMessage());

        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody.toString());
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("%s %s",
                AppConfigUtils.getVersionName(), StringUtils.getResString(R.string.feedback_title)));

        emailIntent.setType("text/plain");

        // A log is attached only when the user ticked the box and an output URI exists; otherwise
        // the email goes out without a stream.
        if (sendLog) {
            Uri outPutUri = ServiceLocator.get(RequestCallback.class).getOutputUri();
            if (outPutUri != null) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, outPutUri);
            }
        }

        //check if gmail is available
        if (AppConfigUtils.isPackageEnabled("com.google.android.gm")) {
            // Pins the intent to that mail package when it is enabled; otherwise the system
            // chooses a handler.
            emailIntent.setPackage("com.google.android.gm");
        }
        //try to start normally
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can handle the intent, the exception is swallowed and the user sees nothing.
        try {
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException e1) {
            //no app can handle the intent
        }
    }

}
