/*
 * Stand-in for the image slider library's SlideModel (com.denzcoskun.imageslider), which no
 * registry here serves: one slide, its image URL. Only what the app calls.
 */
package com.denzcoskun.imageslider.models;

public class SlideModel {
    private final String imageUrl;

    public SlideModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
