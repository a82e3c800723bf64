/*
 * A vertical index strip that draws "#" followed by A to Z, centered across its width, with a
 * divider line along its left edge; touches are handled by an AlphabetTouchListener. onSizeChanged
 * records the height and decides whether all 27 entries fit at itemHeight each. When they do not,
 * onDraw switches to compact mode and shows only #, A and Z with bullet dots between them.
 * setReversed flips the order and redraws.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.MessageTextFormatter;
import app.callbacks.CharListener;
import app.panel.AlphabetIndicatorPanel;
import app.chat.ui.AlphabetTouchListener;
import app.dialogs.DialogUtils;

import com.kpn.zorgmessenger.R;

public class AlphabetChooser extends View {

	public static final String TAG = AlphabetChooser.class.getSimpleName();
	
	public int viewHeight;
	public int itemHeight;
	public boolean compact;
	public boolean reversed;
	public int textX;
	public int textColor;
	public int dividerColor;
	public int dividerSize;
	public String[] letters;
	public Paint paint;
	public CharListener callback;
	
	public Context context;
	
	public AlphabetIndicatorPanel selectionListener;
	
	public AlphabetChooser(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The field is still null when the constructor runs, so this setup block always executes.
		if(this.context == null) {
			this.context = context;
			textX = 0;
			viewHeight = 0;
			float textSize = context.getResources().getDimension(R.dimen.description_text_size); 
			itemHeight = context.getResources().getDimensionPixelSize(R.dimen.alphabet_chooser_item_height);
			textColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.alphabet_chooser_text);  
			this.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.alphabet_chooser_background));
			this.setOnTouchListener(new AlphabetTouchListener(this));
			dividerColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.divider);
			dividerSize = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
			
			// Index 0 holds "#" and indexes 1 to 26 hold A to Z; for example, i = 1 gives 65 ('A')
			// and i = 26 gives 90 ('Z').
			letters = new String[27];
			letters[0] = "#";
			for(int i = 1; i < letters.length; i++) {
				char charChar = (char) (i + 65 - 1);
				letters[i] = String.valueOf(charChar);
			}
			
			paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			if(!this.isInEditMode()) paint.setTypeface(DialogUtils.getTypeface(context));
			compact = false;
		}
	}

    @Override
    public void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	if(paint == null) return;
		paint.setColor(dividerColor);
		paint.setStrokeWidth(dividerSize);
		canvas.drawLine(0, 0, 0, viewHeight, paint);
    	paint.setColor(textColor);
    	int startY = 0;
    	if(!compact) {
    		// Each entry gets an equal slot, with its baseline at the bottom of the slot; for
    		// example, height 540 gives 540 / 27 = 20, so "#" sits at 20 and Z at 540.
    		startY = viewHeight / letters.length;
    		if(reversed) {
    			for(int i = 0; i < letters.length; i++) {
    				// Reversed draws Z first and "#" last.
    				canvas.drawText(letters[26 - i], textX, startY * (i + 1), paint);
    			}	
    		}
    		else {
    			for(int i = 0; i < letters.length; i++) {
    				canvas.drawText(letters[i], textX, startY * (i + 1), paint);
    			}	
    		}
    	}
    	else {
    		// Not enough room for every letter: draw #, A and Z with dots in between
    		int startIndex = 0;
    		if(reversed) {
    			// In compact mode startY stays 0, so the first glyph's baseline is one itemHeight
    			// from the top.
    			canvas.drawText(letters[26], textX, startY + itemHeight, paint);
    			canvas.drawText(letters[1], textX, viewHeight - itemHeight / 2 - itemHeight, paint);
    			canvas.drawText(letters[0], textX, viewHeight - itemHeight / 2, paint);
    			startIndex = 2;
    		} else {
    			canvas.drawText(letters[0], textX, startY + itemHeight, paint);
    			canvas.drawText(letters[1], textX, startY + itemHeight * 2, paint);
    			canvas.drawText(letters[26], textX, viewHeight - itemHeight / 2, paint);
    			startIndex = 3;
            }
			// The three named glyphs take up three item slots, and the rest of the height becomes
			// dots; for example, height 400 with itemHeight 50 gives (400 - 150) / 50 = 5 dots,
			// which start at slot startIndex.
			int nrOfDots = (viewHeight - itemHeight * 3) / itemHeight;
			for(int i = 0; i < nrOfDots; i++) {
				canvas.drawText("\u2022", textX, startY + (i + startIndex) * itemHeight, paint);
			}  
    	}
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	// Full mode needs 27 item heights; for example, itemHeight 30 needs 810 pixels, and
    	// anything shorter switches to compact mode.
    	int height = itemHeight * letters.length;
    	viewHeight = h;
    	compact = h < height;
    	// The paint is center aligned, so drawing at half the width centers every glyph.
    	textX = w / 2;
    	invalidate();
    }
    
	public void setCallback(CharListener callback) {
		this.callback = callback;
	}
	
	public void setReversed(boolean reversed) {
		// An unchanged value returns early and skips a needless redraw.
		if(this.reversed == reversed) return;
		this.reversed  = reversed;
		this.invalidate();
	}
}
