/*
 * Lists folders, held as FileInfo entries, in a RecyclerView; each row shows the folder name and a
 * count. setFolders copies a new list in and redraws. Every bound row gets a FolderClickListener
 * that carries the folder and its index back to this adapter's listener.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.ifun.player.video.R;

import app.video.model.dto.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * FolderClickListener reads this on each click; clicks are dropped while it is null.
     */
    public FolderListener listener;
    public Context context;
    public LayoutInflater inflater;
    public List<FileInfo> folders = new ArrayList<FileInfo>();

    public interface FolderListener {
    }

    class FolderHolder extends ViewHolder {
        public TextView nameView;
        public TextView totalView;

        public FolderHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.totalView = (TextView) view.findViewById(R.id.tv_total);
            ImageView arrowView = (ImageView) view.findViewById(R.id.iv_folder_right);
        }
    }

    public FolderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.folders == null ? 0 : this.folders.size();
    }

    public void setFolders(List<FileInfo> folders) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (folders == null) {
            return;
        }
        if (this.folders != null) {
            this.folders.clear();
        } else {
            this.folders = new ArrayList();
        }
        this.folders.addAll(folders);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(this.inflater.inflate(R.layout.item_folder_path, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This skips a stale position or a null entry, and such a row keeps whatever it showed
        // before.
        if (this.folders != null && position < this.folders.size() && this.folders.get(position) != null) {
            FileInfo folder = this.folders.get(position);
            ((FolderHolder) holder).nameView.setText(folder.fName);
            ((FolderHolder) holder).totalView.setText(this.context.getResources().getString(R.string.nape_count) + "(" + folder.fTotal + ")");
            holder.itemView.setOnClickListener(new FolderClickListener(this, folder, position));
        }
    }
}
