/*
 * Lists search suggestions and colors each occurrence of the typed keyword inside them.
 * setSuggestions stores the keyword and copies the list in one step, so the highlight uses the
 * keyword that came with the current list. Each row's click goes to a SuggestionClickListener
 * holding this adapter and the row index.
 */
package app.download.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.ifun.player.video.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestionAdapter extends RecyclerView.Adapter<ViewHolder> {
    public SuggestionListener listener;
    public Context context;
    public LayoutInflater inflater;
    /**
     * When this is empty or null, no highlighting is done.
     */
    public String keyword;
    public List<String> suggestions = new ArrayList<>();

    public interface SuggestionListener {
    }

    class SuggestionHolder extends ViewHolder {
        public TextView wordView;

        public SuggestionHolder(View view) {
            super(view);
            this.wordView = (TextView) view.findViewById(R.id.tv_yb_words);
        }
    }

    public SuggestionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.suggestions == null ? 0 : this.suggestions.size();
    }

    public void setSuggestions(List<String> suggestions, String keyword) {
        // A null list is ignored, and the keyword is not updated either.
        if (suggestions == null) {
            return;
        }
        this.keyword = keyword;
        if (this.suggestions != null) {
            this.suggestions.clear();
        } else {
            this.suggestions = new ArrayList<>();
        }
        this.suggestions.addAll(suggestions);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestionHolder(this.inflater.inflate(R.layout.item_yb_screen, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (this.suggestions != null && position < this.suggestions.size() && this.suggestions.get(position) != null) {
            String word = this.suggestions.get(position);
            Pattern pattern;
            Matcher matcher;
            if (TextUtils.isEmpty(this.keyword)) {
                ((SuggestionHolder) holder).wordView.setText(word);
            } else {
                // Highlight every occurrence of the typed keyword
                SpannableString spannableString = new SpannableString(word);
                // Pattern.quote makes the keyword match literally, so characters such as "." or
                // "+" are not treated as regex syntax. Matching is case-sensitive.
                pattern = Pattern.compile(Pattern.quote(this.keyword));
                matcher = pattern.matcher(spannableString);
                // Each match gets its own span. For "cat videos cat" and the keyword "cat", the
                // spans cover 0 to 3 and 11 to 14.
                while (matcher.find()) {
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.color_y4)), matcher.start(), matcher.end(), 33);
                }
                ((SuggestionHolder) holder).wordView.setText(spannableString);
            }
            // A new listener on each bind keeps the index in step with the recycled row.
            holder.itemView.setOnClickListener(new SuggestionClickListener(this, position));
        }
    }
}
