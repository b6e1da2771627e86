package com.galletro.easyobd;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galletro.easyobd.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import elm327.Elm327Adapter;

/**
 * Starts the app as its host would: Robolectric launches MainActivity through the launcher intent,
 * with the stand-in ELM327 adapter on this machine. The user agrees to the privacy policy, sets
 * Wi-Fi, 127.0.0.1 and the adapter's port in Settings, goes Home and taps Connect; the main screen
 * is saved as a PNG. Not run by a plain `mvn test`: `mvn test -Dtest=StartApp`
 * (-Delm327.port=35000 to use an adapter started with `java stubs/elm327/Elm327Adapter.java 35000`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String portProperty = System.getProperty("elm327.port");
        Elm327Adapter adapter = portProperty == null ? Elm327Adapter.start(0) : null;
        String port = portProperty == null ? String.valueOf(adapter.getPort()) : portProperty;
        AppTestSupport.joinWifiNetwork();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        AppTestSupport.idle();
        ((AlertDialog) AppTestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Settings: connection type Wi-Fi, address 127.0.0.1 and the adapter's port.
        activity.findViewById(R.id.mnu_bottom_info).performClick();
        AppTestSupport.idle();
        activity.findViewById(R.id.connectionBlock).performClick();
        AppTestSupport.idle();
        AlertDialog type = (AlertDialog) AppTestSupport.latestDialog();
        type.getListView().performItemClick(null, 1, 1);
        type.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) activity.findViewById(R.id.edWifiAddress)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.edWifiPort)).setText(port);
        activity.findViewById(R.id.mnu_bottom_Home).performClick();
        AppTestSupport.idle();

        AppTestSupport.connect(activity);
        TextView ecu = activity.findViewById(R.id.txtEcuName);
        AppTestSupport.waitFor(() -> ecu.getText().toString().startsWith("7E8"), 10000);
        assertEquals(MainActivity.STATE.CONNECTED, activity.getState());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("build.dir", "target"), "easyobd-main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("EasyOBD connected to the ELM327 stand-in at 127.0.0.1:" + port + "; screenshot: " + png.getAbsolutePath());
        if (adapter != null) {
            adapter.stop();
        }
    }
}
