package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmevan.markup.annotable.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Content of the image list dialog: the given images in a row, a reset button that runs
 * onReset and an upgrade button that runs onUpgrade.
 */
public class ImageListAdapter extends LinearLayout {

    public ImageListAdapter(Context context, List<Drawable> images, Function0<Unit> onReset, Function0<Unit> onUpgrade) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.dialog_image_list, this, true);
        LinearLayout row = findViewById(R.id.image_list_row);
        for (Drawable image : images) {
            ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_image_list, row, false);
            imageView.setImageDrawable(image);
            row.addView(imageView);
        }
        findViewById(R.id.image_list_reset).setOnClickListener(v -> onReset.invoke());
        findViewById(R.id.image_list_upgrade).setOnClickListener(v -> onUpgrade.invoke());
    }
}
