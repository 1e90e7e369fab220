/*
 * Gives typed access to the views of one inflated layout that includes a custom switch, check
 * boxes, five rows and several labels. inflate builds the tree from a fixed layout resource,
 * optionally attaches it to a parent, and passes the root to bind. bind looks up nineteen child
 * views by resource id in a fixed order and constructs the binding only when every one is present.
 * Callers use getRoot for the top view and the public final fields for its children. If any view
 * is missing, bind throws with its resource name instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenravel.thermoplus.custom.IOSStyleSwitch;

import androidx.viewbinding.ViewBindings;

/**
 * Built only by bind through the private constructor, so each public field of a binding holds a
 * view that passed a null check.
 */
public final class SwitchOptionBinding {
    /**
     * Returned by getRoot; bind casts the root it receives to ConstraintLayout, so another
     * top-level view type ends in a ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final Button firstButton;

    public final Button secondButton;

    public final CheckBox firstCheckBox;

    public final CheckBox secondCheckBox;

    public final ImageView imageView;

    /**
     * Typed as plain View, so its lookup accepts any view class under this id without a cast.
     */
    public final View divider;

    /**
     * Same id as EditFormBinding's linearLayout.
     */
    public final LinearLayout optionLayout;

    /**
     * Same id as PanelSeekBinding's firstRow and EditFormBinding's relativeLayout.
     */
    public final RelativeLayout firstRow;

    public final RelativeLayout secondRow;

    public final RelativeLayout thirdRow;

    public final RelativeLayout fourthRow;

    public final RelativeLayout fifthRow;

    /**
     * Declared with a custom switch type; the lookup below casts to it, so a different view under
     * this id throws ClassCastException.
     */
    public final IOSStyleSwitch toggleSwitch;

    /**
     * Its id is the one EditFormBinding calls labelText and PanelSeekBinding calls valueText; code
     * shared between bindings should match views by id, not field name.
     */
    public final TextView titleText;

    /**
     * Its id is the one EditFormBinding calls valueText and PanelSeekBinding calls labelText.
     */
    public final TextView subtitleText;

    public final TextView valueText;

    public final TextView statusText;

    public final TextView summaryText;

    public final TextView footerText;

    /**
     * Assigns the references only; bind has already checked each one for null.
     */
    private SwitchOptionBinding(ConstraintLayout rootView,
                                 Button firstButton,
                                 Button secondButton,
                                 CheckBox firstCheckBox,
                                 CheckBox secondCheckBox,
                                 ImageView imageView,
                                 View divider,
                                 LinearLayout optionLayout,
                                 RelativeLayout firstRow,
                                 RelativeLayout secondRow,
                                 RelativeLayout thirdRow,
                                 RelativeLayout fourthRow,
                                 RelativeLayout fifthRow,
                                 IOSStyleSwitch toggleSwitch,
                                 TextView titleText,
                                 TextView subtitleText,
                                 TextView valueText,
                                 TextView statusText,
                                 TextView summaryText,
                                 TextView footerText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.imageView = imageView;
        this.divider = divider;
        this.optionLayout = optionLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.toggleSwitch = toggleSwitch;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.summaryText = summaryText;
        this.footerText = footerText;
    }

    /**
     * Returns the same view bind received; the other fields are all views found beneath it.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot to a container
     * itself.
     */
    public static SwitchOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    public static SwitchOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout parameters generated by parent while
        // keeping it detached, so this call returns the layout's root rather than parent.
        View root = inflater.inflate(2131558451, parent, false);
        if (attachToParent) {
            // Attaching comes before bind, so if a view is missing the root stays added to parent
            // when the exception is thrown.
            parent.addView(root);
        }
        // The same lookups apply whether or not the root was attached.
        return bind(root);
    }

    /**
     * Accepts any root inflated from a matching layout, not just one from inflate. Lookups are
     * nested so each runs only after the previous view was found, and the first miss ends the
     * search.
     */
    public static SwitchOptionBinding bind(View rootView) {
        // Reused for every lookup so that, after a miss, it still holds the id that was being
        // searched for the error message after the nested checks.
        int id;
        id = 2131361900;
        Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = 2131361905;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = 2131361941;
                CheckBox firstCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                if (firstCheckBox != null) {
                    id = 2131361942;
                    CheckBox secondCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                    if (secondCheckBox != null) {
                        id = 2131362097;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageView != null) {
                            id = 2131362157;
                            // No cast here, so any view type found under this id is accepted; only
                            // its absence fails.
                            View divider = ViewBindings.findChildViewById(rootView, id);
                            if (divider != null) {
                                id = 2131362182;
                                LinearLayout optionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (optionLayout != null) {
                                    // For example, if every earlier view is found but this lookup
                                    // returns null, id stays at 2131362346 and the exception names
                                    // that resource; the remaining rows and labels are not
                                    // searched.
                                    id = 2131362346;
                                    RelativeLayout firstRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (firstRow != null) {
                                        id = 2131362357;
                                        RelativeLayout secondRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (secondRow != null) {
                                            id = 2131362360;
                                            RelativeLayout thirdRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (thirdRow != null) {
                                                id = 2131362371;
                                                RelativeLayout fourthRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (fourthRow != null) {
                                                    id = 2131362384;
                                                    RelativeLayout fifthRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (fifthRow != null) {
                                                        id = 2131362486;
                                                        // A view of another type under this id makes the
                                                        // cast throw before the null check; a missing view
                                                        // gives null and leads to the exception.
                                                        IOSStyleSwitch toggleSwitch = (IOSStyleSwitch) ViewBindings.findChildViewById(rootView, id);
                                                        if (toggleSwitch != null) {
                                                            id = 2131362521;
                                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (titleText != null) {
                                                                id = 2131362523;
                                                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (subtitleText != null) {
                                                                    id = 2131362524;
                                                                    TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (valueText != null) {
                                                                        id = 2131362530;
                                                                        TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (statusText != null) {
                                                                            id = 2131362531;
                                                                            TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (summaryText != null) {
                                                                                id = 2131362533;
                                                                                TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (footerText != null) {
                                                                                    // Reached only when all nineteen lookups returned
                                                                                    // non-null; the root is cast only here, after all
                                                                                    // children were found.
                                                                                    return new SwitchOptionBinding((ConstraintLayout) rootView,
                                                                                            firstButton, secondButton, firstCheckBox,
                                                                                            secondCheckBox, imageView, divider, optionLayout,
                                                                                            firstRow, secondRow, thirdRow, fourthRow,
                                                                                            fifthRow, toggleSwitch, titleText, subtitleText,
                                                                                            valueText, statusText, summaryText, footerText);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the view that could not be found
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
