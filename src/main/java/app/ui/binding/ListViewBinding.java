/*
 * Wraps the activity_deletehistory layout, a ConstraintLayout root with one ListView, so callers
 * get the list through a typed final field instead of a lookup by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class ListViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ListView listView;

    private ListViewBinding(@NonNull ConstraintLayout rootView, @NonNull ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root its layout params, and addView attaches it only on
        // request; a true attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.activity_deletehistory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListViewBinding bind(@NonNull View rootView) {
        int id = R.id.listView;
        // Only the root's descendants are searched, and a view of another type under this id fails
        // the assignment with ClassCastException.
        ListView listView = ViewBindings.findChildViewById(rootView, id);
        if (listView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the inflated root to be a ConstraintLayout.
        return new ListViewBinding((ConstraintLayout) rootView, listView);
    }
}
