/*
 * Holds one card's three strings, fixed at construction and only read back through getters;
 * nothing here checks them for null or format.
 */
package com.torvivan.Model;

/**
 * One card of another app: its title, the image Picasso loads and the URL a tap opens.
 */
public class OtherApps {

    private final String title;
    private final String image;
    private final String url;

    public OtherApps(String title, String image, String url) {
        this.title = title;
        this.image = image;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
