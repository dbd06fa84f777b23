/*
 * What the screenshot preview's binding hands its clicks and the image clip's crop results to.
 */
package presenter;

import android.view.View;

import com.bravolia.module.photocrop.crop.CropImageView;

public interface PreviewClickHandler extends View.OnClickListener, CropImageView.OnCropImageCompleteListener {
}
