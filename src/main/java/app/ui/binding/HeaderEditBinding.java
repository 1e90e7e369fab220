/*
 * Binds the toolbar_edit header: a title, a save view and a cancel view, all TextViews under a
 * ConstraintLayout. FragmentLocationEditBinding calls bind on its included header, and inflate
 * calls it when the header is inflated on its own. Lookups run title, then save, then cancel; the
 * first missing one stops bind with a NullPointerException naming its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.fenravel.thermoplus.R;

/** Holds the views of R.layout.toolbar_edit, the header of the location editor: a title, save, and delete. */
public final class HeaderEditBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final TextView cancelButton;

    private HeaderEditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull TextView saveButton, @NonNull TextView cancelButton) {
        this.rootView = rootView;
        this.title = title;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderEditBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title is read from tv_title, the same id HeaderBinding uses for its title in
            // toolbar_default.
            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.saveButton;
            TextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            // If cancelButton is missing, id is R.id.cancelButton at the throw. The message is
            // then "Missing required view with ID: " followed by that id's full resource name in
            // package:type/entry form.
            id = R.id.cancelButton;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or the cast throws.
            return new HeaderEditBinding((ConstraintLayout) rootView, title, saveButton, cancelButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
