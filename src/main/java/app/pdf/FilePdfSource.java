/*
 * Opens a PDF at a path, resolved by FileUtils.getFile, as a read-only descriptor handed to
 * Pdfium. On success the descriptor stays open with the returned document.
 */
package app.pdf;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import app.util.FileUtils;

import java.io.IOException;

public class FilePdfSource implements PdfSource {

    private final String path;

    public FilePdfSource(String path) {
        this.path = path;
    }

    @Override
    public PdfDocument openDocument(Context context, PdfiumCore core, String password) throws IOException {
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(
                FileUtils.getFile(context, this.path),
                ParcelFileDescriptor.MODE_READ_ONLY
        );
        try {
            return core.newDocument(pfd, password);
        } catch (IOException | RuntimeException e) {
            // newDocument failed, so the caller never receives pfd. It is closed here, and any
            // close error is dropped so the original exception is rethrown.
            try {
                pfd.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
    }
}
