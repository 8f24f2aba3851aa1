/*
 * Callback that a list adapter calls with the clicked view and its row position, so the owner can
 * act on that row.
 */
package in.story.saver.highlight.storysaverforinstagram.Other;

import android.view.View;

public interface Click_Adapter_Listener {


    /**
     * Called when a view has been clicked.
     *
     * @param v        The view that was clicked.
     * @param position The position of the view int the adapter.
     */
    void onClick(View v, int position);
}
