/*
 * Shows a rating dialog whose texts, tint and button callbacks come from a Builder, which the
 * dialog reads only once onCreate has found its views. It opens with a title, a rating bar and
 * yes/review buttons. The review button switches it to a comment form with submit and cancel. Each
 * click is routed to one of the Builder's listeners, which receives the dialog itself; no branch
 * here dismisses it, so listeners must do that.
 */
package app.gallery;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatDialog;

import com.melmevan.markup.annotable.R;

public class PhotoActionDialog extends AppCompatDialog implements View.OnClickListener {
    public Builder builder;
    public EditText commentInput;
    public Context context;
    public TextView descriptionView;
    public LinearLayout editLayout;
    public RatingBar ratingBar;
    public LinearLayout ratingLayout;
    public TextView reviewButton;
    public TextView submitButton;
    public TextView titleView;
    public TextView yesButton;
    public TextView cancelButton;

    /**
     * Collects texts, tint and listeners for one dialog. create hands this same instance to the
     * dialog, so changes made before the dialog is shown still reach populate.
     */
    public static class Builder {
        public final Context context;
        public String cancelText;
        public String hintText;
        public String messageText;
        public Builder.NegativeListener negativeListener;
        public String noText;
        public Builder.PositiveListener positiveListener;
        public String submitText;
        public Builder.SubmitListener submitListener;
        public String titleText;
        /**
         * 0 means no tint, and populate then leaves the rating bar's own colours in place.
         */
        public int tintColor;
        public String yesText;

        public Builder(Context context2) {
            this.context = context2;
            initDefaults();
        }

        /**
         * Fills every text from string resources so populate never sets a null text. The yes, no
         * and cancel labels come from the platform's android.R strings.
         */
        public final void initDefaults() {
            this.titleText = this.context.getString(R.string.rating_title);
            this.messageText = this.context.getString(R.string.rating_message);
            this.hintText = this.context.getString(R.string.rating_hint);
            this.yesText = this.context.getString(android.R.string.yes);
            this.noText = this.context.getString(android.R.string.no);
            this.cancelText = this.context.getString(android.R.string.cancel);
            this.submitText = this.context.getString(R.string.rating_submit);
        }

        public PhotoActionDialog create() {
            return new PhotoActionDialog(this.context, this);
        }

        public Builder setNegativeListener(Builder.NegativeListener negativeListener2) {
            this.negativeListener = negativeListener2;
            return this;
        }

        public Builder setPositiveListener(Builder.PositiveListener positiveListener2) {
            this.positiveListener = positiveListener2;
            return this;
        }

        public Builder setSubmitListener(Builder.SubmitListener submitListener2) {
            this.submitListener = submitListener2;
            return this;
        }

        public Builder setTintColor(int i) {
            this.tintColor = i;
            return this;
        }

        public interface SubmitListener {
            void onSubmit(PhotoActionDialog dialog, String comment);
        }

        public interface NegativeListener {
            void onNegative(PhotoActionDialog dialog);
        }

        public interface PositiveListener {
            void onPositive(PhotoActionDialog dialog);
        }

        public interface BackListener {}
    }

    private void populate() {
        this.titleView.setText(this.builder.titleText);
        this.yesButton.setText(this.builder.yesText);
        this.reviewButton.setText(this.builder.noText);
        this.descriptionView.setText(this.builder.messageText);
        this.submitButton.setText(this.builder.submitText);
        this.cancelButton.setText(this.builder.cancelText);
        this.commentInput.setHint(this.builder.hintText);
        // The cast assumes the progress drawable is a LayerDrawable with at least three layers.
        // Layers 1 and 2 take the tint, layer 0 takes rating_empty, and SRC_ATOP recolours only
        // each layer's own pixels.
        if (this.builder.tintColor != 0) {
            LayerDrawable layerDrawable = (LayerDrawable) this.ratingBar.getProgressDrawable();
            layerDrawable.getDrawable(2).setColorFilter(this.builder.tintColor, PorterDuff.Mode.SRC_ATOP);
            layerDrawable.getDrawable(1).setColorFilter(this.builder.tintColor, PorterDuff.Mode.SRC_ATOP);
            layerDrawable.getDrawable(0).setColorFilter(ContextCompat.getColor(this.context, R.color.rating_empty), PorterDuff.Mode.SRC_ATOP);
        }
        // This dialog is the single listener for all four buttons, and onClick tells them apart by
        // view id.
        this.yesButton.setOnClickListener(this);
        this.reviewButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    /**
     * Swaps the rating row, title and rating bar for the description, comment field and edit row;
     * nothing here switches back.
     */
    public final void showEditMode() {
        this.descriptionView.setVisibility(View.VISIBLE);
        this.commentInput.setVisibility(View.VISIBLE);
        this.editLayout.setVisibility(View.VISIBLE);
        this.ratingLayout.setVisibility(View.GONE);
        this.titleView.setVisibility(View.GONE);
        this.ratingBar.setVisibility(View.GONE);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.button_review) {
            showEditMode();
        } else if (view.getId() == R.id.button_yes) {
            if (this.builder.positiveListener != null) {
                this.builder.positiveListener.onPositive(this);
            }
        } else if (view.getId() == R.id.button_submit) {
            // Whitespace-only input counts as empty: it shakes the field and calls no listener, so
            // onSubmit always receives a trimmed, non-empty comment.
            String trim = this.commentInput.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                this.commentInput.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.shake));
            } else if (this.builder.submitListener != null) {
                this.builder.submitListener.onSubmit(this, trim);
            }
        } else if (view.getId() == R.id.button_cancel && this.builder.negativeListener != null) {
            this.builder.negativeListener.onNegative(this);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window feature 1 removes the title bar and must be requested before setContentView. The
        // transparent background leaves only the layout's own background visible.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_rating);
        // Taps outside do not close the dialog, but the back key still does through onBackPressed.
        setCanceledOnTouchOutside(false);
        this.titleView = (TextView) findViewById(R.id.title);
        this.reviewButton = (TextView) findViewById(R.id.button_review);
        this.yesButton = (TextView) findViewById(R.id.button_yes);
        this.descriptionView = (TextView) findViewById(R.id.description);
        this.submitButton = (TextView) findViewById(R.id.button_submit);
        this.cancelButton = (TextView) findViewById(R.id.button_cancel);
        this.ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        this.commentInput = (EditText) findViewById(R.id.comment_input);
        this.ratingLayout = (LinearLayout) findViewById(R.id.rating_layout);
        this.editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        // populate must run after every findViewById above, because it writes to all of these
        // views.
        populate();
    }

    public PhotoActionDialog(Context context2, Builder builder2) {
        super(context2);
        this.context = context2;
        this.builder = builder2;
    }
}
