/*
 * Binds the toolbar_default header, which holds one title TextView and one ImageView. bind looks
 * up only tv_title and ivBack, then passes each found view three times to the constructor. As a
 * result, titleText, barTitle and title are one TextView, and actionView, barBack and backButton
 * are one ImageView. A change through any alias, such as setText on title, shows through all three
 * names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.fenravel.thermoplus.R;

/** Holds the views of R.layout.toolbar_default, the header included by the settings, manual, location list and chart screens: a back arrow and a title. */
public final class HeaderBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView barTitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView actionView;
    @NonNull
    public final ImageView barBack;
    @NonNull
    public final ImageView backButton;

    /**
     * Takes six view parameters but receives two distinct views. The fields are final, so the
     * aliasing holds for the instance's whole life.
     */
    private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView barTitle, @NonNull TextView title, @NonNull ImageView actionView, @NonNull ImageView barBack, @NonNull ImageView backButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.barTitle = barTitle;
        this.title = title;
        this.actionView = actionView;
        this.barBack = barBack;
        this.backButton = backButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only two lookups are made; the alias fields have no ids of their own, so they can
            // never refer to different views.
            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }
            // The root cast requires toolbar_default's root to be a ConstraintLayout.
            return new HeaderBinding((ConstraintLayout) rootView, titleText, titleText, titleText, actionView, actionView, actionView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
