/*
 * Turns the activity_float_item_level layout into an object holding thirteen looked-up views plus
 * a nested ValueBlockBinding for the view under the valueBlock id. inflate creates the tree and
 * hands its root, a LinearLayout, to bind. bind checks each id in a fixed order and throws on the
 * first one missing, so a returned binding has every field set. All fields are final, so the
 * binding points at one view tree for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.MyProgressBar;

public final class ProgressItemBinding {
    /**
     * Private and exposed through getRoot; bind casts it to LinearLayout, so the layout root must
     * be that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconView;

    /**
     * A binding of its own, built from the view found under the valueBlock id, so that view's
     * children are reached through this object.
     */
    @NonNull
    public final ValueBlockBinding valueBlock;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final LinearLayout topRow;

    /**
     * A custom bar type; bind assigns the found view straight to this type, so the view at that id
     * must be a MyProgressBar.
     */
    @NonNull
    public final MyProgressBar progressBar;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final LinearLayout bottomRow;

    /**
     * Parameters are not in field declaration order: detailLayout, topRow and bottomRow come last.
     * The call in bind passes its arguments in this same order, and since many arguments share a
     * type, a swap would still compile but bind the wrong views.
     */
    private ProgressItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ImageView iconView,
            @NonNull ValueBlockBinding valueBlock, @NonNull ImageView arrowView,
            @NonNull MyProgressBar progressBar, @NonNull TextView labelText,
            @NonNull TextView valueText, @NonNull TextView unitText, @NonNull TextView statusText,
            @NonNull ConstraintLayout detailLayout, @NonNull LinearLayout topRow,
            @NonNull LinearLayout bottomRow) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.valueBlock = valueBlock;
        this.arrowView = arrowView;
        this.progressBar = progressBar;
        this.labelText = labelText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.statusText = statusText;
        this.detailLayout = detailLayout;
        this.topRow = topRow;
        this.bottomRow = bottomRow;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching goes through addView so bind gets the inflated root; attachToParent true with
        // a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_float_item_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Thirteen lookups follow, each storing its id before searching. A break therefore carries
        // the id of the first absent view, and views listed after it are never checked.
        missingId: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.valueBlock;
            View valueBlock = ViewBindings.findChildViewById(rootView, id);
            if (valueBlock == null) {
                break missingId;
            }
            // The nested binding is created as soon as its view is found, before the remaining
            // views are checked.
            ValueBlockBinding binding_valueBlock = ValueBlockBinding.bind(valueBlock);

            id = R.id.arrowView;
            ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            MyProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.unitText;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.detailLayout;
            ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = R.id.topRow;
            LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
            if (topRow == null) {
                break missingId;
            }

            id = R.id.bottomRow;
            LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
            if (bottomRow == null) {
                break missingId;
            }

            // All lookups succeeded; the argument order matches the constructor's parameter order,
            // not the field order.
            return new ProgressItemBinding((LinearLayout) rootView, titleText, subtitleText,
                    iconView, binding_valueBlock, arrowView, progressBar, labelText, valueText,
                    unitText, statusText, detailLayout, topRow, bottomRow);
        }
        // Turns the id left by the failed step into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
