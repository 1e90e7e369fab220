/*
 * Gives typed access to the views of one inflated layout that includes a RoundSeekbar, a
 * RecyclerView, several rows and labels. inflate creates the tree from a fixed layout resource,
 * optionally attaches it to a parent, and hands the root to bind. bind searches for nineteen child
 * views by resource id in a fixed order and builds the binding only when every one is found.
 * Callers use getRoot for the top view and the public final fields for the children. A missing
 * view makes bind throw with that view's resource name rather than return a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.custom.RoundSeekbar;

import androidx.viewbinding.ViewBindings;

/**
 * The private constructor is called only from bind, so a binding obtained through the public
 * methods has a non-null view in every field.
 */
public final class PanelSeekBinding {
    /**
     * Exposed through getRoot; bind casts the given root to ConstraintLayout, so a layout whose
     * top element is another type fails there with a ClassCastException.
     */
    private final ConstraintLayout rootView;

    /**
     * Same id as EditFormBinding's firstButton and SwitchOptionBinding's firstButton.
     */
    public final Button firstButton;

    /**
     * Shares its field name with the other bindings' secondButton but is found by a different id.
     */
    public final Button secondButton;

    public final ImageView imageView;

    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    /**
     * Same id as EditFormBinding's scrollView.
     */
    public final NestedScrollView scrollView;

    /**
     * Uses the id that EditFormBinding binds to titleText.
     */
    public final TextView headerText;

    /**
     * Uses the id that EditFormBinding stores as relativeLayout and SwitchOptionBinding as
     * firstRow.
     */
    public final RelativeLayout firstRow;

    public final RelativeLayout secondRow;

    public final RelativeLayout thirdRow;

    public final LinearLayout bottomLayout;

    /**
     * The binding only holds the list view; setting an adapter or layout manager is left to the
     * caller.
     */
    public final RecyclerView recyclerView;

    /**
     * Declared with a custom seek bar type, so the lookup below casts to that type and fails with
     * ClassCastException if the layout holds a different view under this id.
     */
    public final RoundSeekbar seekBar;

    /**
     * Its id is the one EditFormBinding calls labelText and SwitchOptionBinding calls titleText;
     * match views by id, not field name, when sharing code across these bindings.
     */
    public final TextView valueText;

    public final TextView labelText;

    public final TextView unitText;

    public final TextView statusText;

    public final TextView summaryText;

    public final TextView footerText;

    /**
     * Stores the references without checking them; bind does all null checks before calling it.
     */
    private PanelSeekBinding(ConstraintLayout rootView,
                              Button firstButton,
                              Button secondButton,
                              ImageView imageView,
                              LinearLayout leftLayout,
                              LinearLayout rightLayout,
                              NestedScrollView scrollView,
                              TextView headerText,
                              RelativeLayout firstRow,
                              RelativeLayout secondRow,
                              RelativeLayout thirdRow,
                              LinearLayout bottomLayout,
                              RecyclerView recyclerView,
                              RoundSeekbar seekBar,
                              TextView valueText,
                              TextView labelText,
                              TextView unitText,
                              TextView statusText,
                              TextView summaryText,
                              TextView footerText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageView = imageView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.scrollView = scrollView;
        this.headerText = headerText;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.valueText = valueText;
        this.labelText = labelText;
        this.unitText = unitText;
        this.statusText = statusText;
        this.summaryText = summaryText;
        this.footerText = footerText;
    }

    /**
     * Returns the same view that bind received; every public field is a view found beneath it.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and the
     * caller must add it somewhere.
     */
    public static PanelSeekBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    public static PanelSeekBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater create layout parameters from parent while
        // leaving the root detached, so the call returns the layout's root rather than parent.
        View root = inflater.inflate(2131558450, parent, false);
        if (attachToParent) {
            // Attaching happens before bind runs, so a failed lookup throws with the root already
            // added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root already inflated from a matching layout. Each lookup is attempted only
     * after the previous one succeeded, so the first missing view stops the search.
     */
    public static PanelSeekBinding bind(View rootView) {
        // One variable is reused for every lookup so that, on failure, it holds the id that was
        // being searched for the message built after the nested checks.
        int id;
        id = 2131361900;
        Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            // For example, if firstButton is found but this lookup returns null, id stays at
            // 2131361906 and the exception names that resource, with no later ids searched.
            id = 2131361906;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = 2131362097;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = 2131362178;
                    LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (leftLayout != null) {
                        id = 2131362183;
                        LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (rightLayout != null) {
                            id = 2131362265;
                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                            if (scrollView != null) {
                                id = 2131362340;
                                TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (headerText != null) {
                                    id = 2131362346;
                                    RelativeLayout firstRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (firstRow != null) {
                                        id = 2131362354;
                                        RelativeLayout secondRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (secondRow != null) {
                                            id = 2131362355;
                                            RelativeLayout thirdRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (thirdRow != null) {
                                                id = 2131362359;
                                                LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (bottomLayout != null) {
                                                    id = 2131362405;
                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                    if (recyclerView != null) {
                                                        id = 2131362416;
                                                        // If a view with this id is not this custom type,
                                                        // the cast throws before the null check; a missing
                                                        // view gives null and falls through to the exception
                                                        // after the nested checks.
                                                        RoundSeekbar seekBar = (RoundSeekbar) ViewBindings.findChildViewById(rootView, id);
                                                        if (seekBar != null) {
                                                            id = 2131362521;
                                                            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (valueText != null) {
                                                                id = 2131362523;
                                                                TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (labelText != null) {
                                                                    id = 2131362524;
                                                                    TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (unitText != null) {
                                                                        id = 2131362584;
                                                                        TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (statusText != null) {
                                                                            id = 2131362585;
                                                                            TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (summaryText != null) {
                                                                                id = 2131362649;
                                                                                TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (footerText != null) {
                                                                                    // Reached only when all nineteen lookups returned
                                                                                    // non-null; the root is cast only at this point.
                                                                                    return new PanelSeekBinding((ConstraintLayout) rootView,
                                                                                            firstButton, secondButton, imageView, leftLayout,
                                                                                            rightLayout, scrollView, headerText, firstRow,
                                                                                            secondRow, thirdRow, bottomLayout, recyclerView,
                                                                                            seekBar, valueText, labelText, unitText, statusText,
                                                                                            summaryText, footerText);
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
