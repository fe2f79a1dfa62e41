/*
 * Pairs a game name with whether it is marked favourite; both are set in the constructor and only
 * read afterwards.
 */
package com.zenvidex.mame4droid.file_view;

public class FavourateModel {
    private String gameName;
    private Boolean isFavourate;

    public FavourateModel(String gameName, Boolean isFavourate) {
        this.gameName = gameName;
        this.isFavourate = isFavourate;
    }

    public String getGameName() {
        return gameName;
    }

    public Boolean getIsFavourate() {
        return isFavourate;
    }
}
