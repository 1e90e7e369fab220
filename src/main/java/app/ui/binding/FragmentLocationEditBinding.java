/*
 * Binds the fragment_location_edit layout: an edit header with title, save and cancel views, and
 * an EditText for a name. inflate builds the layout detached and defers to bind. bind finds the
 * header's root, wraps it in a HeaderEditBinding, then finds the EditText, and throws with the
 * missing id's resource name if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.fenravel.thermoplus.R;

/** Holds the views of R.layout.fragment_location_edit. */
public final class FragmentLocationEditBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderEditBinding header;
    @NonNull
    public final EditText nameInput;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private FragmentLocationEditBinding(@NonNull LinearLayout rootView, @NonNull HeaderEditBinding header, @NonNull EditText nameInput) {
        this.rootView = rootView;
        this.header = header;
        this.nameInput = nameInput;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLocationEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLocationEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_location_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLocationEditBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header;
            View headerRoot = ViewBindings.findChildViewById(rootView, id);
            if (headerRoot == null) {
                break missingId;
            }
            // HeaderEditBinding.bind runs before nameInput is looked up. A header lacking its
            // title, save or cancel view therefore throws from there first, naming that inner id.
            HeaderEditBinding header = HeaderEditBinding.bind(headerRoot);
            id = R.id.nameInput;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentLocationEditBinding((LinearLayout) rootView, header, nameInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
