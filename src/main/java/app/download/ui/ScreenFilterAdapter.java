/*
 * Backs an AdapterView with a list of filter options, each shown as a text row whose activated
 * state follows the option's state flag. setOptions copies the given options into the adapter's
 * own list and refreshes. getView reuses rows by keeping a ScreenHolder in each row's tag, so the
 * text view is looked up only once per row.
 */
package app.download.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.video.model.dto.OptionItem;

import com.ifun.player.video.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenFilterAdapter extends BaseAdapter {
    public final Context context;
    public List<OptionItem> options;

    public ScreenFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and the current options stay shown, while an empty list clears them.
     * The items are copied into this adapter's list, so later changes to the caller's list are not
     * seen until setOptions is called again.
     */
    public void setOptions(List<OptionItem> optionItems) {
        if (optionItems == null) return;

        if(options == null) options = new ArrayList<>();
        else options.clear();

        options.addAll(optionItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until the first non-null setOptions call, so getView is never asked for a row
        // before then.
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return options == null ? null : options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreenHolder holder ;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_screen, null);
            holder = new ScreenHolder();
            holder.optionView = convertView.findViewById(R.id.tv_screen_item);
            convertView.setTag(holder);
        } else {
            holder = (ScreenHolder) convertView.getTag();
        }

        OptionItem item = options.get(position);

        holder.optionView.setText(item.optionName);
        holder.optionView.setActivated(item.state);

        return convertView;
    }


    class ScreenHolder {
        public TextView optionView;
    }
}
