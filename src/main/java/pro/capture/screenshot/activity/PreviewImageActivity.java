/*
 * Shows one image, given as a URI in the "m_c_s_p" extra, in a zoomable SubsamplingScaleImageView,
 * and offers edit, share and delete buttons when the "p_s_a" extra is true. onCreate registers the
 * activity as both the click listener and the image-event listener. onClick then routes the
 * buttons, while onImageLoaded and onImageLoadError switch the progress and broken-image views.
 * Deleting starts with a confirmation, then runs deleteImage, which may ask the system for the
 * user's consent through deleteLauncher. The screen closes only once a deletion is known to have
 * succeeded.
 */
package pro.capture.screenshot.activity;

import app.util.Log;
import app.util.SecurityExceptionChecker;
import app.util.ToastUtils;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.core.NavUtil;
import app.core.WindowInsetsHelper;
import app.imageedit.BindingActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.melmevan.markup.annotable.R;

import java.util.Collections;

import pro.capture.screenshot.databinding.ActivityPreivewImageBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class PreviewImageActivity extends BindingActivity<ActivityPreivewImageBinding>
        implements SubsamplingScaleImageView.OnImageEventListener, View.OnClickListener {
    /**
     * Set once in onCreate and used by edit, share and delete; if it is null the activity finishes
     * before any listener is wired.
     */
    public Uri imageUri;
    /**
     * Registered when the field is initialized, which is before onCreate, as the activity result
     * API requires; both consent paths in deleteImage launch through it.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), this::onDeleteResult);

    /**
     * The system consent screen reports the user's choice here; any result other than RESULT_OK,
     * such as a cancel, leaves the preview open.
     */
    public final void onDeleteResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == RESULT_OK) {
            finish();
        }
    }

    public final void onDeleteConfirmed(DialogInterface dialog, int i) {
        deleteImage();
    }

    /**
     * Nothing is deleted until the action_delete choice calls onDeleteConfirmed; the cancel choice
     * has no callback.
     */
    public final void showDeleteDialog() {
        new MaterialAlertDialogBuilder(this).setTitle(R.string.item_delete_title).setMessage(R.string.item_delete).setNegativeButton(R.string.kn_cancel, null)
                .setPositiveButton(R.string.action_delete, this::onDeleteConfirmed).show();
    }

    /**
     * Finishing after opening the editor means that going back from the editor skips this preview.
     */
    public final void editImage() {
        NavUtil.openEditor(this, imageUri);
        finish();
    }

    /**
     * The read-URI grant lets the chosen app open imageUri; any failure, including no app able to
     * take the share, shows a toast instead of crashing.
     */
    public final void shareImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
        } catch (Exception e) {
            ToastUtils.showToast(R.string.share_failed);
        }
    }

    /**
     * On Android 11 and later the MediaStore delete request lets the user confirm removing media
     * this app may not own. Older versions try a direct delete first.
     */
    public final void deleteImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), Collections.singletonList(imageUri));
                IntentSenderRequest request = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
                deleteLauncher.launch(request);
            } catch (Exception e) {
                Log.warn("PreviewImage", "delete request failed: %s", e.getMessage());
            }
        } else {
            try {
                // A count of zero rows means nothing was removed, so the screen stays open and
                // nothing is shown.
                int count = getContentResolver().delete(imageUri, null, null);
                if (count > 0) {
                    finish();
                }
            } catch (SecurityException e) {
                // On Android 10 a RecoverableSecurityException carries a user action that grants
                // access. The cast is reached only when SecurityExceptionChecker.isRecoverableSecurityException(e) holds, and a
                // granted result is then reported to onDeleteResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && SecurityExceptionChecker.isRecoverableSecurityException(e)) {
                    IntentSenderRequest request = new IntentSenderRequest.Builder(((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender()).build();
                    deleteLauncher.launch(request);
                } else {
                    Log.warn("PreviewImage", "delete failed: %s", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the image itself, or any view that is not one of the three action ids, falls
        // through to finish, so a tap on the picture closes the preview.
        int viewId = view.getId();
        if (viewId == R.id.preview_edit) {
            editImage();
            return;
        }
        if (viewId == R.id.preview_share) {
            shareImage();
            return;
        }
        if (viewId == R.id.preview_delete) {
            showDeleteDialog();
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowInsetsHelper.setWindowColor(this, Color.BLACK);
        Intent intent = getIntent();
        // A missing intent is treated the same as a missing extra.
        imageUri = intent != null ? intent.getParcelableExtra("m_c_s_p") : null;
        if (imageUri == null) {
            finish();
            return;
        }
        binding.previewImage.setOnClickListener(this);
        binding.previewImage.setOnImageEventListener(this);
        binding.previewImage.setImage(ImageSource.uri(imageUri));
        // The action bar is made visible and its buttons are wired only when the extra is true;
        // otherwise the buttons keep their layout defaults.
        boolean showActions = intent.getBooleanExtra("p_s_a", false);
        if (showActions) {
            binding.previewActions.setVisibility(View.VISIBLE);
            binding.editButton.setOnClickListener(this);
            binding.shareButton.setOnClickListener(this);
            binding.deleteButton.setOnClickListener(this);
        }
    }

    @Override
    public void onImageLoaded() {
        // Runs once the image has decoded, so getSWidth and getSHeight are the source size and the
        // view has already been measured.
        binding.previewImageProgress.setVisibility(View.GONE);
        binding.previewImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        float srcWidth = binding.previewImage.getSWidth();
        float srcHeight = binding.previewImage.getSHeight();
        // This picks the scale that fits the whole image inside the view. For example, a 540x960
        // image in a 1080x1920 view gives min(2.0, 2.0) = 2.0, while a 2160x1920 image gives
        // min(0.5, 1.0) = 0.5.
        float fillImageScale = Math.min(binding.previewImage.getWidth() / srcWidth,
                binding.previewImage.getHeight() / srcHeight);
        // Images smaller than the view are scaled up to fill it, keeping the zoom range above that
        if (fillImageScale > 1f) {
            binding.previewImage.setMinScale(fillImageScale);
            // The maximum is raised by the new minimum, so the zoom range above the fill scale
            // keeps its width. For example, a fill scale of 2 and an old maximum of 2 give a new
            // maximum of 4.
            binding.previewImage.setMaxScale(fillImageScale + binding.previewImage.getMaxScale());
            binding.previewImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        }
    }

    @Override
    public void onPreviewLoadError(Exception e) {
    }

    @Override
    public void onImageLoadError(Exception e) {
        // The progress view is hidden on failure too; otherwise it would keep spinning next to the
        // broken-image icon.
        binding.previewImageProgress.setVisibility(View.GONE);
        binding.previewImageBroken.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTileLoadError(Exception e) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onPreviewReleased() {
    }
}
