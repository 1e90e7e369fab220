/*
 * Builds a typed holder for the activity_rssi layout: six RelativeLayout rows, four icons, two
 * labels, a footer, an included header and the LinearLayout root. inflate creates the tree and
 * bind fills the holder, checking fourteen ids in a fixed order. The header is found as a plain
 * view and wrapped in its own HeaderBinding. contentLayout needs no lookup because it is the root
 * itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class RelativeRowsBinding {
    /**
     * Private, reached through getRoot, and the same object as contentLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout rowOne;

    @NonNull
    public final RelativeLayout rowTwo;

    @NonNull
    public final RelativeLayout rowThree;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final RelativeLayout rowFour;

    @NonNull
    public final RelativeLayout rowFive;

    @NonNull
    public final RelativeLayout rowSix;

    /**
     * Taken from the root cast, not looked up by id, so it cannot be reported as missing.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Nested binding over the included header view; its inner views are reached through it.
     */
    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * Parameter order mixes rows, icons, the root alias and the header, and differs from nothing
     * the compiler checks beyond type. The RelativeLayout and ImageView arguments share types, so
     * reordering here without matching the call in bind still compiles but binds the wrong views.
     */
    private RelativeRowsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rowOne,
            @NonNull RelativeLayout rowTwo, @NonNull RelativeLayout rowThree,
            @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
            @NonNull ImageView iconFour, @NonNull RelativeLayout rowFour,
            @NonNull RelativeLayout rowFive, @NonNull RelativeLayout rowSix,
            @NonNull LinearLayout contentLayout, @NonNull HeaderBinding header,
            @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull RelativeLayout footerLayout) {
        this.rootView = rootView;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.contentLayout = contentLayout;
        this.header = header;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelativeRowsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeRowsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the root; addView attaches it only when
        // asked and then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_rssi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeRowsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each step sets id before searching, so breaking out reports the first missing view. If
        // rowFour and footerLayout are both absent, rowFour is named and footerLayout is never
        // checked.
        missingId: {
            id = R.id.rowOne;
            RelativeLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = R.id.rowTwo;
            RelativeLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = R.id.rowThree;
            RelativeLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            id = R.id.iconOne;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.iconTwo;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.iconThree;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.iconFour;
            ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = R.id.rowFour;
            RelativeLayout rowFour = ViewBindings.findChildViewById(rootView, id);
            if (rowFour == null) {
                break missingId;
            }

            id = R.id.rowFive;
            RelativeLayout rowFive = ViewBindings.findChildViewById(rootView, id);
            if (rowFive == null) {
                break missingId;
            }

            id = R.id.rowSix;
            RelativeLayout rowSix = ViewBindings.findChildViewById(rootView, id);
            if (rowSix == null) {
                break missingId;
            }

            // This cast runs before the header and labels are checked. A root that is not a
            // LinearLayout throws ClassCastException here, ahead of any missing-view error for the
            // later ids.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Built only after the header view is found; the remaining label and footer lookups
            // still follow.
            HeaderBinding binding_header = HeaderBinding.bind(header);

            id = R.id.rowLabelOne;
            // The field is labelOne, but the id searched is rowLabelOne; the view in the layout
            // must carry that id.
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.rowLabelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // Every lookup has passed at this point; rootView and contentLayout refer to the same
            // object.
            return new RelativeRowsBinding((LinearLayout) rootView, rowOne, rowTwo, rowThree,
                    iconOne, iconTwo, iconThree, iconFour, rowFour, rowFive, rowSix, contentLayout,
                    binding_header, labelOne, labelTwo, footerLayout);
        }
        // Resolves the id held at the break into its resource name so the exception says which
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
