/*
 * Binds the fragment_note layout. It holds three views: the toolbar root wrapped in an
 * ActionToolbarBinding, the EditText with id etRemark as searchInput, and the RecyclerView with id
 * vgImgs as resultList. inflate creates the layout detached and passes its root to bind. bind
 * resolves these in order and throws with the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;

/** Views of R.layout.fragment_note: the remark toolbar, the note field and the thumbnail strip. */
public final class SearchBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ActionToolbarBinding toolbar;
  @NonNull
  public final EditText searchInput;
  @NonNull
  public final RecyclerView resultList;

  /**
   * Private; bind calls it only after all three lookups succeed.
   */
  private SearchBinding(@NonNull LinearLayout rootView, @NonNull ActionToolbarBinding toolbar,
      @NonNull EditText searchInput, @NonNull RecyclerView resultList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchInput = searchInput;
    this.resultList = resultList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the toolbar root is found, before etRemark and vgImgs are
      // checked, so any failure inside it surfaces first.
      ActionToolbarBinding toolbarBinding = ActionToolbarBinding.bind(toolbar);
      id = R.id.etRemark;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.vgImgs;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }
      // Throws ClassCastException if the root of fragment_note is not a LinearLayout.
      return new SearchBinding((LinearLayout) rootView, toolbarBinding, searchInput, resultList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
