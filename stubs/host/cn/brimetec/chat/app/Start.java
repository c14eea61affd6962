/*
 * The start. Robolectric stands in for the Android device this app runs on: this starts the app
 * with the IM stand-in loaded from the "im.data" file (stubs/im-sample.json, set in pom.xml),
 * opens MainActivity and prints, row by row, the texts its conversation list shows. Run it as the
 * README says (mvn test -Dtest=Start).
 */
package cn.brimetec.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.api.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Servers.start();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // the rows look their names up off the main thread: wait up to 5 s for the answers
        for (int i = 0; i < 500 && !named(list); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(String.join(" | ", texts(list.getChildAt(i))));
        }
    }

    /**
     * Whether each row shows a name: before its lookup, a one-to-one row's is empty and a group
     * row's is its icon alone.
     */
    private static boolean named(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = texts(list.getChildAt(i));
            if (texts.isEmpty() || texts.get(0).isEmpty() || texts.get(0).equals("图标")) {
                return false;
            }
        }
        return list.getChildCount() > 0;
    }

    /**
     * The texts of the shown views under a view, in layout order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
