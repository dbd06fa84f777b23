/*
 * BitmapShader whose setLocalMatrix, when SdkVersion.isSdkBefore(26) holds, keeps its own copy of
 * the matrix in localMatrix and hands that copy to the shader; otherwise the argument is passed
 * straight through.
 */
package app.widget2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;

import app.util.SdkVersion;

public class TransformBitmapShader extends BitmapShader {
    public Matrix localMatrix;

    public TransformBitmapShader(Bitmap bitmap, TileMode tileX, TileMode tileY) {
        super(bitmap, tileX, tileY);
    }

    @Override
    public void setLocalMatrix(Matrix localM) {
        if (SdkVersion.isSdkBefore(26)) {
            // keep an own copy of the matrix; identity or null clears it
            if (localM == null || localM.isIdentity()) {
                if (localMatrix != null)
                    localMatrix = null;
            } else {
                // The copy is allocated once and after that is overwritten only when the incoming
                // matrix differs.
                if (localMatrix == null)
                    localMatrix = new Matrix(localM);
                else if (!localMatrix.equals(localM))
                    localMatrix.set(localM);
            }

            super.setLocalMatrix(localMatrix);
        } else {
            super.setLocalMatrix(localM);
        }
    }
}
