/*
 * Shows a path as a row of breadcrumb labels in a RecyclerView, one label per segment. Callers
 * pass the whole segment list to setPathSegments, which copies it and redraws. Each bound row gets
 * a BreadCrumbClickListener holding this adapter and the row index, so a click reads the segments
 * back from this adapter.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.ifun.player.video.R;

import java.util.ArrayList;
import java.util.List;

public class BreadCrumbAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * BreadCrumbClickListener checks this before it acts; while it is null, clicks do nothing.
     */
    public BreadCrumbListener listener;
    public Context context;
    public LayoutInflater inflater;
    /**
     * The adapter owns this list: setPathSegments copies into it rather than keeping the caller's
     * list.
     */
    public List<String> pathSegments = new ArrayList<>();

    public interface BreadCrumbListener {
    }

    class BreadCrumbHolder extends ViewHolder {
        public TextView pathView;

        public BreadCrumbHolder(View view) {
            super(view);
            this.pathView = (TextView) view.findViewById(R.id.tv_current_path);
        }
    }

    public BreadCrumbAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.pathSegments == null ? 0 : this.pathSegments.size();
    }

    public void setPathSegments(List<String> pathSegments) {
        // A null list is ignored, and the current crumbs stay on screen.
        if (pathSegments == null) {
            return;
        }
        if (this.pathSegments != null) {
            this.pathSegments.clear();
        } else {
            this.pathSegments = new ArrayList<>();
        }
        this.pathSegments.addAll(pathSegments);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BreadCrumbHolder(this.inflater.inflate(R.layout.item_bread_crumb, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (this.pathSegments != null && position < this.pathSegments.size() && this.pathSegments.get(position) != null) {
            // The last segment is the current folder, so it gets its own color and no separator.
            // For [A, B, C] the rows read "A > ", "B > " and "C".
            if (position == this.pathSegments.size() - 1) {
                ((BreadCrumbHolder) holder).pathView.setTextColor(this.context.getResources().getColor(R.color.cursor_color));
                ((BreadCrumbHolder) holder).pathView.setText(this.pathSegments.get(position));
            } else {
                ((BreadCrumbHolder) holder).pathView.setTextColor(this.context.getResources().getColor(R.color.radioButton_selector));
                ((BreadCrumbHolder) holder).pathView.setText(this.pathSegments.get(position) + " > ");
            }
            // A new listener is made on every bind, so a recycled row carries its new index.
            holder.itemView.setOnClickListener(new BreadCrumbClickListener(this, position));
        }
    }
}
