/*
 * Maps the activity_hubpicker layout onto an object with eighteen typed, final fields: a close
 * button, a confirm button, four checkboxes, three frames, a column layout, a panel, four labels
 * and three ScrollCompatWheelView wheels. inflate builds the tree and passes its ConstraintLayout
 * root to bind. bind looks up each id in a fixed order and returns a full binding only when all
 * eighteen are present. Otherwise it throws a NullPointerException naming the first id it could
 * not find. Nothing is cached or shared between bindings; each bind call searches the given tree
 * again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.ScrollCompatWheelView;

public final class WheelPickerBinding {
    /**
     * Private and returned by getRoot; bind casts it, so the layout root must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as AppCompatImageButton, so the view under the closeButton id must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final CheckBox checkOne;

    @NonNull
    public final CheckBox checkTwo;

    @NonNull
    public final CheckBox checkThree;

    @NonNull
    public final CheckBox checkFour;

    /**
     * The three frames and columnLayout are declared in one order here and passed to the
     * constructor in another, with frameTwo and frameThree ahead of columnLayout.
     */
    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final LinearLayout columnLayout;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final FrameLayout frameThree;

    @NonNull
    public final RelativeLayout panelLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    /**
     * Custom wheel type; the three wheels are the last three lookups in bind, so any earlier
     * missing view is reported before a wheel can be.
     */
    @NonNull
    public final ScrollCompatWheelView wheelOne;

    @NonNull
    public final ScrollCompatWheelView wheelTwo;

    @NonNull
    public final ScrollCompatWheelView wheelThree;

    /**
     * Private, so bind is the only way in, and it passes arguments in exactly this order. Several
     * parameters share a type (four CheckBoxes, three FrameLayouts, four TextViews, three wheels),
     * so a reordering that is not matched in bind would compile yet put views in the wrong fields.
     */
    private WheelPickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton closeButton, @NonNull Button confirmButton,
            @NonNull CheckBox checkOne, @NonNull CheckBox checkTwo,
            @NonNull CheckBox checkThree, @NonNull CheckBox checkFour,
            @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo,
            @NonNull FrameLayout frameThree, @NonNull LinearLayout columnLayout,
            @NonNull RelativeLayout panelLayout, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull TextView labelThree,
            @NonNull TextView labelFour, @NonNull ScrollCompatWheelView wheelOne,
            @NonNull ScrollCompatWheelView wheelTwo,
            @NonNull ScrollCompatWheelView wheelThree) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.checkFour = checkFour;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.columnLayout = columnLayout;
        this.panelLayout = panelLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.wheelOne = wheelOne;
        this.wheelTwo = wheelTwo;
        this.wheelThree = wheelThree;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WheelPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WheelPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached with addView instead of through the inflater, so bind receives the
        // inflated root; a true attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_hubpicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WheelPickerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Eighteen lookups run top to bottom, each assigning id before searching, so a break
        // leaves id on the first absent view. If checkTwo and wheelOne are both missing, checkTwo
        // is reported and the search never reaches the wheels.
        missingId: {
            id = R.id.closeButton;
            // findChildViewById is generic and takes its type from this assignment; it searches
            // the root's descendants, not the root itself.
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.checkOne;
            CheckBox checkOne = ViewBindings.findChildViewById(rootView, id);
            if (checkOne == null) {
                break missingId;
            }

            id = R.id.checkTwo;
            CheckBox checkTwo = ViewBindings.findChildViewById(rootView, id);
            if (checkTwo == null) {
                break missingId;
            }

            id = R.id.checkThree;
            CheckBox checkThree = ViewBindings.findChildViewById(rootView, id);
            if (checkThree == null) {
                break missingId;
            }

            id = R.id.checkFour;
            CheckBox checkFour = ViewBindings.findChildViewById(rootView, id);
            if (checkFour == null) {
                break missingId;
            }

            id = R.id.frameOne;
            FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) {
                break missingId;
            }

            id = R.id.frameTwo;
            FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }

            id = R.id.frameThree;
            FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
            if (frameThree == null) {
                break missingId;
            }

            id = R.id.columnLayout;
            // columnLayout is looked up after the frames here, matching the constructor order but
            // not the field declaration order.
            LinearLayout columnLayout = ViewBindings.findChildViewById(rootView, id);
            if (columnLayout == null) {
                break missingId;
            }

            id = R.id.panelLayout;
            RelativeLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missingId;
            }

            id = R.id.labelOne;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.labelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.labelThree;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.labelFour;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.wheelOne;
            // A view under this id that is not a ScrollCompatWheelView fails the assignment with
            // ClassCastException, which escapes bind instead of the missing-view error.
            ScrollCompatWheelView wheelOne = ViewBindings.findChildViewById(rootView, id);
            if (wheelOne == null) {
                break missingId;
            }

            id = R.id.wheelTwo;
            ScrollCompatWheelView wheelTwo = ViewBindings.findChildViewById(rootView, id);
            if (wheelTwo == null) {
                break missingId;
            }

            id = R.id.wheelThree;
            ScrollCompatWheelView wheelThree = ViewBindings.findChildViewById(rootView, id);
            if (wheelThree == null) {
                break missingId;
            }

            // Runs only when all eighteen views were found; the root cast is the last check before
            // the binding exists.
            return new WheelPickerBinding((ConstraintLayout) rootView, closeButton, confirmButton,
                    checkOne, checkTwo, checkThree, checkFour, frameOne, frameTwo, frameThree,
                    columnLayout, panelLayout, labelOne, labelTwo, labelThree, labelFour, wheelOne,
                    wheelTwo, wheelThree);
        }
        // getResourceName resolves the id held at the break into a name of the form
        // package:id/entry, which is appended to the fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
