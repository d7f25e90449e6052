/*
 * Plain bean for one promotion entry: ID, posted date and view count as received, a tile picture
 * reference, title, detail content, and new and popular flags. Every field is private with a
 * matching getter and setter that store the value unchanged. Nothing here parses the date or
 * checks ranges.
 */
package com.app.vivobee1.Data;

public class Promotion {
    private int ID;
    private String PostedDate;
    private int ViewCount;
    private String TilePicture;
    private String Title;
    private String DetailContent;
    private boolean IsNew;
    private boolean IsPopular;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPostedDate() {
        return PostedDate;
    }

    public void setPostedDate(String postedDate) {
        PostedDate = postedDate;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    public String getTilePicture() {
        return TilePicture;
    }

    public void setTilePicture(String tilePicture) {
        TilePicture = tilePicture;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDetailContent() {
        return DetailContent;
    }

    public void setDetailContent(String detailContent) {
        DetailContent = detailContent;
    }

    /**
     * Named isIsNew because the is prefix is added to the field name IsNew. Renaming it changes
     * the public method name that callers use.
     */
    public boolean isIsNew() {
        return IsNew;
    }

    public void setIsNew(boolean isNew) {
        IsNew = isNew;
    }

    public boolean isIsPopular() {
        return IsPopular;
    }

    public void setIsPopular(boolean isPopular) {
        IsPopular = isPopular;
    }
}
