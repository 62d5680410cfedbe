// Stand-in for material-intro (com.heinrichreimersoftware.materialintro), which is not served: an
// intro that pages through its slides with next, skip and finish buttons, its views built in code.
package com.heinrichreimersoftware.materialintro.app;

import android.support.v4.app.Fragment;

public class SlideFragment extends Fragment {
    /** Whether next may leave this slide. */
    public boolean canGoForward() {
        return true;
    }
}
