/*
 * The start. Robolectric stands in for the Android device this app runs on: this starts the app
 * with the IM stand-in loaded from the "im.data" file (stubs/im-sample.json, set in pom.xml),
 * opens MainActivity and prints, row by row, the texts its conversation list shows. Run it as the
 * README says (mvn test -Dtest=Start).
 */
package cn.brimetec.chat.app;

import static cn.brimetec.chat.Waits.idle;
import static cn.brimetec.chat.Waits.texts;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import example.api.Servers;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Servers.start();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // the rows look their names up off the main thread: let the answers arrive
        for (int i = 0; i < 100; i++) {
            idle();
        }
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(String.join(" | ", texts(list.getChildAt(i))));
        }
    }
}
