package com.fenravel.thermoplus.pair;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.utils.Const;
import java.time.Duration;
import app.model.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.device.ThermometerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ScratchPair40Test {
    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    @Test public void scratch() {
        for (int model : new int[]{0x40, 0x31, 0x50}) {
        ThermometerStandIn dev = ThermometerStandIn.install();
        String mac = String.format("AA:BB:CC:DD:EE:%02X", model);
        ThermometerStandIn.Sensor s = dev.addSensor(mac, model == 0x50 ? Const.DEVICE_TOMATO_NAME : Const.DEVICE_NAME, model);
        s.status = 2; s.startSec = 10; s.maxCount = 100;
        PairActivity a = Robolectric.buildActivity(PairActivity.class).setup().get();
        a.findViewById(R.id.tvDiscover).performClick();
        idle(2500); dev.advertiseOnce(); idle(100);
        RecyclerView list = a.findViewById(R.id.rvDevice);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        System.out.println("DBG " + model + " count=" + list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        for (int i = 0; i < 20; i++) idle(500);
        StringBuilder sb = new StringBuilder(); for (byte[] c : s.written) sb.append(c[0]).append(' ');
        Device d = MyApplication.getInstance().getDeviceBySerial(mac);
        System.out.println("DBG " + model + " cmds=" + sb + " device=" + d + " finished=" + (a.findViewById(R.id.vFinished) != null));
        if (d != null) {
            DeviceRecord r = MyApplication.getInstance().getSessionById(d.getGroupId());
            System.out.println("DBG created=" + d.getCreatedAt() + " order=" + d.getOrder() + " lastSeen=" + d.getLastSeenAt() + " lastSync=" + d.getLastSyncAt() + " start=" + r.getStartTime() + " status=" + r.getLoggerStatus() + " link=" + r.getLinkDeviceId() + " id=" + d.getDeviceId());
            if (d.getLastSyncAt() > 0) { DeviceRecord x = MyApplication.getInstance().getSessionById(d.getLastSyncAt()); System.out.println("DBG extra link=" + x.getLinkDeviceId() + " extra=" + x.getExtra()); }
        }
        }
    }
}
