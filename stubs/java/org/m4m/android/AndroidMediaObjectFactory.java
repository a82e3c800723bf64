// Stand-in for the m4m media composer (Intel Media for Mobile), which no Maven registry serves; written from the app's callers.
package org.m4m.android;

import android.content.Context;

public class AndroidMediaObjectFactory {

    public final Context context;

    public AndroidMediaObjectFactory(Context context) {
        this.context = context;
    }
}
