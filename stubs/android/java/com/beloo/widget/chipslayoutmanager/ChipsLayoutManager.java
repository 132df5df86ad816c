// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager, not served): the builder yields a
// plain vertical LinearLayoutManager, so chips show one per row instead of flowing.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ChipsLayoutManager extends LinearLayoutManager {

    private ChipsLayoutManager(Context context) {
        super(context);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager(context);
        }
    }
}
