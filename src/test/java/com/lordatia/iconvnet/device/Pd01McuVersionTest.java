package com.lordatia.iconvnet.device;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lordatia.iconvnet.AppTestSupport;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.activity.PD01McuUpdateActivity;
import com.lordatia.iconvnet.pd01.activity.PD01MotoInfoActivity;
import com.lordatia.iconvnet.pd01.mcu.DownloadManager;
import com.lordatia.iconvnet.pd01.mcu.PD01DownloadAlertDialog;
import com.lordatia.pd01dmrlib.Controller.PD01Holder;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import standin.serial.RadioModule;

/** J47: the PD01 radio's MCU update, its new version checked with the vendor's server, downloaded and flashed. */
@RunWith(RobolectricTestRunner.class)
public class Pd01McuVersionTest {

    @After
    public void endSession() {
        AppTestSupport.endSession();
    }

    /** From the radio's information screen: "check new version" finds the vendor's image, downloads and flashes it. */
    @Test
    public void newMcuVersionIsDownloadedAndFlashed() throws Exception {
        // A new process on a PD01 phone, in PoC master mode.
        ShadowBuild.setModel("pd01");
        ShadowSystemProperties.override("persist.sys.poc_dmr_change", "1");
        ReflectionHelpers.setStaticField(BaseApplication.class, "sIsAppInitialed", false);
        ReflectionHelpers.setStaticField(PD01Holder.class, "sInstance", null);
        ReflectionHelpers.setStaticField(PD01Application.class, "sInstance", null);
        AppTestSupport.loginAfresh("10011001", "123456");
        // The phone's Download folder, where the app puts the image (a fixed path; here on the host's disk).
        new File(DownloadManager.BASE_PATH).mkdirs();
        new File(DownloadManager.BASE_PATH, "PD01_3S8B.bin").deleteOnExit();
        // The information screen opens once the module has told its information.
        assertTrue(AppTestSupport.waitFor(() -> PD01DmrManager.getMotoInfomationBean() != null, 10000));

        Activity info = Robolectric.buildActivity(PD01MotoInfoActivity.class).setup().get();
        info.findViewById(R.id.viewMotoMcuUpdate).performClick();
        Activity update = AppTestSupport.startNext();
        assertTrue(update instanceof PD01McuUpdateActivity);
        int sent = RadioModule.received("/dev/ttyS0").size();
        update.findViewById(R.id.checkNewVer).performClick();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PD01DownloadAlertDialog, 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView status = dialog.findViewById(R.id.tvUpdateStatus);
        // Downloaded, the image (300 bytes) goes to the radio module over the serial link: update start, its length.
        assertTrue(AppTestSupport.waitFor(() -> RadioModule.received("/dev/ttyS0").subList(sent,
                RadioModule.received("/dev/ttyS0").size()).stream().anyMatch(f -> f.startsWith("AAAA0009000700" + "0000012C")), 5000));
        assertTrue(AppTestSupport.waitFor(() -> status.getText().toString().startsWith("Upgrade complete"), 10000));
    }
}
