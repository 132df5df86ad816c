// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview, not served): item transformer contract.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
