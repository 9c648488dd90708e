// Stand-in for the AlertView library's (com.bigkoo:alertview) item click callback.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** o is the AlertView; position counts the other entries from 0, cancel is -1. */
    void onItemClick(Object o, int position);
}
