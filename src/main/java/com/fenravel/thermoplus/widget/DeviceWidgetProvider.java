/*
 * Draws home-screen widgets, each showing the latest temperature, humidity and MAC of the device
 * bound to it. onUpdate resolves each widget id to a bind record and then to a device through
 * MyApplication, and buildView picks the layout. WidgetConfigureActivity calls updateAppWidget
 * directly for the first draw, and WidgetUpdateService triggers onUpdate with a periodic
 * broadcast. onDeleted removes the bind record of each removed widget.
 */
package com.fenravel.thermoplus.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;

import app.model.Device;
import app.model.WidgetBind;
import app.util.AppLogger;
import app.util.ThermoUtils;

public class DeviceWidgetProvider extends AppWidgetProvider {
    private static final String TAG = "DeviceWidgetProvider";

    /**
     * Public and static so the configure screen can draw a widget right away, without waiting for
     * a broadcast.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId, Device device) {
        appWidgetManager.updateAppWidget(appWidgetId, buildView(context, device));
    }

    /**
     * A null device gets the deleted layout with no text set. Type 1 gets the temperature-only
     * layout and skips humidity, and every other type, 0 included, gets the full layout.
     */
    private static RemoteViews buildView(Context context, Device device) {
        int layoutId;
        if (device == null) {
            layoutId = R.layout.appwidget_delete_test_layout;
        } else {
            // device type 1 has a temperature sensor only
            if (device.getDeviceType() != 1) {
                layoutId = R.layout.appwidget_test_layout;
            } else {
                layoutId = R.layout.appwidget_test_only_temp_layout;
            }
        }
        RemoteViews appWidgetView = new RemoteViews(context.getPackageName(), layoutId);
        if (device != null) {
            appWidgetView.setTextViewText(R.id.temp, ThermoUtils.formatTwoDecimalsNoUnit(device.getRecentTemp(),device.getTempOffset()));
            appWidgetView.setTextViewText(R.id.mac, "MAC:" + device.getDeviceMac());
            // Checked by layout rather than by type, so the humid view is only set on a layout
            // that was chosen to show it.
            if (layoutId != R.layout.appwidget_test_only_temp_layout) {
                appWidgetView.setTextViewText(R.id.humid, ThermoUtils.formatTemperatureNoUnit(device.getRecentHumidity(),device.getHumidityOffset()));
            }
        }
        return appWidgetView;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        AppLogger.debug(TAG, "onUpdate: ");
        for (int i = 0; i < appWidgetIds.length; i++) {
            WidgetBind widgetBind =
                    MyApplication.getInstance().getWidgetBind(appWidgetIds[i]);
            if (widgetBind == null) {
                AppLogger.debug(TAG, "onUpdate: the device is deleted");
                updateAppWidget(context, appWidgetManager, appWidgetIds[i], null);
            } else {
                try {
                    // A null device from this lookup also leads to the deleted layout. An
                    // exception is caught per widget, so that widget keeps its last drawing while
                    // the loop carries on with the rest.
                    Device device = MyApplication.getInstance()
                            .getDeviceBySerial(widgetBind.getDeviceMac());
                    updateAppWidget(context, appWidgetManager, appWidgetIds[i], device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // onEnabled runs when the first widget of this provider is placed, so this toast shows for
        // the first placement, not for each widget.
        Toast.makeText(context, "add widget ->onEnabled()", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Toast.makeText(context, "delete widget ->onDeleted()", Toast.LENGTH_SHORT).show();
        // Several widgets can be removed in one call, so every id in the array is handled.
        for (int i = 0; i < appWidgetIds.length; i++) {
            MyApplication.getInstance().deleteWidgetBind(appWidgetIds[i]);
        }
    }
}
