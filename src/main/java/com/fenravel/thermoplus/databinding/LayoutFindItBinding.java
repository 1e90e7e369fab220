/*
 * Wraps the view tree of the layout_find_it resource and gives callers typed references to seven
 * of its children, plus the ConstraintLayout root. There are two ways to get an instance: inflate
 * builds the tree and can attach it to a parent, while bind takes a tree that is already built.
 * Both paths end in bind, which resolves every child by ID before the private constructor runs. A
 * binding holds only these final references, so it stays usable for as long as the views
 * themselves are kept.
 */
package com.fenravel.thermoplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class LayoutFindItBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton btBack;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final RelativeLayout relativeLayout3;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView2;

    private LayoutFindItBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton btBack, @NonNull Button button,
            @NonNull ImageView imageView, @NonNull ImageView imageView9,
            @NonNull RelativeLayout relativeLayout3, @NonNull TextView textView15,
            @NonNull TextView textView2) {
        this.rootView = rootView;
        this.btBack = btBack;
        this.button = button;
        this.imageView = imageView;
        this.imageView9 = imageView9;
        this.relativeLayout3 = relativeLayout3;
        this.textView15 = textView15;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the very object bind received, so a caller can place the whole layout through
        // this single reference.
        return rootView;
    }

    @NonNull
    public static LayoutFindItBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from one; the caller
        // supplies them when adding it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFindItBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout parameters from it
        // without adding the view, which leaves attachment to the single step below.
        View root = inflater.inflate(R.layout.layout_find_it, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent; with null, this call throws
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFindItBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
        int id;
        missingId: {
            id = R.id.btBack;
            // findChildViewById yields null when no view has this ID. Its generic result is cast
            // on assignment, so a view of another class throws ClassCastException rather than
            // taking the missing-view path.
            AppCompatImageButton btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView9;
            ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }

            id = R.id.relativeLayout3;
            RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout3 == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // Requires the inflated root to be a ConstraintLayout; any other root class throws
            // ClassCastException here.
            return new LayoutFindItBinding((ConstraintLayout) rootView, btBack, button, imageView,
                    imageView9, relativeLayout3, textView15, textView2);
        }
        // id still holds the ID that failed, and getResourceName turns it back into its
        // package:id/entry form. A missing btBack therefore yields a message ending in
        // ":id/btBack".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
