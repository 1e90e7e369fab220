/*
 * Configuration screen the launcher opens when a widget is added. It lists the paired devices, and
 * a tap binds the widget id to that device's MAC, starts WidgetUpdateService, draws the widget and
 * returns RESULT_OK with the id. Backing out, or a launch with no widget id, leaves the preset
 * RESULT_CANCELED, which tells the host to drop the new widget.
 */
package com.fenravel.thermoplus.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.current.DeviceAdapter;
import com.fenravel.thermoplus.databinding.ActivityWidgetConfigureLayoutBinding;

import app.model.Device;

import java.util.List;

public class WidgetConfigureActivity extends AppCompatActivity{
    int mAppWidgetId;
    private DeviceAdapter deviceAdapter;
    private List<Device> pairDevices;
    private ActivityWidgetConfigureLayoutBinding binding;

    public WidgetConfigureActivity() {
        super();
        mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that any exit before a device is picked reports a cancel.
        setResult(AppCompatActivity.RESULT_CANCELED);
        binding = ActivityWidgetConfigureLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        pairDevices = MyApplication.getInstance().getDevices();
        deviceAdapter = new DeviceAdapter(pairDevices, this);
        // The position indexes pairDevices, the same list handed to the adapter, so the two must
        // keep the same order.
        deviceAdapter.setListener((view, position) -> {
            configureWidget(pairDevices.get(position));
        });
        binding.deviceList.setAdapter(deviceAdapter);
        binding.deviceList.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }

    /**
     * The bind is stored before the first draw so that later onUpdate passes can find this
     * widget's device. The result must carry the widget id or the host does not accept the
     * configuration.
     */
    public void configureWidget(Device device) {
        final Context context = this;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        MyApplication.getInstance().insertWidgetBind(device.getDeviceMac(), mAppWidgetId);
        // Keeps the widget's reading current from the sensor adverts.
        startService(new Intent(this, WidgetUpdateService.class));
        DeviceWidgetProvider.updateAppWidget(context, appWidgetManager,
                mAppWidgetId, device);
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(AppCompatActivity.RESULT_OK, resultValue);
        finish();
    }

}
