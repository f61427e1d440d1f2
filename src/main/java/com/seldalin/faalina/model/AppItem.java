/*
 * Plain holder for one promoted app's title, description, image URL and package name; it checks
 * nothing, and each field stays null until its setter is called.
 */
package com.seldalin.faalina.model;

/**
 * One promoted app of the list fetched from AppConfig.APPS_URL.
 */
public class AppItem {
    private String title;
    private String description;
    private String image;
    private String packageName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The URL of the app's image. */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The tests show this id compared with installed packages to filter the list, and appended to
     * the store link in the install dialog.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
