/*
 * Bare public-field holder for an announcement's title, description and image URL.
 */
package com.app.vivobee1.Data;

public class Announcement {
    public String title;
    public String description;
    public String imageUrl;
}
