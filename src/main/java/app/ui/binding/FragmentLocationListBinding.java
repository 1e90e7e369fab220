/*
 * Binds the fragment_location_list layout: a default header and a RecyclerView. inflate creates
 * the layout with attachToParent false, so the returned view is the layout root, and hands it to
 * bind. bind finds the header root and wraps it with HeaderBinding, then finds the list, throwing
 * a NullPointerException that names the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.fenravel.thermoplus.R;

/** Holds the views of R.layout.fragment_location_list. */
public final class FragmentLocationListBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderBinding header;
    @NonNull
    public final RecyclerView list;

    private FragmentLocationListBinding(@NonNull LinearLayout rootView, @NonNull HeaderBinding header, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.header = header;
        this.list = list;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLocationListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLocationListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_location_list, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLocationListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            View headerRoot = ViewBindings.findChildViewById(rootView, id);
            if (headerRoot == null) {
                break missingId;
            }
            // HeaderBinding.bind needs tv_title and ivBack inside the header, and throws before
            // R.id.list is checked if either is absent.
            HeaderBinding header = HeaderBinding.bind(headerRoot);
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentLocationListBinding((LinearLayout) rootView, header, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
