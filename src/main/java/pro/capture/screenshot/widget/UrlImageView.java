/*
 * Loads an image into this view from a resource id, a Uri or a URL string through the app's Glide
 * request builder. The placeholder, error and no-animation settings are read once from XML
 * attributes. Each setter builds a request with asTyped and the RESOURCE disk cache strategy,
 * drops the animation if noAnimation is set, and binds the request to this view.
 */
package pro.capture.screenshot.widget;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.AppRequestBuilder;
import app.resources.GlideAccess;
import com.melmevan.markup.annotable.R;

@SuppressLint("CheckResult")
public class UrlImageView extends AppCompatImageView {

    public int placeholderId;
    public int errorId;
    public boolean noAnimation;

    public UrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attrs the ids stay 0 and noAnimation stays false.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UrlImageView, defStyleAttr, 0);
            // Indices into the R.styleable.UrlImageView styleable array: 2 is the placeholder, 1
            // the error drawable and 0 the no-animation flag.
            placeholderId = a.getResourceId(2, 0);
            errorId = a.getResourceId(1, 0);
            noAnimation = a.getBoolean(0, false);
            a.recycle();
        }
    }

    public void setImageResourceId(int resourceId) {
        // Unlike the Uri and URL setters, this request sets no placeholder or error drawable.
        final AppRequestBuilder<Drawable> builder = GlideAccess.with(getContext())
                .load(resourceId)
                .asTyped()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (noAnimation) {
            builder.dontAnimate();
        }
        builder.into(this);
    }

    public void setImageUri(Uri url) {
        final AppRequestBuilder<Drawable> builder = GlideAccess.with(getContext())
                .load(url)
                .error(errorId)
                .placeholder(placeholderId)
                .asTyped()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (noAnimation) {
            builder.dontAnimate();
        }
        builder.into(this);
    }

    public void setImageUrl(String url) {
        final AppRequestBuilder<Drawable> builder = GlideAccess.with(getContext())
                .load(url)
                .error(errorId)
                .placeholder(placeholderId)
                .asTyped()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (noAnimation) {
            builder.dontAnimate();
        }
        builder.into(this);
    }
}
