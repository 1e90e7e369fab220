/*
 * Robolectric tests for the home-screen widget and the shop. The widget test creates a widget id
 * through ShadowAppWidgetManager and opens the configure screen with the configure Intent for that
 * id. It taps the first sensor and checks the result code, the widget's views and the stored
 * binding. The shop test builds ShopActivity and checks its grid, its first price and the Intent a
 * tap starts.
 */
package com.fenravel.thermoplus.settings;

import static com.fenravel.thermoplus.AppStartTest.storeDevice;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.shop.ShopActivity;
import com.fenravel.thermoplus.widget.DeviceWidgetProvider;
import com.fenravel.thermoplus.widget.WidgetConfigureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.model.Device;

/** The home-screen widget, placed as the launcher places it, and the shop screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetAndShopTest {

    @Test
    public void aWidgetAddedForAPairedSensorShowsItsReading() {
        // Celsius is set so that 21.5 is shown without conversion, as 21.50.
        MyApplication.getInstance().setCelsius(true);
        Device device = storeDevice("A4:C1:38:00:00:01", "Garden", 3);
        device.setRecentTemp(21.5f);
        device.setRecentHumidity(40f);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // The id returned here is the one the configure Intent carries, as a launcher passes it.
        int widgetId = widgets.createWidget(DeviceWidgetProvider.class, R.layout.appwidget_test_layout);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(RuntimeEnvironment.getApplication(), WidgetConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        Activity activity = Robolectric.buildActivity(WidgetConfigureActivity.class, configure).setup().get();
        RecyclerView list = activity.findViewById(R.id.deviceList);
        // Row 0 is the only stored sensor, Garden.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_layout).performClick();

        // RESULT_OK is what tells a launcher to keep the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The temperature is expected with two decimals and the humidity with one.
        assertEquals("21.50", ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.temp)).getText().toString());
        assertEquals("40.0", ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.humid)).getText().toString());
        // The cast selects assertEquals(long, long), so the int id and the stored id compare by
        // value.
        assertEquals(widgetId, (long) MyApplication.getInstance().getWidgetBind(widgetId).getWidgetId());
    }

    @Test
    public void theShopShowsItsFourItemsInTwoColumns() {
        Activity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView grid = shop.findViewById(R.id.rv);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Four items in two columns make two rows.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        TextView price = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView11);
        assertEquals("$11.99", price.getText().toString());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping an item is expected to start an ACTION_VIEW Intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(shop).getNextStartedActivity().getAction());
    }
}
