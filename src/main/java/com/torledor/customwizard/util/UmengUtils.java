/*
 * Sends a page to the system share chooser as a plain-text ACTION_SEND from the activity given at
 * construction. The title becomes the subject, and the title, description and link are joined into
 * the text.
 */
package com.torledor.customwizard.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a page through the system share sheet.
 */
public class UmengUtils {

    private Activity activity;

    public UmengUtils(Activity activity) {
        this.activity = activity;
    }

    public void showShareDialog(String title, String url, String desc, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder text = new StringBuilder();
        // Null or empty parts are skipped, and a newline goes only between kept parts, e.g. title
        // "A", no description and url "u" give "A\nu".
        for (String part : new String[]{title, desc, url}) {
            if (part != null && !part.isEmpty()) {
                if (text.length() > 0) text.append('\n');
                text.append(part);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
