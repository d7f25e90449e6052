/*
 * Holder for a banner's content text and its RouteTo string, with plain accessors and no logic.
 */
package com.app.vivobee1.Data;

public class Banner {

    private String Content;

    private String RouteTo;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getRouteTo() {
        return RouteTo;
    }

    public void setRouteTo(String routeTo) {
        RouteTo = routeTo;
    }
}
