package com.vivo.video.online.shortvideo.network.output;

public class CategoryListOutput<T> {
    private String category;

    public String getCategory() {
        return category;
    }
}
