// Stand-in for com.github.barteksc.pdfviewer.PDFView (the android-pdf-viewer library): that library renders through
// pdfium's Android-only native code, which a desktop JVM can't load. This View keeps the members the app calls
// (fromAsset, and its Configurator's spacing, enableSwipe, load) and hands the page rendering to Apache PDFBox.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
    private final List<Bitmap> pages = new ArrayList<>();
    private int spacingPx;
    private boolean swipeEnabled = true;
    private float lastY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** fromAsset: the document is a file in the app's assets. */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public final class Configurator {
        private final String assetName;
        private int spacingDp;
        private boolean swipe = true;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        /** spacing between pages, in dp */
        public Configurator spacing(int spacing) {
            this.spacingDp = spacing;
            return this;
        }

        /** enableSwipe: pages scroll with a finger */
        public Configurator enableSwipe(boolean enableSwipe) {
            this.swipe = enableSwipe;
            return this;
        }

        /** load: renders every page of the document and shows them one below the other */
        public void load() {
            spacingPx = Math.round(spacingDp * getResources().getDisplayMetrics().density);
            swipeEnabled = swipe;
            pages.clear();
            try (InputStream in = getContext().getAssets().open(assetName); PDDocument doc = PDDocument.load(in)) {
                PDFRenderer renderer = new PDFRenderer(doc);
                for (int i = 0; i < doc.getNumberOfPages(); i++) {
                    BufferedImage image = renderer.renderImageWithDPI(i, 96);
                    int w = image.getWidth(), h = image.getHeight();
                    int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
                    pages.add(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888));
                }
            } catch (Exception e) {
                Log.e("PDFView", "cannot load " + assetName, e);
            }
            scrollTo(0, 0);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int top = 0;
        for (Bitmap page : pages) {
            int height = width * page.getHeight() / page.getWidth();
            canvas.drawBitmap(page, null, new Rect(0, top, width, top + height), null);
            top += height + spacingPx;
        }
    }

    private int contentHeight() {
        int total = 0;
        for (Bitmap page : pages) {
            total += getWidth() * page.getHeight() / page.getWidth() + spacingPx;
        }
        return total;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int max = Math.max(0, contentHeight() - getHeight());
            scrollTo(0, (int) Math.max(0, Math.min(max, getScrollY() + lastY - event.getY())));
        }
        lastY = event.getY();
        return true;
    }
}
