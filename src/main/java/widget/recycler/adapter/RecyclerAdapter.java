package widget.recycler.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** The adapter type of the lists that RecyclerLayoutKt lays out (grid or list). */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
