/*
 * Callback receiving a selected view and its list position.
 */
package unnamed;

import android.view.View;

public interface OnItemSelectListener {
    void onItemSelected(View view, int position);
}
