// Stand-in for androidx.viewbinding (the runtime of Android's view binding), which no registry here serves.
package androidx.viewbinding;

import android.view.View;

/** A class generated for a layout: it holds that layout's root view. */
public interface ViewBinding {
    View getRoot();
}
