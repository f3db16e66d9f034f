/*
 * Stand-in for org.openintents.provider.Hardware of the OpenIntents sensor simulator library,
 * which no package registry serves. It holds only what Roulette uses: the ContentResolver that
 * the simulator reads its settings through, and the Uri of the simulator's preferences screen.
 */
package org.openintents.provider;

import android.content.ContentResolver;
import android.net.Uri;

public final class Hardware {
    public static ContentResolver mContentResolver;

    public static final class Preferences {
        public static final Uri CONTENT_URI = Uri.parse("content://org.openintents.hardware/preferences");
    }
}
