/*
 * Renders a name as an inline bitmap: a filled rectangle in the theme background color, inset by
 * an outer margin, with the text centered on it in the theme text color, all wrapped in an
 * ImageSpan.
 */
package app.call.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;

import app.dialogs.DialogUtils;
import app.emoji.AttrRes;
import app.emoji.DimenRes;
import app.util.MessageTextFormatter;

public class UserSpan extends ImageSpan
{
    public UserSpan(final Context context, final String text) {
        super(context, drawUserSpan(context, text));
    }

    private static Bitmap drawUserSpan(Context context, String text)
    {
        int height = context.getResources().getDimensionPixelSize(DimenRes.user_span_height);
        int margin = context.getResources().getDimensionPixelSize(DimenRes.user_span_outer_padding);
        int padding = context.getResources().getDimensionPixelSize(DimenRes.user_span_inner_padding);
        float fontSize = context.getResources().getDimension(DimenRes.user_span_text);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.DITHER_FLAG);
        paint.setTypeface(DialogUtils.getTypeface(context));
        paint.setTextAlign(Paint.Align.CENTER );
        paint.setTextSize(fontSize);
        paint.setAlpha(255);

        // Example: text measuring 50 px with margin 2 and padding 4 gives a width of 62, and the
        // filled rectangle spans x from 2 to 60.
        int width = (int) paint.measureText(text) + 2 * margin + 2 * padding;
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        paint.setColor(MessageTextFormatter.getColorCompat(context.getResources(), AttrRes.user_span_background));
        canvas.drawRect((float) margin, margin, (float) width - margin, (float) height - margin, paint);

        paint.setColor(MessageTextFormatter.getColorCompat(context.getResources(), AttrRes.user_span_text));
        // The baseline sits a third of the font size below the middle, which roughly centers the
        // text vertically.
        canvas.drawText(text, width / 2, height / 2 + fontSize / 3, paint);
        return bitmap;
    }
}
