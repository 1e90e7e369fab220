/*
 * Holds typed references to the views of one inflated layout, so callers can reach its buttons,
 * check boxes, text inputs and labels without their own lookups. inflate builds the view tree from
 * a fixed layout resource, optionally adds it to a parent, and passes the root to bind. bind looks
 * up twenty-two child views by resource id in a fixed order and constructs the binding only when
 * every one of them is present. Callers then use getRoot to place the tree and the public final
 * fields to read or change its views. If any lookup fails, bind throws instead of returning a
 * partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, so every view field of a
 * constructed binding has passed bind's null check.
 */
public final class EditFormBinding {
    /**
     * Kept private and exposed through getRoot; bind casts the root it receives to
     * ConstraintLayout, so a layout whose top element is another type fails with a
     * ClassCastException.
     */
    private final ConstraintLayout rootView;

    /**
     * Like every public field here it is final, so a binding keeps pointing at the same view
     * objects for its whole life; a freshly inflated tree needs a new binding from bind.
     */
    public final ImageButton firstImageButton;

    public final ImageButton secondImageButton;

    public final Button firstButton;

    public final Button secondButton;

    public final ImageButton thirdImageButton;

    public final ImageButton fourthImageButton;

    public final CheckBox firstCheckBox;

    public final CheckBox secondCheckBox;

    /**
     * Only the view is stored, not its text, so reading input means calling getText on this field
     * at the moment it is needed.
     */
    public final EditText firstEditText;

    public final EditText secondEditText;

    public final ImageView imageView;

    /**
     * Filled from the same id that SwitchOptionBinding stores as optionLayout, so both bindings
     * reach the same kind of element under different names.
     */
    public final LinearLayout linearLayout;

    /**
     * Looked up with the same id as PanelSeekBinding's scrollView.
     */
    public final NestedScrollView scrollView;

    /**
     * Uses the id that PanelSeekBinding binds to headerText.
     */
    public final TextView titleText;

    /**
     * Uses the id that both other bindings store as firstRow.
     */
    public final RelativeLayout relativeLayout;

    /**
     * Its id is the one PanelSeekBinding calls valueText and SwitchOptionBinding calls titleText,
     * so code shared between bindings should match views by id rather than by field name.
     */
    public final TextView labelText;

    /**
     * Its id is the one PanelSeekBinding calls labelText and SwitchOptionBinding calls
     * subtitleText.
     */
    public final TextView valueText;

    public final TextView summaryText;

    public final TextView statusText;

    public final TextView hintText;

    public final TextView footerText;

    public final TextView detailText;

    /**
     * Only stores references and checks nothing itself; all null checks happen in bind before this
     * runs.
     */
    private EditFormBinding(ConstraintLayout rootView,
                             ImageButton firstImageButton,
                             ImageButton secondImageButton,
                             Button firstButton,
                             Button secondButton,
                             ImageButton thirdImageButton,
                             ImageButton fourthImageButton,
                             CheckBox firstCheckBox,
                             CheckBox secondCheckBox,
                             EditText firstEditText,
                             EditText secondEditText,
                             ImageView imageView,
                             LinearLayout linearLayout,
                             NestedScrollView scrollView,
                             TextView titleText,
                             RelativeLayout relativeLayout,
                             TextView labelText,
                             TextView valueText,
                             TextView summaryText,
                             TextView statusText,
                             TextView hintText,
                             TextView footerText,
                             TextView detailText) {
        this.rootView = rootView;
        this.firstImageButton = firstImageButton;
        this.secondImageButton = secondImageButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdImageButton = thirdImageButton;
        this.fourthImageButton = fourthImageButton;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.relativeLayout = relativeLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.summaryText = summaryText;
        this.statusText = statusText;
        this.hintText = hintText;
        this.footerText = footerText;
        this.detailText = detailText;
    }

    /**
     * Returns exactly the view bind received, typed as ConstraintLayout; all the public fields are
     * views found beneath it.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout parameters from a
     * container and the caller must add getRoot somewhere itself.
     */
    public static EditFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because it is dereferenced by addView.
     */
    public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater give the root layout parameters generated by
        // parent while leaving it detached; attaching through the inflater would make it return
        // parent instead of the layout's root.
        View root = inflater.inflate(2131558460, parent, false);
        if (attachToParent) {
            // Attaching happens here, before bind, so if bind then throws the root is already a
            // child of parent.
            parent.addView(root);
        }
        // The same lookups apply whether or not the root was attached.
        return bind(root);
    }

    /**
     * Accepts any root already inflated from a matching layout, not only one made by inflate. Each
     * lookup runs only if the previous view was found, so the method stops at the first missing
     * view, and later ids are never searched.
     */
    public static EditFormBinding bind(View rootView) {
        int id;
        // A single id variable is reused for every lookup, so when one fails it still holds that
        // lookup's id for the error message after the nested checks.
        id = 2131361898;
        // If a view with this id exists but is not an ImageButton, the cast throws
        // ClassCastException before the null check is reached; a missing view yields null, which
        // the cast lets through.
        ImageButton firstImageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (firstImageButton != null) {
            id = 2131361899;
            ImageButton secondImageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (secondImageButton != null) {
                // For example, if both image buttons are found but this lookup returns null, id
                // stays at 2131361900 and the thrown message names the resource for that id.
                id = 2131361900;
                Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (firstButton != null) {
                    id = 2131361905;
                    Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (secondButton != null) {
                        id = 2131361907;
                        ImageButton thirdImageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (thirdImageButton != null) {
                            id = 2131361908;
                            ImageButton fourthImageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                            if (fourthImageButton != null) {
                                id = 2131361941;
                                CheckBox firstCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                if (firstCheckBox != null) {
                                    id = 2131361942;
                                    CheckBox secondCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                    if (secondCheckBox != null) {
                                        id = 2131362037;
                                        EditText firstEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
                                        if (firstEditText != null) {
                                            id = 2131362038;
                                            EditText secondEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
                                            if (secondEditText != null) {
                                                id = 2131362097;
                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (imageView != null) {
                                                    id = 2131362182;
                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (linearLayout != null) {
                                                        id = 2131362265;
                                                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                        if (scrollView != null) {
                                                            id = 2131362340;
                                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (titleText != null) {
                                                                id = 2131362346;
                                                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (relativeLayout != null) {
                                                                    id = 2131362521;
                                                                    TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (labelText != null) {
                                                                        id = 2131362523;
                                                                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (valueText != null) {
                                                                            id = 2131362524;
                                                                            TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (summaryText != null) {
                                                                                id = 2131362534;
                                                                                TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (statusText != null) {
                                                                                    id = 2131362535;
                                                                                    TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (hintText != null) {
                                                                                        id = 2131362613;
                                                                                        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (footerText != null) {
                                                                                            id = 2131362661;
                                                                                            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (detailText != null) {
                                                                                                // Reached only when all twenty-two lookups returned
                                                                                                // non-null; the root is cast only here, after every
                                                                                                // child has been found.
                                                                                                return new EditFormBinding((ConstraintLayout) rootView,
                                                                                                        firstImageButton, secondImageButton,
                                                                                                        firstButton, secondButton, thirdImageButton,
                                                                                                        fourthImageButton, firstCheckBox, secondCheckBox,
                                                                                                        firstEditText, secondEditText, imageView,
                                                                                                        linearLayout, scrollView, titleText,
                                                                                                        relativeLayout, labelText, valueText,
                                                                                                        summaryText, statusText, hintText,
                                                                                                        footerText, detailText);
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
                }
            }
        }
        // id still holds the view that could not be found
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
