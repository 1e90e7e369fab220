package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenravel.thermoplus.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Holds the views of R.layout.activity_pdfviewer: a PDFView and an included header. Both are
 * required.
 */
public final class PdfViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final HeaderBinding header;

    private PdfViewBinding(@NonNull ConstraintLayout rootView, @NonNull PDFView pdfView,
            @NonNull HeaderBinding header) {
        this.rootView = rootView;
        this.pdfView = pdfView;
        this.header = header;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PdfViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PdfViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params, but attached by addView so that bind gets
        // the root. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_pdfviewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PdfViewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // pdfView is checked before the header, so if both are missing, pdfView's id is the one
        // reported.
        missingId: {
            id = R.id.pdfView;
            PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The included header's root is found here; HeaderBinding binds its inner views.
            HeaderBinding binding_header = HeaderBinding.bind(header);

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new PdfViewBinding((ConstraintLayout) rootView, pdfView, binding_header);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
