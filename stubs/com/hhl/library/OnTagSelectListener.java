// Stand-in for the FlowTag library (com.hhl.library): selection callback of FlowTagLayout.
package com.hhl.library;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
