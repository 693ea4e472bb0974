/*
 * Shows search results (FeedItemInfo) as a RecyclerView list or grid, with a trailing load-more
 * footer. The mode passed to the constructor decides the footer: mode 1 has none, while any other
 * mode makes getItemCount add one row and getItemViewType mark that last row as type 2. Callers
 * replace the results with setItems and drive the footer with setFooterState, which reaches only
 * the most recently created footer holder. Row clicks go to SearchAboutVideoClickListener and
 * clicks on the more button to SearchAboutMoreClickListener, each given this adapter and the item.
 * Thumbnails load through Glide into a SearchThumbnailTarget.
 */
package app.download.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.ifun.player.video.R;

import app.video.model.dto.FeedItemInfo;
import app.video.support.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAboutAdapter extends RecyclerView.Adapter<ViewHolder> {
    public final LayoutInflater inflater;
    public List<FeedItemInfo> items;
    public long lastClickTime;
    public Context context;
    /**
     * Set in onCreateViewHolder for type 2 and null until the footer row is first created;
     * setFooterState does nothing before then.
     */
    public FooterHolder footerHolder;
    /**
     * Mode 1 means no footer row; any other value adds one.
     */
    public int mode = -1;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a GridLayoutManager; other layout managers are
        // left alone.
        if (layoutManager instanceof GridLayoutManager) {
            SearchAboutSpanLookup spanSizeLookup = new SearchAboutSpanLookup(this);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(spanSizeLookup);
        }
    }

    // Type 1 is a video item, type 2 the trailing load-more footer (absent in mode 1)
    @Override
    public int getItemViewType(int position) {
        int type;
        if (this.mode == 1) {
            type = 1;
        } else {
            type = 0;
        }
        if (type != 1) {
            List list = this.items;
            // The footer is the last row. With 10 items in mode 0 the count is 11, so position 10
            // gives 10 + 1 == 11 and type 2. With no items the count is 0 and no position matches.
            if (position + 1 == (list == null ? 0 : this.mode == 1 ? this.items.size() : this.items.size() + 1)) {
                return 2;
            }
        }
        return 1;
    }

    public SearchAboutAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The footer's position equals items.size(), so this check skips it and leaves that holder
        // to setFooterState.
        if (this.items != null && position < this.items.size() && this.items.get(position) != null) {
            FeedItemInfo item = this.items.get(position);
            if (holder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) holder;
                if (!TextUtils.isEmpty(item.thumbnail)) {
                    String thumbnail = item.thumbnail;
                    ImageView thumbnailView = ItemHolder.getThumbnailView(itemHolder);
                    // No Glide load starts without a context, or for an Activity that is already
                    // destroyed.
                    if (this.context != null && (!(this.context instanceof Activity) || !((Activity) this.context).isDestroyed())) {
                        RequestBuilder<Bitmap> requestBuilder = Glide.with(this.context).asBitmap();
                        requestBuilder.load(thumbnail);
                        // The thumbnail view is passed twice: once as the view Glide binds to, and
                        // once as the view that gets the rounded drawable, with a corner radius of
                        // 20.
                        requestBuilder.placeholder(R.drawable.icon_list_placeholder).error(R.drawable.icon_list_placeholder).centerCrop().into(new SearchThumbnailTarget(this, thumbnailView, 20, thumbnailView));
                    }
                }
                ItemHolder.getTitleView(itemHolder).setText(item.title);
                if (item.video != null) {
                    // A zero duration clears the text, so a recycled row does not keep the
                    // previous item's value.
                    if (item.video.duration != 0) {
                        ItemHolder.getDurationView(itemHolder).setText(FormatUtils.formatDuration((long) item.video.duration));
                    } else {
                        ItemHolder.getDurationView(itemHolder).setText("");
                    }
                    if (!TextUtils.isEmpty(item.video.downloadCnt)) {
                        ItemHolder.getDownloadNumView(itemHolder).setText(item.video.downloadCnt);
                    } else {
                        ItemHolder.getDownloadNumView(itemHolder).setText("");
                        // 4 is View.INVISIBLE. The overlay is never looked up in the layout, so it
                        // may be null.
                        if (ItemHolder.getOverlay(itemHolder) != null) {
                            ItemHolder.getOverlay(itemHolder).setVisibility(4);
                        }
                    }
                }
                // Both listeners are rebuilt on every bind, so they hold the item this row now
                // shows.
                ItemHolder.getMoreView(itemHolder).setOnClickListener(new SearchAboutMoreClickListener(this, item));
                holder.itemView.setOnClickListener(new SearchAboutVideoClickListener(this, item));
            }
        }
    }

    @Override
    public int getItemCount() {
        List<FeedItemInfo> list = this.items;
        if (list == null) {
            return 0;
        }
        if (this.mode == 1) {
            return this.items.size();
        }
        // The extra row is the footer; for example, 10 items give a count of 11.
        return this.items.size() + 1;
    }

    @Override
    public long getItemId(int postion) {
        return 0;
    }

    /**
     * Copies the given items into the adapter's own list and redraws every row.
     */
    public void setItems(List<FeedItemInfo> items) {
        if (this.items != null) {
            this.items.clear();
        } else {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view;
        // Type 1 is a result row; type 2 inflates the footer and remembers its holder.
        if (type == 1) {
            view = this.inflater.inflate(R.layout.item_search_about, parent, false);
            return new ItemHolder(view);
        } else if (type != 2) {
            return null;
        } else {
            view = this.inflater.inflate(R.layout.foot_load_more_item, parent, false);
            this.footerHolder = new FooterHolder(view);
            return this.footerHolder;
        }
    }

    public void setFooterState(int state) {
        if (this.footerHolder != null) {
            FooterHolder.setState(this.footerHolder, state);
        }
    }

    /**
     * Holds the views of one result row; the static getters read its fields.
     */
    static class ItemHolder extends ViewHolder {
        public ImageView moreView;
        public ImageView overlay;
        public ImageView thumbnailView;
        public TextView titleView;
        public TextView durationView;
        public TextView downloadNumView;

        public static ImageView getOverlay(ItemHolder holder) {
            return holder.overlay;
        }

        public static ImageView getMoreView(ItemHolder holder) {
            return holder.moreView;
        }

        public ItemHolder(View view) {
            super(view);
            // Every view of the row is looked up inside the gird_item container, not the row root.
            View gildView = view.findViewById(R.id.gird_item);
            this.thumbnailView = gildView.findViewById(R.id.iv_about_thumbnail);
            this.moreView = gildView.findViewById(R.id.iv_search_more);
            this.titleView = gildView.findViewById(R.id.tv_about_title);
            this.downloadNumView = gildView.findViewById(R.id.tv_download_num);
            this.durationView = gildView.findViewById(R.id.tv_duration);
        }

        public static ImageView getThumbnailView(ItemHolder holder) {
            return holder.thumbnailView;
        }

        public static TextView getTitleView(ItemHolder holder) {
            return holder.titleView;
        }

        public static TextView getDurationView(ItemHolder holder) {
            return holder.durationView;
        }

        public static TextView getDownloadNumView(ItemHolder holder) {
            return holder.downloadNumView;
        }
    }

    static class FooterHolder extends ViewHolder {
        public final RelativeLayout footLayout;
        public final LinearLayout endLayout;
        public final ProgressBar progressBar;
        public final LinearLayout noNetworkLayout;

        public FooterHolder(View view) {
            super(view);
            this.footLayout = view.findViewById(R.id.foot_ll);
            this.endLayout = view.findViewById(R.id.ll_the_end);
            this.progressBar = view.findViewById(R.id.pgb);
            this.noNetworkLayout = view.findViewById(R.id.ll_no_network);
        }

        // 1 loading, 2 end of list, 3 hide footer, 4 no network
        public final void applyState(int state) {
            // Cases 1 and 2 break out so the no-network layout is hidden below, while 3 and 4
            // return before that line. States 1, 2 and 4 never touch footLayout, so once state 3
            // hides it, it stays hidden for this holder. Any other value changes nothing.
            switch (state) {
                case 1:
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.endLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    this.progressBar.setVisibility(View.GONE);
                    this.endLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    this.footLayout.setVisibility(View.GONE);
                    return;
                case 4:
                    this.progressBar.setVisibility(View.GONE);
                    this.endLayout.setVisibility(View.GONE);
                    this.noNetworkLayout.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;
            }
            this.noNetworkLayout.setVisibility(View.GONE);
        }

        public static void setState(FooterHolder footerHolder, int state) {
            footerHolder.applyState(state);
        }
    }
}
