/*
 * Gives typed access to the list_screen layout: a LinearLayout root holding a RecyclerView and a
 * header_footer child. inflate builds the tree and passes its root to bind. bind finds both
 * children in order, wraps header_footer in a HeaderFooterBinding, and throws naming the first
 * child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

public final class ListScreenBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HeaderFooterBinding footerBinding;

  private ListScreenBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull HeaderFooterBinding footerBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.footerBinding = footerBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, when the RecyclerView is found but header_footer is not, id is
    // R.id.header_footer at the throw.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header_footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      HeaderFooterBinding footerBinding = HeaderFooterBinding.bind(footer);

      // The cast runs only after both children are found. A root that is not a LinearLayout throws
      // a ClassCastException.
      return new ListScreenBinding((LinearLayout) rootView, recyclerView, footerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
