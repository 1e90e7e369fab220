/*
 * Shows the stored history of one session in a pager. onCreate reads the session id from the
 * intent and looks up the session, its device and its records through MyApplication.
 * setupHistoryList then shows either an empty state (fewer than two records) or one or two
 * HistoryFragment pages, and page changes restyle the two tab labels. On the first qualifying
 * visit a two-page guide popup is shown over a dimmed window. For device type 0xfc03 with a known
 * device, the title opens a chooser that starts another HistoryActivity for the device's first or
 * second session. onNewIntent reloads the records for a new id.
 */
package com.fenravel.thermoplus.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.current.MyViewPager;
import com.fenravel.thermoplus.logger.LoggingActivity;

import app.ui.binding.MainPagerBinding;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import ui.HistoryPagerAdapter;
import app.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BasePermissionActivity {
    private MainPagerBinding binding;
    private long sessionId;
    /**
     * Null only until onCreate's lookup; onCreate finishes the activity when no session matches
     * the id.
     */
    private DeviceRecord session;
    /**
     * Device linked to the session. It stays null when the session is missing or its device is not
     * found, which hides the log button and the sensor chooser.
     */
    private Device device;
    /**
     * Raw list of the session's records; setupHistoryList casts its elements to HistoryRecord.
     */
    private List history;
    private boolean fromStory;
    /**
     * Pages handed to the pager adapter. setupHistoryList clears it before refilling, so a
     * repeated call does not stack extra pages.
     */
    private final List<Fragment> pagerItems = new ArrayList<>();

    /**
     * Returns the field itself, so callers share the same list this activity uses.
     */
    public List getHistory() {
        return history;
    }


    public DeviceRecord getSession() {
        return session;
    }

    /**
     * Set from the intent's extra_name_is_from_story flag, which defaults to false when absent;
     * here it is only logged.
     */
    public boolean isFromStory() {
        return fromStory;
    }


    /**
     * Created by showGuidePopup on the first qualifying visit and null otherwise, hence the null
     * checks before each dismiss.
     */
    private PopupWindow guidePopup;

    /**
     * Only reachable after onCreate's null check on session, because the listener is wired after
     * it.
     */
    private void openLog(View v) {
        LoggingActivity.start(this, session.getLinkDeviceId());
    }

    private void openForm(View v) {
        Intent intent = new Intent(this, HistoryFormActivity.class);
        intent.putExtra("extra_name_session_id", sessionId);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }


    /**
     * The view argument is ignored. The popup may never have been created, so dismiss is guarded.
     */
    public void closeGuide(@SuppressWarnings("unused") View view) {
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
    }

    /**
     * Dismisses the guide before teardown, so its popup window is not left showing for a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MainPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.headerBinding.rowLayout2.setImageResource(R.drawable.ic_formula);

        final MyApplication app = MyApplication.getInstance();

        // A missing extra yields id 0; if no session matches, the finish below ends the activity.
        sessionId = getIntent().getLongExtra("extra_name_session_id", 0);
        fromStory = getIntent().getBooleanExtra("extra_name_is_from_story", false);
        session = app.getSessionById(sessionId);
        if (session != null)
            device = app.getDeviceById(session.getLinkDeviceId());

        // Visibility is set before the session check, but a null session leaves device null and
        // the activity finishes anyway.
        if (device == null) {
            binding.headerBinding.primaryButton.setVisibility(View.GONE);
        } else {
            binding.headerBinding.primaryButton.setVisibility(View.VISIBLE);
        }

        if (session == null) {
            finish();
            return;
        }
        // Wired only after the null check, so openLog can rely on session.
        binding.headerBinding.primaryButton.setOnClickListener(v -> openLog(v));


        AppLogger.debug(className,"onCreate: Session startTime interval:"+session.getLoggerInterval()+" "
                + DateFormat.format("yyyy-MM-dd HH:mm", session.getStartTime()));
        this.history = app.getHistoryBySession(sessionId);
        AppLogger.info(className, "onCreate size: " + history.size());

        if (session.getDescribe() != null && !session.getDescribe().isEmpty()) {
            binding.headerBinding.subtitleText.setText(session.getDescribe());
        } else {
            binding.headerBinding.subtitleText.setVisibility(View.GONE);
        }

        binding.headerBinding.rowLayout2.setOnClickListener(v -> openForm(v));
        binding.headerBinding.rowLayout1.setOnClickListener(v -> onBackClick(v));

        // The two tab labels switch the pager directly; the page-change listener then restyles
        // them.
        binding.subtitleText.setOnClickListener(v -> selectFirstPage(v));
        binding.valueText.setOnClickListener(v -> selectSecondPage(v));


        setupHistoryList(history);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 exists only when setupHistoryList added the second fragment; any
                // other position changes nothing.
                switch (position) {
                    case 0:
                        updateTabStyles(true);
                        break;
                    case 1:
                        updateTabStyles(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The guide needs a visible pager, which setupHistoryList allows only with two or more
        // records. The in-memory flag is cleared at once and the preference write goes to the
        // executor thread.
        if (app.getSettings().isFirstShowHistory() && history.size() >= 2) {
            showGuidePopup();
            app.getSettings().setFirstShowHistory(false);
            app.executor.execute(() -> setFirstShowDone());
        }

        // For device type 0xfc03 with a known device, the title shows which sensor's history is
        // open (#2 when getExtra is true), and both the title and the arrow open the chooser.
        // Every other case hides the arrow.
        if (session.getDeviceType() == 0xfc03 && device != null) {
            if (session.getExtra()) {
                binding.headerBinding.iconImage.setText(getString(R.string.title_history) + " #2");
            } else {
                binding.headerBinding.iconImage.setText(getString(R.string.title_history) + " #1");
            }
            binding.headerBinding.iconImage.setOnClickListener(this::showSensorChooseDialog);
            binding.headerBinding.headerBinding.setOnClickListener(this::showSensorChooseDialog);
        } else {
            binding.headerBinding.iconImage.setText(getString(R.string.title_history));
            binding.headerBinding.headerBinding.setVisibility(View.GONE);
        }
    }

    private void selectFirstPage(View v) {
        binding.viewPager.setCurrentItem(0);
    }

    private void selectSecondPage(View v) {
        binding.viewPager.setCurrentItem(1);
    }

    /**
     * Reloads for the session id carried by the new intent and resets the tabs to page one. It
     * returns early when no session matches, without touching the pager.
     */
    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        sessionId = intent.getLongExtra("extra_name_session_id", 0);
        session = MyApplication.getInstance().getSessionById(sessionId);
        if (session == null) return;
        AppLogger.debug(className,"onCreate: Session startTime interval:"+session.getLoggerInterval()+" "
                + DateFormat.format("yyyy-MM-dd HH:mm", session.getStartTime()));
        this.history = application.getHistoryBySession(sessionId);
        setupHistoryList(history);
        updateTabStyles(true);
        AppLogger.info(className, "onCreate size: " + history.size());
    }

    /**
     * Persists the one-time flag under is_first_show_history in preferences named after the
     * package. It is called from the executor, and apply also writes asynchronously.
     */
    private void setFirstShowDone() {
        getSharedPreferences(getApplication().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("is_first_show_history", false).apply();
    }

    /**
     * Runs through binding.viewPager.post, so the popup is shown once the view is attached;
     * showAtLocation against a view without a window token fails. The 0.5 alpha darkens the screen
     * behind the guide.
     */
    private void dimBackgroundAndShow() {
        setWindowAlpha(0.5f);
        guidePopup.showAtLocation(binding.viewPager, Gravity.CENTER, 0, 0);
    }

    /**
     * Dismiss listener for the guide; returns the window to full opacity.
     */
    private void restoreAlpha() {
        setWindowAlpha(1f);
    }

    /**
     * Builds a two-page guide pager whose dot indicators follow the selected page, sizes the popup
     * to 80% of the window width and shows it after layout. Example: a 1080-pixel-wide window
     * gives an 864-pixel popup.
     */
    private void showGuidePopup() {
        // The decor view is passed only for layout parameters; attachToRoot is false because the
        // popup hosts the view.
        final View guideView = LayoutInflater.from(this).inflate(R.layout.history_guide, (ViewGroup) getWindow().getDecorView(), false);
        final ViewPager vp = (MyViewPager) guideView.findViewById(R.id.guide_vp);
        final LinearLayout group = guideView.findViewById(R.id.guide_dots);
        // Dot 0 starts enabled to match the pager's initial page, and dot 1 starts disabled.
        final View child = group.getChildAt(0);
        child.setEnabled(true);
        final View child1 = group.getChildAt(1);
        child1.setEnabled(false);

        final List pages = new ArrayList<>();
        pages.add(LayoutInflater.from(this).inflate(R.layout.guide_start, vp, false));
        pages.add(LayoutInflater.from(this).inflate(R.layout.guide_end, vp, false));
        vp.setAdapter(new PagerAdapter() {
            // Pages are prebuilt views, so instantiateItem just attaches the stored view and
            // destroyItem detaches it. isViewFromObject matches them by identity.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            // A stored view reports its own index in pages; a non-view object reports 0.
            @SuppressWarnings("NullableProblems")
            @Override
            public int getItemPosition(Object object) {
                if (object instanceof View) {
                    return pages.indexOf(object);
                } else {
                    return 0;
                }
            }

            @SuppressWarnings("NullableProblems")
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView((View) pages.get(position));
                return pages.get(position);

            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Enables only the dot whose index equals the selected page, so with two dots exactly
            // one is lit.
            @Override
            public void onPageSelected(int position) {
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    View chi = group.getChildAt(i);
                    chi.setEnabled(i == position);
                }
                super.onPageSelected(position);
            }
        });
        // Focusable, so the popup takes focus and key input such as back while shown. The width
        // given here is replaced just below.
        guidePopup = new PopupWindow(guideView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // From Android 11 the width comes from WindowMetrics bounds; earlier releases read the
        // default display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            guidePopup.setWidth((int) (windowMetrics.getBounds().width() * 0.8f));
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            guidePopup.setWidth((int) (displayMetrics.widthPixels * 0.8f));
        }
        guidePopup.setContentView(guideView);
        // The animation and dismiss listener set after this post are in place before the posted
        // show runs, because the runnable executes later on the same thread.
        binding.viewPager.post(this::dimBackgroundAndShow);
        guidePopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        guidePopup.setOnDismissListener(this::restoreAlpha);
    }


    /**
     * With fewer than two records, the pager, footer and form icon are hidden in favour of the
     * empty-state views, and no adapter is set. Otherwise indices 0 and size-1 are valid for the
     * start and end log lines.
     */
    private void setupHistoryList(List history) {
        if (history.size() < 2) {
            binding.viewPager.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);
            binding.headerBinding.rowLayout2.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.iconImage.setVisibility(View.VISIBLE);
            return;
        } else {
            binding.headerBinding.rowLayout2.setVisibility(View.VISIBLE);
            binding.viewPager.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.GONE);
            binding.iconImage.setVisibility(View.GONE);
        }

        AppLogger.debug(className, "onCreate: FromStory:" + fromStory + " history size " + history.size());
        AppLogger.debug(className, "onCreate: FromStory:" + fromStory + " history startTime "
                + DateFormat.format("yyyy-MM-dd HH:mm", ((HistoryRecord) history.get(0)).getTime()));
        AppLogger.debug(className, "onCreate: FromStory:" + fromStory + " history endTime "
                + DateFormat.format("yyyy-MM-dd HH:mm", ((HistoryRecord) history.get(history.size() - 1)).getTime()));

        pagerItems.clear();
        // Example: device type 0xfc03 has bit 0x0002 set, since 0x03 & 0x02 = 0x02, so that
        // session gets two pages.
        pagerItems.add(HistoryFragment.newInstance(1));

        //support humidity
        if ((session.getDeviceType() & 0x0002) == 0x0002) {
            pagerItems.add(HistoryFragment.newInstance(2));
        } else {
            // Without the bit the pager has a single page, so the humidity tab is hidden.
            binding.valueText.setVisibility(View.GONE);
        }

        // A new adapter is installed on every call, replacing the previous pages.
        binding.viewPager.setAdapter(new HistoryPagerAdapter(getSupportFragmentManager(), pagerItems));
    }

    /**
     * true means the first tab is selected. The selected tab gets color2_100 on pic_history, and
     * the other gets color1_100 on pic_front.
     */
    private void updateTabStyles(boolean pageOne) {
        if (pageOne) {
            binding.subtitleText.setTextColor(getResources().getColor(R.color.color2_100));
            binding.subtitleText.setBackgroundResource(R.drawable.pic_history);
            binding.valueText.setTextColor(getResources().getColor(R.color.color1_100));
            binding.valueText.setBackgroundResource(R.drawable.pic_front);
        } else {
            binding.subtitleText.setTextColor(getResources().getColor(R.color.color1_100));
            binding.subtitleText.setBackgroundResource(R.drawable.pic_front);
            binding.valueText.setTextColor(getResources().getColor(R.color.color2_100));
            binding.valueText.setBackgroundResource(R.drawable.pic_history);
        }
    }

    /**
     * Dismiss listener for the sensor chooser; restores the collapsed arrow.
     */
    private void resetSensorIcon() {
        binding.headerBinding.headerBinding.setImageResource(R.drawable.ic_arrow_up);
    }

    /**
     * Opens a dropdown below the header listing two sensors and highlights the one this session
     * belongs to; picking one opens that sensor's session. The height fills the rest of the
     * screen: a 2000-pixel root with a 200-pixel header gives 1800.
     */
    @SuppressLint("SetTextI18n")
    public void showSensorChooseDialog(View v) {
        binding.headerBinding.headerBinding.setImageResource(R.drawable.ic_arrow_down);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.sensor_choose, null, false);
        final PopupWindow dialog = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, binding.getRoot().getHeight() - binding.headerBinding.getRoot().getHeight(), true);
        final TextView sensor1 = dialogView.findViewById(R.id.sensor_1);
        final TextView sensor2 = dialogView.findViewById(R.id.sensor_2);
        // When getExtra is true, sensor #2 is current, so it gets primary_color2 and sensor1 gets
        // primary_color1.
        if (session.getExtra()) {
            sensor2.setTextColor(ContextCompat.getColor(this, R.color.primary_color2));
            sensor1.setTextColor(ContextCompat.getColor(this, R.color.primary_color1));
        } else {
            sensor1.setTextColor(ContextCompat.getColor(this, R.color.primary_color2));
            sensor2.setTextColor(ContextCompat.getColor(this, R.color.primary_color1));
        }
        sensor1.setOnClickListener(v2 -> selectFirstSession(sensor1, sensor2, dialog, v2));
        sensor2.setOnClickListener(v2 -> selectSecondSession(sensor2, sensor1, dialog, v2));
        dialog.setContentView(dialogView);
        dialog.setAnimationStyle(android.R.style.Animation_Activity);
        // Without overlap, the dropdown starts under the header instead of covering it.
        PopupWindowCompat.setOverlapAnchor(dialog, false);
        dialog.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_round_corner));
        PopupWindowCompat.showAsDropDown(dialog, binding.headerBinding.getRoot(), 0, 0, 0);
        dialog.setOnDismissListener(this::resetSensorIcon);
    }

    /**
     * Opens another HistoryActivity for the session found by device.getSessionId(). If none is
     * found, only the labels, title and page change. The device is non-null because the chooser is
     * wired only when a device exists.
     */
    private void selectFirstSession(TextView sensor1, TextView sensor2, PopupWindow dialog, View v) {
        sensor1.setTextColor(ContextCompat.getColor(this, R.color.primary_color2));
        sensor2.setTextColor(ContextCompat.getColor(this, R.color.primary_color1));
        binding.headerBinding.iconImage.setText(getString(R.string.title_history) + " #1");
        // Dismissing fires resetSensorIcon, which restores the arrow.
        dialog.dismiss();
        Intent intent = new Intent(v.getContext(), HistoryActivity.class);
        DeviceRecord sessionById = application.getSessionById(device.getSessionId());
        binding.viewPager.setCurrentItem(0);
        if (sessionById != null) {
            intent.putExtra("extra_name_session_id", sessionById.getSessionID());
            startActivity(intent);
        }
    }

    /**
     * Same as selectFirstSession, but the session is looked up by device.getExtraSessionId().
     */
    private void selectSecondSession(TextView sensor1, TextView sensor2, PopupWindow dialog, View v) {
        // This method is called with the two labels swapped, so here sensor1 is the #2 label, and
        // the same two color lines highlight the second sensor.
        sensor1.setTextColor(ContextCompat.getColor(this, R.color.primary_color2));
        sensor2.setTextColor(ContextCompat.getColor(this, R.color.primary_color1));
        binding.headerBinding.iconImage.setText(getString(R.string.title_history) + " #2");
        dialog.dismiss();
        Intent intent = new Intent(v.getContext(), HistoryActivity.class);
        DeviceRecord sessionById = application.getSessionById(device.getExtraSessionId());
        binding.viewPager.setCurrentItem(0);
        if (sessionById != null) {
            intent.putExtra("extra_name_session_id", sessionById.getSessionID());
            startActivity(intent);
        }
    }
}
