package pro.capture.screenshot.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pro.capture.screenshot.activity.StitchEditActivityTest.idle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.core.ConfigUtil;

import com.melmevan.markup.annotable.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {

    @Test
    public void withPngChosenAJpegIsSavedAsAPngFile() throws Exception {
        SplitEditActivityTest.allFilesAccess();
        ConfigUtil.setImageFormat("PNG");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // as NavUtil.saveImage starts it for a web capture
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
                .putExtra("m_c_s_p", Uri.fromFile(source)).putExtra("s_e_n", true);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        save.findViewById(R.id.save_save).performClick();
        for (int i = 0; i < 50 && save.savePath == null; i++) {
            idle(100);
        }
        assertNotNull(save.savePath);
        assertTrue(save.savePath.endsWith(".png"));
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(save.savePath)) {
            assertTrue(in.read(head) == 8);
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
    }
}
