// The start (run by `mvn -q -Pstart test`): brings AppActivity up under Robolectric with the config server stand-in,
// then plays the game script's part. Each line read from standard input, such as "EvreNix.showBottomADBannar bottom"
// or "AdsBridge.showRewardVideo level1", calls that static method of com.evreNix.EvreNix or org.cocos2dx.javascript.*
// by reflection and prints its return value; then the main looper and the timers run for a second.
// "wait N" lets N seconds pass, "screen" prints the views on screen, "quit" ends.
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Lets the given seconds of main-looper time pass, giving background threads real time to answer. */
    public static void run(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Calls Class.method with the words of args converted to its parameter types. */
    public static Object call(String name, String... args) throws Exception {
        int dot = name.lastIndexOf('.');
        String className = name.substring(0, dot);
        Class<?> type = Class.forName(className.equals("EvreNix") ? "com.evreNix.EvreNix"
                : className.contains(".") ? className : "org.cocos2dx.javascript." + className);
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().equals(name.substring(dot + 1)) || params.length != args.length
                    || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Class<?> p = params[i];
                values[i] = p == int.class ? Integer.decode(args[i]) : p == boolean.class ? Boolean.valueOf(args[i])
                        : p == float.class ? Float.valueOf(args[i]) : p == double.class ? Double.valueOf(args[i])
                        : p == long.class ? Long.decode(args[i]) : args[i];
            }
            return method.invoke(null, values);
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }

    static void printScreen(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getTag() != null) {
            line.append(" [").append(view.getTag()).append(']');
        }
        line.append(view.getVisibility() == View.VISIBLE ? " visible" : " gone");
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            int[] rules = params.getRules();
            line.append(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 ? " top" : "")
                    .append(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 ? " bottom" : "")
                    .append(rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0 ? " left" : "")
                    .append(rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0 ? " right" : "")
                    .append(rules[RelativeLayout.CENTER_HORIZONTAL] != 0 ? " centre" : "")
                    .append(params.topMargin != 0 ? " topMargin=" + params.topMargin : "");
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printScreen(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void start() throws Exception {
        ConfigServer server = ConfigServer.start();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        run(3);
        System.out.println("AppActivity is up. Type Class.method [args], wait N, screen or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].isEmpty()) {
                    continue;
                } else if (words[0].equals("wait")) {
                    run(Double.parseDouble(words[1]));
                } else if (words[0].equals("screen")) {
                    printScreen(controller.get().findViewById(android.R.id.content), "");
                } else {
                    Object result = call(words[0], Arrays.copyOfRange(words, 1, words.length));
                    System.out.println("=> " + result);
                    run(1);
                }
            } catch (Exception e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        controller.pause().stop().destroy();
        server.stop();
    }
}
