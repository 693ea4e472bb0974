/*
 * Watches the system clipboard and copies the text of the first item of each new primary clip into
 * the main activity.
 */
package app.ui.listener;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.ralrilor.app.ivideo.ui.activity.MainActivity;

public class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final MainActivity activity;

    public ClipboardListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClipChanged() {
        // Checks that a primary clip exists and that it has a first item before reading it, so
        // empty or cleared clips are ignored.
        if (MainActivity.getClipboardManager(activity).hasPrimaryClip()
                && MainActivity.getClipboardManager(activity).getPrimaryClip() != null
                && MainActivity.getClipboardManager(activity).getPrimaryClip().getItemAt(0) != null) {
            ClipData.Item item = MainActivity.getClipboardManager(activity).getPrimaryClip().getItemAt(0);
            // ClipData.Item.getText() returns null for items that carry no text, so pendingText
            // can be set to null here.
            activity.pendingText = item.getText();
        }
    }
}
