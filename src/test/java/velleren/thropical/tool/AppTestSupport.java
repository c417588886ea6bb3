/*
 * Tests call reset() before useConfig(), so ids sorted by an earlier test cannot mix with the
 * config under test. block() and config() give JSON in the server's shape for useConfig(), while
 * writePng() and idle() serve the screen tests.
 */
package velleren.thropical.tool;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import api.AdConfig;
import utils.NetworkChecker;

/**
 * The ad layer keeps its state in static fields, which outlive a test in Robolectric's sandbox:
 * reset() puts them back as a fresh process has them. The rest builds configs as the server sends
 * them.
 */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{AdsActivity.class, AppOpenManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Instance fields die with their objects, and static finals are skipped because
                // reflection cannot set them.
                if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                // Each field goes back to its Java default, except ArrayList fields, which are
                // cleared in place so code holding the list keeps a usable, empty one; StartTest
                // adds to such a list right after reset().
                if (field.getType() == int.class) {
                    field.setInt(null, 0);
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(null, false);
                } else if (field.getType() == ArrayList.class) {
                    ((ArrayList<?>) field.get(null)).clear();
                } else {
                    field.set(null, null);
                }
            }
        }
        // These two live outside the classes looped over above, so they are reset by hand.
        NetworkChecker.acLink = null;
        NetworkChecker.privacyLink = null;
    }

    /**
     * Reads a static field by name, private ones included; the null receiver works only because
     * the field is static.
     */
    static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * An ads block: is_approve, then key=value pairs of its adsdata.
     */
    static String block(String approve, String... pairs) {
        // Example: block("1", "Banner=id/1") gives
        // {"is_approve":"1","adsdata":[{"key":"Banner","value":"id/1"}]}. The split limit of 2
        // keeps any later '=' inside the value, and a pair without '=' throws on keyValue[1].
        StringBuilder data = new StringBuilder();
        for (String pair : pairs) {
            String[] keyValue = pair.split("=", 2);
            data.append(data.length() == 0 ? "" : ",")
                    .append("{\"key\":\"").append(keyValue[0]).append("\",\"value\":\"").append(keyValue[1]).append("\"}");
        }
        return "{\"is_approve\":\"" + approve + "\",\"adsdata\":[" + data + "]}";
    }

    static String config(boolean adsstatus, String priorityText, String adsrates, String primary, String secondary) {
        // adsstatus goes in bare as a JSON boolean while priorityText and adsrates are quoted
        // strings. adsdetails always holds three blocks: primary, an unapproved empty one, then
        // secondary. ads_priority is fixed at "0".
        return """
                {"status": true, "adsstatus": %s, "ads_priority": "0", "ads_priority_text": "%s",
                 "adsrates": "%s", "ac_link": "https://example.com/apps", "privacy_link": "https://example.com/privacy",
                 "adsdetails": [%s, {"is_approve": "0", "adsdata": []}, %s],
                 "data": [{"icon_link": "", "banner_link": "", "application_name": "Photo Frames",
                           "shortdescription": "Frames for your pictures.", "actiontext": "Get it",
                           "application_link": "https://example.com/apps/frames"}]}
                """.formatted(adsstatus, priorityText, adsrates, primary, secondary);
    }

    /**
     * Puts a config in as fetchConfig does, without the network.
     */
    static void useConfig(String json) {
        // Gson maps the JSON keys onto AdConfig; sortAdIds then rebuilds the id lists from it, as
        // the sortAdIds test in StartTest checks.
        AdsActivity.adsConfig = new Gson().fromJson(json, AdConfig.class);
        AdsActivity.sortAdIds();
    }

    static File writePng(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // Any small valid PNG serves; the same File is returned so calls can be nested, as
            // savedPicture does.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void idle() {
        // Runs every task due now on the main looper without moving the clock; delayed ones, such
        // as the splash's, need idleMainLooper with a time.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
