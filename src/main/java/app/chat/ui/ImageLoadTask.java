/*
 * Decodes the image named by text into the zoom view's bitmap, sampled toward half the screen
 * size. It then posts back to the view to set the source rectangle, reset the scale, clamp and
 * redraw. If decoding fails, it shows an error message instead.
 */
package app.chat.ui;

import android.graphics.Rect;

import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;
import app.util.MediaUtils;

public class ImageLoadTask implements Runnable {

    public final ZoomImageView target;
    public final String text;

    public ImageLoadTask(ZoomImageView target, String text) {
        this.target = target;
        this.text = text;
    }

    @Override
    public void run() {
        // Decoding runs on whichever thread calls run. On a 1080x1920 screen, the size passed in
        // is 540x960.
        target.bitmap = MediaUtils.decodeSampledBitmap(
                text,
                target.context.getResources().getDisplayMetrics().widthPixels / 2,
                target.context.getResources().getDisplayMetrics().heightPixels / 2
        );

        target.post(new Runnable() {
            @Override
            public void run() {
                if (target.bitmap != null) {
                    // Right and bottom are exclusive, so a 540x960 bitmap gives (0, 0, 540, 960).
                    target.sourceRect = new Rect(0, 0, target.bitmap.getWidth(), target.bitmap.getHeight());
                    // The scale is reset before clamping, so the clamp works on the new bitmap's
                    // starting view.
                    target.resetScale();
                    target.clampToBounds();
                    target.invalidate();
                }
                else {
                    target.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showMessage(target.context, R.string.hash_c61ae8c3d88a4f342c98ab0f6827d808);
                        }
                    });
                }
            }
        });
    }
}
