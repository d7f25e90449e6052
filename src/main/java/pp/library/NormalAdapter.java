package pp.library;

import android.content.Context;
import android.location.Location;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over an ArrayList that it keeps as given (not copied). A null list shows no rows.
 * Subclasses write getView.
 */
public abstract class NormalAdapter extends BaseAdapter {

    protected Context mContext;
    protected ArrayList items;
    /**
     * The current location, for adapters that show distances.
     */
    private Location location;

    public NormalAdapter(Context context, ArrayList items) {
        this.mContext = context;
        this.items = items;
    }

    /**
     * The tag is the caller's filter of the list; the base keeps only the location.
     */
    public NormalAdapter(Context context, ArrayList items, Location location, int tag) {
        this(context, items);
        this.location = location;
    }

    public ArrayList getItems() {
        return items;
    }

    public void updateItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void updateItemsWithLocation(ArrayList items, Location location, int tag) {
        this.location = location;
        updateItems(items);
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
