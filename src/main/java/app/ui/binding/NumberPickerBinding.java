/*
 * Collects the ten child views of the activity_numberpickerdialog layout into one object whose
 * public fields are final and non-null. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind looks each view up by id in a fixed order, and the first view it
 * cannot find stops the process with a NullPointerException naming that id. Callers therefore get
 * either a complete binding or an exception, never a partly filled one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class NumberPickerBinding {
    /**
     * Kept private and reached through getRoot; the root is not one of the looked-up children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final NumberPicker numberPicker;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final TextView minText;

    @NonNull
    public final TextView maxText;

    @NonNull
    public final TextView valueText;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private NumberPickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button positiveButton, @NonNull Button negativeButton,
            @NonNull ImageView iconView, @NonNull NumberPicker numberPicker,
            @NonNull NestedScrollView scrollView, @NonNull TextView titleText,
            @NonNull RelativeLayout footerLayout, @NonNull TextView minText,
            @NonNull TextView maxText, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.iconView = iconView;
        this.numberPicker = numberPicker;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.minText = minText;
        this.maxText = maxText;
        this.valueText = valueText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The new root is attached with addView rather than by the inflater, so bind always
        // receives the layout root and not the parent.
        View root = inflater.inflate(R.layout.activity_numberpickerdialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberPickerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Ten lookups run in the order below, each setting id first, so a break leaves id naming
        // the view that was absent. If both numberPicker and dialogTitle are missing, the search
        // stops at numberPicker and reports that one.
        missingId: {
            id = R.id.closeButton;
            // findChildViewById is generic, so the type comes from this assignment; a view of a
            // different class under this id throws ClassCastException here.
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.negativeButton;
            Button negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.dialogIcon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.numberPicker;
            NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
            if (numberPicker == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.panelLayout;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.labelOne;
            TextView minText = ViewBindings.findChildViewById(rootView, id);
            if (minText == null) {
                break missingId;
            }

            id = R.id.maxText;
            TextView maxText = ViewBindings.findChildViewById(rootView, id);
            if (maxText == null) {
                break missingId;
            }

            id = R.id.selectedValue;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; the cast fails if the layout root is not
            // a ConstraintLayout.
            return new NumberPickerBinding((ConstraintLayout) rootView, positiveButton,
                    negativeButton, iconView, numberPicker, scrollView, titleText, footerLayout,
                    minText, maxText, valueText);
        }
        // The message reads "Missing required view with ID: " followed by a name of the form
        // package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
