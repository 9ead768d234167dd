/*
 * The start: it does the game's part. MainActivity is launched under Robolectric, then each call
 * in the system property "calls" is made by method name, as Unity's CallStatic does, for example
 * "SDKLogin;Pay,12,role7,gem_60,first;SDKLogout"; an instance method goes to the current activity.
 * After each call it prints what reached the game (tag Unity), the SDK stand-in's lines and the
 * new toast and the dialog on screen. Its name keeps it out of the normal test run.
 */
package com.ff.qmah;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private int printed, toasts;

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        print("start");
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isEmpty()) {
                continue;
            }
            String[] parts = call.split(",", -1);
            Object[] args = Arrays.copyOfRange(parts, 1, parts.length, Object[].class);
            Method method = Arrays.stream(MainActivity.class.getMethods())
                    .filter(m -> m.getName().equals(parts[0]) && m.getParameterCount() == args.length)
                    .findFirst().orElseThrow(() -> new NoSuchMethodException(call));
            for (int i = 0; i < args.length; i++) {
                if (method.getParameterTypes()[i] == int.class) {
                    args[i] = Integer.parseInt(parts[i + 1]);
                }
            }
            method.invoke(Modifier.isStatic(method.getModifiers()) ? null : MainActivity.context, args);
            shadowOf(Looper.getMainLooper()).idle();
            print(call);
        }
    }

    private void print(String step) {
        System.out.println("> " + step);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(printed, logs.size())) {
            if (Set.of("Unity", "Galvabex", "MonetizationManager").contains(item.tag)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        printed = logs.size();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getTitle());
        }
    }
}
