/*
 * Joins the lines into one plain-text message, each line followed by a newline, with the link
 * last; an empty list yields just the link. It then opens the system chooser with an ACTION_SEND
 * intent whose subject also titles the chooser.
 */
package util;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Sends the given lines and link as plain text through the system's share chooser.
 */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static void share(Context context, String subject, List<String> lines, String link) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append(line).append('\n');
        }
        text.append(link);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        context.startActivity(Intent.createChooser(send, subject));
    }
}
