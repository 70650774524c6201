/*
 * Finds what a user would see on a Robolectric screen by walking the view tree. texts gathers the
 * texts of shown text views, started polls for the next started activity of a given class, and row
 * finds the view with a given id whose shown texts begin with a given text. row retries for up to
 * five seconds. On each try it first searches the views on screen, then scrolls every shown
 * RecyclerView item by item, because rows that are off screen are not in the view tree.
 */
package com.lordatia.iconvnet.ptt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What the user sees on a screen: the shown texts, and the row (view with the given id) that shows a text. */
final class Screen {

    private Screen() {
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view hides its whole subtree, so neither its text nor its children's texts are
        // collected.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits for the app to start the given screen and builds it, as Android would. */
    static android.app.Activity started(Class<? extends android.app.Activity> screen, long timeoutMs) {
        // A one-element array, because the lambda can only write through an effectively final
        // holder.
        android.app.Activity[] found = new android.app.Activity[1];
        com.lordatia.iconvnet.AppTestSupport.waitFor(() -> {
            // Each poll takes the next started activity, and one of another class is passed over
            // and never returned.
            android.app.Activity next = com.lordatia.iconvnet.AppTestSupport.startNext();
            if (screen.isInstance(next)) {
                found[0] = next;
            }
            return found[0] != null;
        }, timeoutMs);
        // Null when no screen of that class started within the timeout.
        return found[0];
    }

    /**
     * The row (view with rowId) that shows a text starting with the given one, e.g. a group name before its
     * counts; lists are scrolled as the user would when the row is not on screen.
     */
    static View row(View v, int rowId, String text) {
        View[] found = new View[1];
        // The assignment inside the condition keeps the latest attempt's result, which is null if
        // five seconds pass without a match.
        com.lordatia.iconvnet.AppTestSupport.waitFor(() -> (found[0] = rowNow(v, rowId, text)) != null, 5000);
        return found[0];
    }

    private static View rowNow(View v, int rowId, String text) {
        View found = rowOnScreen(v, rowId, text);
        List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
        lists(v, lists);
        for (androidx.recyclerview.widget.RecyclerView list : lists) {
            // The search stops as soon as a row is found, so later lists are not scrolled, and a
            // list without an adapter is skipped.
            for (int p = 0; found == null && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                com.lordatia.iconvnet.AppTestSupport.waitFor(() -> true, 0);
                found = rowOnScreen(list, rowId, text);
            }
        }
        return found;
    }

    private static void lists(View v, List<androidx.recyclerview.widget.RecyclerView> out) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.isShown()) {
            out.add((androidx.recyclerview.widget.RecyclerView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View rowOnScreen(View v, int rowId, String text) {
        // The match is by prefix: "Gate Team" matches a row that shows "Gate Team" followed by its
        // counts. A row's texts include those of all its shown descendants, so the outermost
        // matching view in depth-first order is the one returned.
        if (v.getId() == rowId && v.isShown() && texts(v).stream().anyMatch(t -> t.startsWith(text))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowOnScreen(((ViewGroup) v).getChildAt(i), rowId, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
