// Stand-in for IndexBarLayout's IndexLayout (qdx.indexbarlayout, not served): the app only inflates it as a
// container, so it is a plain FrameLayout.
package qdx.indexbarlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IndexLayout extends FrameLayout {

    public IndexLayout(Context context) {
        super(context);
    }

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
