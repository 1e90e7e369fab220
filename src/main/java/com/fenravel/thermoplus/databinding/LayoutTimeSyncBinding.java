/*
 * Binds the layout_time_sync view tree, a ConstraintLayout root with seven required children, to
 * typed final fields. inflate builds the tree from the resource, attaches it when asked, and hands
 * it to bind; bind also takes a tree inflated elsewhere. bind checks the children in a fixed order
 * and constructs the instance only once every one is present. Apart from those view references,
 * the binding holds no state.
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

public final class LayoutTimeSyncBinding implements ViewBinding {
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

    private LayoutTimeSyncBinding(@NonNull ConstraintLayout rootView,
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
        // Gives back the ConstraintLayout passed to bind, so the caller can place the entire
        // layout through one reference.
        return rootView;
    }

    @NonNull
    public static LayoutTimeSyncBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-based layout parameters, and the caller must
        // provide them when adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTimeSyncBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here. The view is added in the step below,
        // never by the inflater itself.
        View root = inflater.inflate(R.layout.layout_time_sync, parent, false);
        if (attachToParent) {
            // attachToParent set to true needs a non-null parent; a null one throws
            // NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTimeSyncBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
        int id;
        missingId: {
            id = R.id.btBack;
            // A null result means no view carries this ID. A view of another class throws
            // ClassCastException on assignment instead of reaching the missing-view path.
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

            // The root of layout_time_sync must be a ConstraintLayout, or this cast throws
            // ClassCastException even though every child was found.
            return new LayoutTimeSyncBinding((ConstraintLayout) rootView, btBack, button, imageView,
                    imageView9, relativeLayout3, textView15, textView2);
        }
        // For example, if btBack and button are found but imageView is not, id holds imageView's
        // ID and the message ends in ":id/imageView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
