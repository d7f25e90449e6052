package pp.library.CustomView.sortlistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pp.library.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * List adapter with sticky section headers. Subclasses give each row's header text in
 * getHeaderString; rows with the same text must be next to each other. The default header is a
 * TextView holding that text, tagged with a HeaderViewHolder.
 */
public abstract class BaseStichyListHeadersAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    protected Context mContext;
    protected ArrayList list;

    public BaseStichyListHeadersAdapter(Context context, ArrayList list) {
        this.mContext = context;
        this.list = list;
    }

    public abstract String getHeaderString(int position);

    /**
     * A null list shows nothing.
     */
    public void updateItems(ArrayList list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The hash of the header text; for a one-letter header that is the letter itself, e.g. 'A'
     * for "A", which getPositionByHeaderId relies on. A null header gives 0.
     */
    @Override
    public long getHeaderId(int position) {
        String header = getHeaderString(position);
        return header == null ? 0 : header.hashCode();
    }

    /**
     * The first row under the header of that letter, or -1 when there is none.
     */
    public int getPositionByHeaderId(char headerId) {
        for (int i = 0; i < getCount(); i++) {
            if (getHeaderId(i) == headerId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            TextView text = new TextView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
            text.setPadding(padding * 4, padding, padding * 4, padding);
            text.setBackgroundColor(mContext.getResources().getColor(R.color.colorHeaderBarBackground));
            holder.text = text;
            convertView = text;
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.text.setText(getHeaderString(position));
        return convertView;
    }

    public static class HeaderViewHolder {
        public TextView text;
    }
}
