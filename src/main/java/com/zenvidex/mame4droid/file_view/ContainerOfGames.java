/*
 * Holds one game's name, image and banner paths, description lines, a stat string and a favourite
 * flag, and checks whether a rom zip exists under a folder on external storage. It implements
 * Parcelable so it can pass between Android components. writeToParcel writes the name, image path,
 * banner path and descriptions in that order, and the Parcel constructor reads them back in the
 * same order. The stat string and favourite flag are not written, so a copy rebuilt from a parcel
 * has them null and false.
 */
package com.zenvidex.mame4droid.file_view;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;

public class ContainerOfGames implements Parcelable{
	
    String mameFolder = "kingofArcades";
    String[] roms = {
        "aoh.zip",
        "aoh.zip", 
        "captavenu.zip",
        "dkong.zip",
        "dkong.zip", 
        "ffightub.zip",
        "kof96.zip",
        "kof98.zip",
        "mslug4.zip",
        "mslug4.zip",
        "mslug3b6.zip",
        "mvsc.zip",
        "mvsc.zip", 
        "nbbatman.zip",
        "pacman.zip",
        "sengoku3.zip",
        "sfiii3n.zip",
        "sfiii3n.zip", 
        "suprmrio.zip",
        "sonicwi3.zip"
    };
    
    String gameName;
    String imagePath;
    String bannerPath;
    /**
     * Starts empty so addDescription works on a new object; the Parcel constructor replaces this
     * list with the one it reads.
     */
    ArrayList<String> descriptions = new ArrayList<String>();
    String statReturn ;
    boolean isfavourate;

    public String getStat() {
        return statReturn;
    }
    public void setStat(String statReturn) {
        this.statReturn = statReturn;
    }

    public void setFavourate(Boolean favourate) {
        isfavourate = favourate;
    }

    public Boolean getFavourate() {
        return isfavourate;
    }

    // Returns 1 if the rom exists in <folder>/roms on external storage, otherwise 0.
    public int romsChecker(String romName,String folder){
        // For folder "kingofArcades" and romName "pacman.zip", this checks <external
        // storage>/kingofArcades/roms/pacman.zip.
        File romFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+folder+"/roms/"+romName);

        if (romFiles.exists()){
            return 1;
        }else if(!romFiles.exists()) {
            return 0;
        }
        return 0;
    }
    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Returns the list the object holds, so a caller's changes show up here and in what
     * writeToParcel writes.
     */
    public ArrayList<String> getGameDescriptions() {
        return descriptions;
    }

    public void addDescription(String desc) {
        this.descriptions.add(desc);
    }

    public ContainerOfGames() {
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel and to make
     * typed arrays of them.
     */
    public static Parcelable.Creator<ContainerOfGames> CREATOR = new Parcelable.Creator<ContainerOfGames>() {
        @Override
        public ContainerOfGames createFromParcel(Parcel source) {
            return new ContainerOfGames(source);
        }

        @Override
        public ContainerOfGames[] newArray(int size) {
            return new ContainerOfGames[size];
        }
    };

    /**
     * Fields must be read in exactly the order writeToParcel writes them, so a change to one needs
     * the same change in the other.
     */
    public ContainerOfGames(Parcel source) {
        gameName = source.readString();
        imagePath = source.readString();
        bannerPath = source.readString();
        // With a null class loader, Parcel uses its default loader, which is enough for the String
        // entries that addDescription adds.
        descriptions = source.readArrayList(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameName);
        dest.writeString(imagePath);
        dest.writeString(bannerPath);
        dest.writeList(descriptions);
    }
}
