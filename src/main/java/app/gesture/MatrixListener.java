/*
 * Single-method callback interface taking two Matrix values and a RectF.
 */
package app.gesture;

import android.graphics.Matrix;
import android.graphics.RectF;

public interface MatrixListener {

    void onMatrixChanged(Matrix minimumMatrix, Matrix matrix, RectF rectF);
}
