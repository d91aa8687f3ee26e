package com.evvedor.mars;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A compose test resumes the app's coroutines on whichever thread resumes them (the app resumes
 * them on the main thread), so a toast after a server reply is made on OkHttp's thread, which has
 * no Looper. This shadow makes it on the main Looper, as the app does.
 */
@Implements(Toast.class)
public class MainLooperToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context, Looper.getMainLooper());
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }
}
