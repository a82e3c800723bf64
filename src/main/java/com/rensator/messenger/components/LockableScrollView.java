package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view that blocks touch events when set to locked, The amount of childs still needs to be 1.
 * 
 */
public class LockableScrollView extends ScrollView {

	public boolean locked = false;
	public boolean blockTouchOnLock = true;

	public LockableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setBlockTouchOnLock(boolean block) {
		this.blockTouchOnLock  = block;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	/**
	 * While locked, touches never reach the ScrollView, so it does not scroll. The returned flag
	 * says whether the event counts as consumed (true) or is passed back to the parent (false).
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(this.locked) {
			return this.blockTouchOnLock;
		} else {
	        return super.onTouchEvent(ev);
		}
    }
}
