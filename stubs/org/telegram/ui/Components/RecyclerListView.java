// Stand-in for the host messenger app's list view: a plain RecyclerView with the host's adapter and
// holder bases.
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListView extends RecyclerView {

    public abstract static class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public abstract boolean isEnabled(RecyclerView.ViewHolder holder);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public RecyclerListView(Context context) {
        super(context);
    }
}
