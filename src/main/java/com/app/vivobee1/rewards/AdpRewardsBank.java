/*
 * Binds a list of reward items to the rows of a list view and passes row button taps to a single
 * listener. getView inflates a row or reuses one, tags both buttons with the row's item, and fills
 * every child view from that item. It also resets any state a reused row could carry over from an
 * earlier item. The adapter is itself the click listener for both buttons, so onClick reads the
 * item back from the tag and routes the tap by button id. createNew builds a rounded "new" badge
 * once, and every row shares it. RedeemRewadsInfo carries each item and can move between
 * components through a Parcel.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.GlideApp;
import pp.library.Utils.Font;

/**
 * The list is held by reference, so changes to it appear only after notifyDataSetChanged or
 * refresh is called.
 */
public class AdpRewardsBank extends BaseAdapter implements View.OnClickListener {

    /**
     * Callbacks for the two row buttons. Each one receives the item that was bound to the tapped
     * row when that row was last drawn.
     */
    public interface ActivedListen {
        void onActived(RedeemRewadsInfo info);
        void onTransferClicked(RedeemRewadsInfo info);
    }

    private ArrayList<RedeemRewadsInfo> lsProducts;
    private LayoutInflater la;
    /**
     * Stays null until setActivedListen is called, and until then onClick ignores every button
     * tap.
     */
    private ActivedListen activedListen;

    /**
     * Built on first use and then reused by every row, so it takes its size and colours from the
     * resources of the first row that needed it.
     */
    private Drawable drNew;

    public AdpRewardsBank(Context context, ArrayList<RedeemRewadsInfo> lsProducts) {
        this.lsProducts             = lsProducts;
        this.la                     = LayoutInflater.from(context);
    }

    public void setActivedListen(ActivedListen activedListen)
    {
        this.activedListen = activedListen;
    }

    public ArrayList<RedeemRewadsInfo> getList() {
        return lsProducts;
    }

    public int getCount() {
        return lsProducts.size();
    }

    public RedeemRewadsInfo getItem(int position) {
        return lsProducts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps in a new list and redraws, after which getCount, getItem and getView read only the new
     * list.
     */
    public void refresh(ArrayList<RedeemRewadsInfo> lsProducts) {
        this.lsProducts = lsProducts;
        notifyDataSetChanged();
    }

    /**
     * Rows are recycled, so each property below (text, colour, visibility, drawables) is set on
     * every bind. A property left unset would keep the value of an earlier item.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = la.inflate(R.layout.rewards_bank_item, parent, false);
        }

        RedeemRewadsInfo info = lsProducts.get(position);
        // A null entry still counts as a row, but it is shown with whatever the inflated or reused
        // view already holds.
        if (info == null) {
            return convertView;
        }

        Resources resources     = convertView.getResources();
        ImageView imgvIcon      = (ImageView)convertView.findViewById(R.id.imgvIcon);
        TextView tvType         = (TextView)convertView.findViewById(R.id.tvType);
        TextView tvName         = (TextView)convertView.findViewById(R.id.tvName);
        TextView tvDateTime     = (TextView)convertView.findViewById(R.id.tvDateTime);
        TextView tvShopCount    = (TextView)convertView.findViewById(R.id.tvShopCount);
        Button btnActivate      = (Button)convertView.findViewById(R.id.btnActivate);
        ImageView imgvState     = (ImageView)convertView.findViewById(R.id.imgvState);
        Button btnTransfer      = (Button) convertView.findViewById(R.id.btnTransfer);

        // Tags are rewritten on every bind, so a recycled button reports the item it shows now and
        // not the one it was first inflated for.
        btnActivate.setOnClickListener(this);
        btnActivate.setTag(info);

        btnTransfer.setOnClickListener(this);
        btnTransfer.setTag(info);

        Log.i("AdpRewardsBank", "getView: isTransferrable " + info.isTransferrable());

        // INVISIBLE rather than GONE keeps the button's space in the layout, so rows line up
        // whether or not transfer is offered. Disabling the button as well stops taps on it while
        // it is hidden.
        btnTransfer.setVisibility(info.isTransferrable() ? View.VISIBLE : View.INVISIBLE);
        btnTransfer.setEnabled(info.isTransferrable());

        String imagePath = info.getIcon();
        if (!TextUtils.isEmpty(imagePath)) {
            GlideApp.with(imgvIcon.getContext())
                    .load(imagePath)
                    .placeholder(R.mipmap.dicon_thumbnail330)
                    .into(imgvIcon);
        } else {
            // Clearing cancels any load still pending on this reused ImageView, so an older item's
            // image cannot land after the placeholder is set.
            GlideApp.with(imgvIcon.getContext()).clear(imgvIcon);
            imgvIcon.setImageResource(R.mipmap.dicon_thumbnail330);
        }

        int iconH               = resources.getDimensionPixelSize(R.dimen.rewards_redeem_way_iconH);
        int iconW               = resources.getDimensionPixelSize(R.dimen.rewards_redeem_way_iconW);
        Drawable drLeft     = null;
        // Starts as the bee colour, so a redeem way that sets no colour of its own, such as case
        // 4, keeps it.
        int drId                = R.color.colorRedeemWayBee;

        Log.i("AdpRewardsBank", "getView: redeemWay " + info.getRedeemWay());
        switch (info.getRedeemWay()) {
            case RedeemRewadsInfo.REDEEM_MODE_SPIN:
                tvType.setText(R.string.STR_SPIN_AND_WIN_REWARD);
                drId = R.color.colorRedeemWaySpin;
                break;
            case RedeemRewadsInfo.REDEEM_MODE_FREE:
                tvType.setText(R.string.STR_DAILY_FREE);
                drId = R.color.colorRedeemWayFree;
                break;
            case 4: // TOPUP
                tvType.setText(R.string.STR_REDEM_WITH_TOPUP);
                break;
            case RedeemRewadsInfo.REDEEM_MODE_BEE:
            default:
                tvType.setText(R.string.STR_REDEEM_WITH_BEE);
                drId = R.color.colorRedeemWayBee;
                break;
        }

        // One colour resource serves as the label's text colour and, loaded as a drawable, as the
        // swatch to its left. The swatch is sized iconW by iconH because setCompoundDrawables
        // draws with the drawable's own bounds.
        tvType.setTextColor(resources.getColor(drId));
        drLeft = convertView.getResources().getDrawable(drId);
        drLeft.setBounds(0, 0, iconW, iconH);
        tvType.setCompoundDrawables(drLeft, null, null, null);
        tvType.setCompoundDrawablePadding(6);

        // Built lazily from the context of the first row that reaches this point.
        if (drNew == null)
            drNew = createNew(convertView.getContext());

        tvName.setText(info.getName());
        // The else branch removes a badge that a reused row may still show from its previous item.
        if (info.isNew) {
            tvName.setCompoundDrawables(null, null, drNew, null);
            tvName.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.rewards_new));
        }
        else
            tvName.setCompoundDrawables(null, null, null, null);

        // Only voucher items show the shop count line; other items hide it with GONE, so it takes
        // no space.
        if (info.isVouvher())
            tvShopCount.setVisibility(View.VISIBLE);
        else
            tvShopCount.setVisibility(View.GONE);

        // Physical items show the redeem label, and every other item type shows the activate
        // label.
        if (info.getItemType() == RedeemRewadsInfo.ITEM_TYPE_PHYSICAL)
            btnActivate.setText(R.string.STR_REDEEM_SMALL);
        else
            btnActivate.setText(R.string.STR_ACTIVATE);

        tvDateTime.setText(String.format(resources.getText(R.string.STR_EXPIRE_DAY).toString(), info.getLeftDay()));
        // Five days or fewer left switches to the near-expiry colour. For example, 5 takes that
        // colour while 6 keeps the normal date colour.
        if (info.getLeftDay() <= 5)
            tvDateTime.setTextColor(resources.getColor(R.color.colorExpireNear));
        else
            tvDateTime.setTextColor(resources.getColor(R.color.colorRewardsDatetime));

        // The state image appears only for exclusive items and is removed from the layout
        // otherwise.
        if (info.isExclusive())
            imgvState.setVisibility(View.VISIBLE);
        else
            imgvState.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Draws the localised "new" text in white on a rounded rectangle filled with colorNew. It
     * returns a bitmap drawable whose bounds are already set, ready for setCompoundDrawables.
     */
    public static Drawable createNew(Context context) {
        Resources resources = context.getResources();
        String strNew       = context.getString(R.string.STR_NEW);
        Paint paint         = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(resources.getDimension(R.dimen.normalText));
        paint.setTypeface(Font.defaultFont(context));
        paint.setTextAlign(Paint.Align.LEFT);

        paint.getFontMetrics();
        Rect rcText = new Rect();
        paint.getTextBounds(strNew, 0, strNew.length(), rcText);

        // Height is the text height plus the rewards_new padding, and width adds the text width to
        // that height. For example, text 40 by 20 px with padding 10 gives h = 30 and w = 70.
        int h = rcText.height() + resources.getDimensionPixelSize(R.dimen.rewards_new);
        int w = h + rcText.width();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c      = new Canvas(bitmap);

        RectF rct   = new RectF(0, 0, w, h);

        paint.setColor(resources.getColor(R.color.colorNew));
        float r = resources.getDimension(R.dimen.rewards_radius);
        c.drawRoundRect(rct, r, r, paint);

        paint.setColor(resources.getColor(R.color.white));
        paint.setTextAlign(Paint.Align.LEFT);
        // The text starts at x = h/2, so in the example x = 15 and 70 - 15 - 40 = 15 px remain on
        // the right. The baseline y = 20 + (30 - 20) / 2 = 25 centres the text bounds vertically.
        c.drawText(strNew, h / 2, rcText.height() + (h - rcText.height()) / 2, paint);

        Drawable drRet = new BitmapDrawable(resources, bitmap);
        drRet.setBounds(0, 0, w, h);

        return drRet;
    }

    /**
     * Returns early when no listener is set. The casts hold because getView tags both buttons with
     * a RedeemRewadsInfo, and any other id falls through the switch with no action.
     */
    @Override
    public void onClick(View v) {
        if (activedListen == null)
            return;

        switch (v.getId()) {
            case R.id.btnActivate:
                activedListen.onActived((RedeemRewadsInfo)v.getTag());
                break;
            case R.id.btnTransfer:
                activedListen.onTransferClicked((RedeemRewadsInfo)v.getTag());
                break;
        }
    }

    /**
     * Item model for one reward row. The Parcel constructor reads fields in exactly the order
     * writeToParcel writes them. Adding or reordering a field therefore needs the same change in
     * both places, or every later field is read from the wrong bytes.
     */
    public static class RedeemRewadsInfo implements Parcelable {

        /**
         * These are values of redeemWay that getView maps to a label and a colour. Value 4 is
         * handled there without a constant here.
         */
        public static final int REDEEM_MODE_BEE     = 0;
        public static final int REDEEM_MODE_SPIN    = 1;
        public static final int REDEEM_MODE_FREE    = 2;

        public static final int ACTIVATE_WAY_KEEPER_CHECKED     = 0;
        public static final int ACTIVATE_WAY_PROVIDE_CODE       = 1;
        public static final int ACTIVATE_WAY_SCAN_QRCODE        = 2;

        /**
         * getView compares itemType with ITEM_TYPE_PHYSICAL only, so any other value gets the
         * activate label.
         */
        public static final int ITEM_TYPE_PHYSICAL  = 0;
        public static final int ITEM_TYPE_VIRTUAL   = 1;

        private String id;                
        
        private int itemId;

        private String name;
        private String icon;
        private int redeemWay;
        private boolean isVouvher;
        private boolean isNew;
        private int leftDay;          
        private long expiryDate;
        private long issueDate;   
        private String serialNo;
        private String itemDetail;
        private String terms;
        private int activiteWay;
        private String price;
        private boolean isExclusive;
        private int itemType;
        private String routeTo;
        private boolean IsTransferrable;

        public RedeemRewadsInfo() {

        }

        protected RedeemRewadsInfo(Parcel in) {
            id = in.readString();
            itemId = in.readInt();
            name = in.readString();
            icon = in.readString();
            redeemWay = in.readInt();
            // Booleans travel as one byte, 1 for true and 0 for false. Any non-zero byte reads
            // back as true.
            isVouvher = in.readByte() != 0;
            isNew = in.readByte() != 0;
            leftDay = in.readInt();
            expiryDate = in.readLong();
            issueDate = in.readLong();
            serialNo = in.readString();
            itemDetail = in.readString();
            terms = in.readString();
            activiteWay = in.readInt();
            price = in.readString();
            isExclusive = in.readByte() != 0;
            itemType = in.readInt();
            routeTo = in.readString();
            IsTransferrable = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeInt(itemId);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeInt(redeemWay);
            dest.writeByte((byte) (isVouvher ? 1 : 0));
            dest.writeByte((byte) (isNew ? 1 : 0));
            dest.writeInt(leftDay);
            dest.writeLong(expiryDate);
            dest.writeLong(issueDate);
            dest.writeString(serialNo);
            dest.writeString(itemDetail);
            dest.writeString(terms);
            dest.writeInt(activiteWay);
            dest.writeString(price);
            dest.writeByte((byte) (isExclusive ? 1 : 0));
            dest.writeInt(itemType);
            dest.writeString(routeTo);
            dest.writeByte((byte) (IsTransferrable ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcelable mechanism looks up this static field to rebuild single instances and
         * typed arrays from a Parcel.
         */
        public static final Creator<RedeemRewadsInfo> CREATOR = new Creator<RedeemRewadsInfo>() {
            @Override
            public RedeemRewadsInfo createFromParcel(Parcel in) {
                return new RedeemRewadsInfo(in);
            }

            @Override
            public RedeemRewadsInfo[] newArray(int size) {
                return new RedeemRewadsInfo[size];
            }
        };

        public String getItemDetail() {
            return itemDetail;
        }

        public void setItemDetail(String itemDetail) {
            this.itemDetail = itemDetail;
        }

        public String getTerms() {
            return terms;
        }

        public void setTerms(String terms) {
            this.terms = terms;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) { this.id = id; }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getRedeemWay() {
            return redeemWay;
        }

        public void setRedeemWay(int redeemWay) {
            this.redeemWay = redeemWay;
        }

        public boolean isVouvher() {
            return isVouvher;
        }

        public void setVouvher(boolean vouvher) {
            isVouvher = vouvher;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public int getLeftDay() {
            return leftDay;
        }

        public void setLeftDay(int leftDay) {
            this.leftDay = leftDay;
        }

        public long getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(long expiryDate) {
            this.expiryDate = expiryDate;
        }

        public long getIssueDate() {
            return issueDate;
        }

        public void setIssueDate(long issueDate) {
            this.issueDate = issueDate;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public int getActiviteWay() {
            return activiteWay;
        }

        public void setActiviteWay(int activiteWay) {
            this.activiteWay = activiteWay;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isExclusive() {
            return isExclusive;
        }

        public void setExclusive(boolean exclusive) {
            isExclusive = exclusive;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getRouteTo() {
            return routeTo;
        }

        public void setRouteTo(String routeTo) {
            this.routeTo = routeTo;
        }

        public boolean isTransferrable() {
            return IsTransferrable;
        }

        public void setTransferrable(boolean transferrable) {
            IsTransferrable = transferrable;
        }
    }
}
