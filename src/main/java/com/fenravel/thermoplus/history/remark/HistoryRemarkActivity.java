/*
 * Lets the user edit the remark attached to one history record: a text note plus up to three
 * images shown as thumbnails and in a full-screen pager. onCreate loads the record by the id in
 * the intent and builds two adapters that both read the list from session.getReadings(). It then
 * adds a NoteFragment once. NoteFragment and ImageFragment call back into this activity to attach
 * those adapters, save note edits, delete images and navigate back. Images picked through the
 * inherited picker arrive in onImageFileReady, are saved and appended to the list, and then both
 * adapters are notified. putResult returns the caller's position, whether any remark exists, and
 * the record time.
 */
package com.fenravel.thermoplus.history.remark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenravel.thermoplus.databinding.ActivityHistoryRemarkBinding;
import app.model.HistoryRecord;
import app.model.Remark;
import app.util.AppLogger;

import com.fenravel.thermoplus.ImagePickerActivity;
import com.fenravel.thermoplus.R;
import com.bumptech.glide.Glide;

import java.io.File;

public class HistoryRemarkActivity extends ImagePickerActivity {

    /**
     * Row position passed in by the caller and returned unchanged in the result, so the caller
     * knows which row to update.
     */
    private int position;
    private HistoryRecord session;

    private ThumbnailAdapter thumbnailAdapter;
    private PagerAdapter pagerAdapter;
    private LayoutInflater inflater;
    /**
     * Index of the add cell last tapped; refreshViews reads it once the picked image arrives.
     */
    private int selectedIndex;

    private void initView() {
        inflater = LayoutInflater.from(this);

        // The adapter keeps the list it is given, so every add to or remove from
        // session.getReadings() must be followed by a notify call.
        thumbnailAdapter = new ThumbnailAdapter(session.getReadings(), filesDirPath);
        thumbnailAdapter.setListener(this::onThumbnailClick);

        // Adds the note screen only when the container is empty, so a fragment already in the
        // container, for example one restored after recreation, is not stacked with a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new NoteFragment())
                    .commit();
        }
        AppLogger.info(className, "initView: ");

        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return session.getReadings()
                        .size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated without a parent; the page is attached to the container explicitly
                // below.
                View view = inflater.inflate(R.layout.pager_item_image, null);
                // The image path is filesDirPath joined with the file name stored in the Remark.
                Glide.with(container)
                        .load(new File(filesDirPath, ((Remark) session.getReadings()
                                .get(position))
                                .getImgName()))
                        .into((ImageView) view.findViewById(R.id.imageContainer));
                container.addView(view);
                return view;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        };
    }

    /**
     * With two images the add cell sits at position 2, which equals the list size, so that tap
     * opens the picker. Any other tap puts an ImageFragment on the back stack, so back returns to
     * the note screen.
     */
    private void onThumbnailClick(View v, int position) {
        // The cell after the last image is the add-image button
        if (session.getReadings()
                .size() == position) {
            // Saved before picking because the new image only arrives later, in onImageFileReady.
            selectedIndex = position;
            openImagePicker();

        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, ImageFragment.newInstance(position))
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Runs after the new image has been appended. With one image, the add cell at index 1 is
     * tapped, the count goes from 2 to 3, and index 1 is inserted. With two images, the add cell
     * at index 2 is tapped and the count stays 3 because the add cell disappears, so index 2 only
     * changes.
     */
    private void refreshViews() {
        if (thumbnailAdapter != null) {
            // With the third image the add cell is replaced instead of a new cell being inserted
            if (selectedIndex == 2) {
                thumbnailAdapter.notifyItemChanged(selectedIndex);
            } else {
                thumbnailAdapter.notifyItemInserted(selectedIndex);
            }
        }

        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHistoryRemarkBinding binding = ActivityHistoryRemarkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Defaults to 0 and record id 0 when the extras are absent.
        position = getIntent().getIntExtra("extra_name_history_position", 0);
        long historyId = getIntent().getLongExtra("extra_name_history_id", 0);
        session = application.getHistoryById(historyId);

        initView();
    }

    /**
     * Only the file name is stored as the remark text. Readers rebuild the path from filesDirPath.
     * The list and its UI are changed on the main thread whichever thread delivers this callback.
     */
    @Override
    public void onImageFileReady(File imageFile) {
        Remark readings = new Remark(session.getRecordId(), imageFile.getName());

        application.saveRemarkImg(readings);
        application.saveHistoryAsync(session);
        // The list change and the adapter notifications both run on the main thread, so the
        // adapters never see the list change off the UI thread.
        runOnUiThread(() -> {
            session.getReadings()
                    .add(readings);
            refreshViews();
        });
    }

    @Override
    public boolean hasExtraOption() {
        return false;
    }

    @Override
    public boolean isCropEnabled() {
        return false;
    }

    void goBack() {
        Log.d(className, "back: ");
        // The result is set first because the back dispatch below may finish the activity.
        putResult();
        // Pops the image fragment when one is on the back stack; otherwise the activity closes.
        getOnBackPressedDispatcher()
                .onBackPressed();
    }

    /**
     * Deletes the image the pager currently shows. It is removed from the list before the adapters
     * are notified, so their counts already reflect the removal.
     */
    void deleteCurrentImage(ViewPager pager) {
        int currentIndex = pager.getCurrentItem();
        Remark remark = (Remark) session.getReadings()
                .get(currentIndex);
        session.getReadings()
                .remove(currentIndex);
        application.deleteRemarkImg(remark);

        application.saveHistoryAsync(session);
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (thumbnailAdapter != null) {
            thumbnailAdapter.notifyItemRemoved(currentIndex);
        }

        // Once the last image is gone, the image screen is popped back to the note screen and the
        // result is refreshed, because have_remark may now be false.
        if (session.getReadings()
                .isEmpty()) {
            putResult();
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The system back key sets the same result as the toolbar back.
     */
    @Override
    public void onBackPressed() {
        putResult();
        super.onBackPressed();
    }

    HistoryRecord getRecord() {
        return session;
    }

    /**
     * have_remark is true when any image exists or the note is non-null and non-empty. The time
     * extra carries getTime().
     */
    private void putResult() {
        Intent result = new Intent();
        result.putExtra("extra_name_history_position", position);
        long timestamp = session.getTime();

        // With no images, a null note or "" gives false, while a note of "x" gives true.
        boolean hadRemark = !session.getReadings()
                .isEmpty();
        hadRemark = hadRemark || ((session.getNote() != null) && !session.getNote()
                .isEmpty());

        result.putExtra("extra_name_history_have_remark", hadRemark);
        result.putExtra("extra_name_history_time", timestamp);
        setResult(Activity.RESULT_OK, result);
    }

    /**
     * Called by NoteFragment on every text change, so each keystroke triggers an asynchronous save
     * of the whole record.
     */
    void updateRemark(String remark) {
        session.setNote(remark);
        application.saveHistoryAsync(session);
    }

    void bindThumbnails(RecyclerView thumbnailsRV) {
        thumbnailsRV.setAdapter(thumbnailAdapter);
    }

    /**
     * The pager opens on the index of the tapped thumbnail.
     */
    void bindPager(ViewPager pager, int position) {
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(position);
    }
}
