/*
 * Image view for one emoji variant. bind stores the unicode and selected flag, sets the image from
 * EmojiDatabase, and for a selected holder sets a background that depends on whether the emoji has
 * variants. The callback and emoji panel are set separately and held for the click listener
 * attached on bind.
 */
package app.chat.ui;

import android.content.Context;
import android.widget.ImageView;

import app.callbacks.MessageListener;
import app.emoji.store.EmojiDatabase;
import com.kpn.zorgmessenger.R;

/**
 * Image view for one emoji variant. A new ShowVariantsClickListener is attached on every bind.
 */
public class EmojiVariantHolder extends ImageView
{
    public static final String TAG = EmojiVariantHolder.class.getSimpleName();

    public Context context;
    public EmojiPopup emojiPanel;
    public MessageListener callback;
    public String unicode;
    public boolean selected;

    public EmojiVariantHolder(Context context)
    {
        super(context);
        this.context = context;
    }

    public void bind(final String unicode, boolean selected)
    {
        this.unicode = unicode;
        this.selected = selected;

        EmojiDatabase emojiDatabase = EmojiDatabase.getInstance(context);

        int drawableId = emojiDatabase.getDrawableId(unicode);
        // A drawable id of 0 or less leaves the previously set image in place, which matters when
        // a holder is rebound.
        if (drawableId > 0)
        {
            setImageResource(drawableId);
        }

        // Unselected holders keep whatever background they already had.
        if (selected)
        {
            // The variants map is built lazily on first need, before the lookup below.
            if (emojiDatabase.keywordsByKey == null) emojiDatabase.initVariants();
            // An emoji present in keywordsByKey gets the spinner background; any other gets the
            // plain white button background.
            if (emojiDatabase.keywordsByKey.get(unicode) != null)
            {
                setBackgroundResource(R.drawable.spinner_ab_default_holo_light_am);
            }
            else
            {
                setBackgroundResource(R.drawable.white_button);
            }
        }

        EmojiVariantHolder.this.setOnClickListener(new ShowVariantsClickListener(this));
    }

    public String getUnicode()
    {
        return unicode;
    }

    public void setCallback(MessageListener callback)
    {
        this.callback = callback;
    }

    public void setEmojiPanel(EmojiPopup emojiPanel)
    {
        this.emojiPanel = emojiPanel;
    }
}
